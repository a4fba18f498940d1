/*
 * Runs the VIP course screen: paged course lists per tag, the user's VIP memberships, and
 * navigation to course details or VIP purchase. getVipInfo and showVipInfo both ask the model for
 * membership data, which returns through swapVipListInfo. When the callback's vipId is empty, only
 * the first membership is shown. Otherwise a list of all memberships is built with the matching
 * level marked.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.study.contract.VipCourseContract;
import com.online.aiyi.aiyiart.study.model.VipCourseModel;
import com.online.aiyi.base.presenter.WatchUserPresenter;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v1.UserBean;

import java.util.ArrayList;
import java.util.List;

public class VipCoursePresenter extends WatchUserPresenter<VipCourseContract.VipCourseView, VipCourseContract.VipCourseModel>
        implements VipCourseContract.VipCoursePresenter {

    public VipCoursePresenter(VipCourseContract.VipCourseView view) {
        super(view);
    }

    @Override
    public VipCourseContract.VipCourseModel bindModel() {
        return (VipCourseModel) VipCourseModel.newInstance();
    }

    @Override
    public void getData(int page, String tag) {
        if (isViewAttached()) {
            mModel.getData(this, page, tag);
        }
    }

    @Override
    public void swapDataList(int page, String tag, CourseList courseList) {
        if (isViewAttached()) {
            // More pages remain when total exceeds start plus limit, with all three parsed from
            // strings. For example, total 12, start 0 and limit 10 give 12 > 10, so another page
            // is offered.
            mView.swapDataList(page, tag, courseList.getData(), Integer.parseInt(courseList.getTotal()) >
                    (Integer.parseInt(courseList.getStart()) + Integer.parseInt(courseList.getLimit())));
            mView.setTotalCountText(courseList.getTotal());
        }
    }

    @Override
    public void getVipInfo() {
        if (mModel.isLogin()) {
            mModel.getVipInfo(this, "");
        }
    }

    @Override
    public void swapVipListInfo(List<UserBean.VipBean> vipBeans, String vipId) {
        if (isViewAttached()) {
            // A null or empty list means the user has no membership: loading is closed and the VIP
            // area is hidden.
            if (vipBeans != null && vipBeans.size() > 0) {
                mView.showVipView(true);
                if (TextUtils.isEmpty(vipId)) {
                    mView.updateVipInfo(vipBeans.get(0));
                } else {
                    List<LevelBean> levelBeans = new ArrayList<>();
                    // Each membership becomes a LevelBean whose last argument is true only when
                    // its level id equals vipId, which marks the selected level.
                    for (UserBean.VipBean vipBean : vipBeans){
                        levelBeans.add(new LevelBean(vipBean.getName(),vipBean.getLevelId(),
                                vipBean.getDeadline(),TextUtils.equals(vipBean.getLevelId(),vipId)));
                    }
                    mView.showVipListInfo(levelBeans);
                }
            } else {
                mView.dismissLoading();
                mView.showVipView(false);
            }
        }
    }

    @Override
    public void showVipInfo(String levelId) {
        mModel.getVipInfo(this, levelId);
    }

    @Override
    public void gotoCourseDetailActivity(Activity activity, String courseId) {
        if (isViewAttached()){
            mView.startActivity(CourseDetailActivity.class, "courseId", courseId);
        }
    }

    @Override
    public void gotoOpenVipActivity(Activity activity, String levelId) {
        if (isViewAttached()){
            mView.UmengAgent("open_vip");
            // An empty levelId opens the general VIP centre; otherwise the purchase screen opens
            // preselected through the "chooseVipID" extra.
            if (TextUtils.isEmpty(levelId)){
                mView.startActivity(VipCenterActivity.class);
            }else {
                mView.startActivity(OpenVipActivity.class,"chooseVipID",levelId);
            }

        }
    }
}
