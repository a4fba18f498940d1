/*
 * Handles the collected-courses screen: paged loading, deleting by an id string and opening a
 * course's detail page. Model results are passed to the view only while it is attached.
 */
package com.online.aiyi.aiyiart.account.presenter;

import com.online.aiyi.aiyiart.account.contract.CollectContract;
import com.online.aiyi.aiyiart.account.model.CollectModel;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.CourseList;

public class CollectPresenter extends BasePresenter<CollectContract.CollectView, CollectContract.CollectModel> implements CollectContract.CollectPresenter {
    public CollectPresenter(CollectContract.CollectView mView) {
        super(mView);
    }

    @Override
    public CollectContract.CollectModel bindModel() {
        return (CollectContract.CollectModel) CollectModel.newInstance();
    }

    @Override
    public void getData(int page) {
        mModel.getData(this, page);
    }

    @Override
    public void swapData(int page, CourseList courseList) {
        if (isViewAttached()) {
            // total, start and limit arrive as strings and are parsed here, so a non-numeric value
            // throws NumberFormatException. For example, "12", "0" and "10" give 12 > 10, so
            // another page exists.
            mView.swapData(page, courseList.getData(), Integer.parseInt(courseList.getTotal()) > (Integer.parseInt(courseList.getStart()) + Integer.parseInt(courseList.getLimit())));
        }
    }

    @Override
    public void deleteCourses(String ids) {
        mModel.deleteCourses(this, ids);
    }

    @Override
    public void swapDelete(boolean b) {
        if (isViewAttached()) {
            mView.swapDelete(b);
        }
    }

    @Override
    public void gotoCourseDetailActivity(String courseId) {
        if (isViewAttached()) {
            // Opens CourseDetailActivity with the id stored under the extra key "courseId".
            mView.startActivity(CourseDetailActivity.class,"courseId",courseId);
        }
    }
}
