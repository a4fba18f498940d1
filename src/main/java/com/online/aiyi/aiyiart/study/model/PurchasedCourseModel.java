/*
 * Fetches one page of the courses the user has already bought and hands it to swapDataList tagged
 * with that page number. Failures are reported through doNetError with the first flag true. The
 * request uses the older BaseObserver with a v1 CourseList bean, and it is sent without a login
 * check, unlike getJob in DoubleTeacherModel.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.PurchasedCourseContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.net.RequestManager;

public class PurchasedCourseModel extends WatchUserModel implements PurchasedCourseContract.PurchasedCourseModel{


    public static BaseModel newInstance(){
        return new PurchasedCourseModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getData(final PurchasedCourseContract.PurchasedCoursePresenter presenter, final int page) {
        RequestManager.getIntance().getAlreadyBuyCourse(page, new BaseObserver<CourseList>() {
            @Override
            public void onSuccess(CourseList bean) {
                presenter.swapDataList(page, bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true, errCode, msg);
            }
        });
    }
}
