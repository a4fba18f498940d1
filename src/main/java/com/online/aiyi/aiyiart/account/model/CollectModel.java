/*
 * Pages through the user's favorited courses and deletes favorites for the presenter, passing each
 * server answer straight back.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.CollectContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.net.RequestManager;

public class CollectModel implements CollectContract.CollectModel {
    public static BaseModel newInstance() {
        return new CollectModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getData(final CollectContract.CollectPresenter presenter, final int page) {
        // page is echoed to swapData so the presenter can tell which page the list belongs to.
        RequestManager.getIntance().getCourseFavoritList(page, new BaseObserver<CourseList>() {
            @Override
            public void onSuccess(CourseList courseList) {
                presenter.swapData(page, courseList);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(true, errorCode, e);
            }
        });
    }

    @Override
    public void deleteCourses(final CollectContract.CollectPresenter presenter, String units) {
        RequestManager.getIntance().delCourseFavoritByIds(units, new BaseObserver<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                presenter.swapDelete(true);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.swapDelete(false);
                presenter.doNetError(true, errorCode, e);
            }
        });
    }
}
