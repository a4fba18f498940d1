/*
 * Pages through the current user's purchased courses and opens a course's detail screen. getData
 * fetches only for a logged-in user and otherwise just closes the loading indicator. The model's
 * reply arrives in swapDataList, which forwards the page, the items and the total count.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;

import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.study.contract.PurchasedCourseContract;
import com.online.aiyi.aiyiart.study.model.PurchasedCourseModel;
import com.online.aiyi.base.presenter.WatchUserPresenter;
import com.online.aiyi.bean.v1.CourseList;

public class PurchasedCoursePresenter extends WatchUserPresenter<PurchasedCourseContract.PurchasedCourseView, PurchasedCourseContract.PurchasedCourseModel>
        implements PurchasedCourseContract.PurchasedCoursePresenter {


    public PurchasedCoursePresenter(PurchasedCourseContract.PurchasedCourseView view) {
        super(view);
    }

    @Override
    public PurchasedCourseContract.PurchasedCourseModel bindModel() {
        return (PurchasedCourseModel) PurchasedCourseModel.newInstance();
    }

    @Override
    public void getData(int page) {
        if (mModel.isLogin()) {
            mModel.getData(this, page);
        } else {
            if (isViewAttached())
                mView.dismissLoading();
        }
    }

    @Override
    public void swapDataList(int page, CourseList courseList) {
        if (isViewAttached()) {
            // More pages remain when total exceeds start plus limit, with all three parsed from
            // strings. For example, total "25", start "20" and limit "10" give 25 > 30, which is
            // false, so paging stops.
            mView.swapDataList(page, courseList.getData(), Integer.parseInt(courseList.getTotal()) >
                    (Integer.parseInt(courseList.getStart()) + Integer.parseInt(courseList.getLimit())));
            mView.setTotalCountText(courseList.getTotal());
        }
    }

    @Override
    public void gotoCourseDetailActivity(Activity activity, String courseId) {
        if (isViewAttached()) {
            mView.startActivity(CourseDetailActivity.class, "courseId", courseId);
        }
    }
}
