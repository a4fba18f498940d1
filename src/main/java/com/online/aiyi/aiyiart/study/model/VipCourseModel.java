/*
 * Fetches pages of VIP courses for a round and reads the logged-in user's VIP list from app state.
 * Both are passed back to the presenter together with the page and round id they belong to, so the
 * presenter can match each reply to its request.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.VipCourseContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.RequestManager;

public class VipCourseModel extends WatchUserModel implements VipCourseContract.VipCourseModel {
    public static BaseModel newInstance() {
        return new VipCourseModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getData(final VipCourseContract.VipCoursePresenter mPresenter,final int page,final String roundId) {
        // Unlike the click-gated requests elsewhere, any failure here is reported to the presenter
        // as a network error.
        RequestManager.getIntance().getVipCourses(roundId, page, new BaseObserver<CourseList>() {
            @Override
            public void onSuccess(CourseList courseLists) {
                mPresenter.swapDataList(page,roundId,courseLists);
            }

            @Override
            public void onFailed(int code, Throwable error) {
                mPresenter.doNetError(true,code,error);
            }
        });
    }

    @Override
    public void getVipInfo(final VipCourseContract.VipCoursePresenter mPresenter,final String roundId){

        UserBean bean = MyApp.getMyApp().getUserInfo();
        // When no user info is cached, a null VIP list is sent rather than an empty one, so the
        // presenter must handle null.
        if(bean != null){
            mPresenter.swapVipListInfo(bean.getVipList(),roundId);
        }else{
            mPresenter.swapVipListInfo(null,roundId);
        }

    }
}
