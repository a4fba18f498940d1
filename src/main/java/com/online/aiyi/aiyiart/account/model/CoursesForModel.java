/*
 * Redeems a coupon code for a course, then refetches the user profile so the app's cached user
 * reflects the change. The presenter sees the accepted code at once. The profile refresh runs
 * afterwards and never reports back.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.CoursesForContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.CouponBean;
import com.online.aiyi.net.RequestManager;

public class CoursesForModel implements CoursesForContract.CoursesForModel {
    public static BaseModel newInstance() {
        return new CoursesForModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void changeCourse(final CoursesForContract.CoursesForPresenter presenter, final String couponCode) {
        RequestManager.getIntance().changeCourse(couponCode, new BaseObserver<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                presenter.swapChangeSuccess(couponCode);
                // Runs after the presenter is told, so the cached user may still be stale while
                // swapChangeSuccess runs.
                updateUserInfo();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(true, errorCode, e);
            }
        });

    }

    @Override
    public void updateUserInfo() {
        // Needs a logged-in cached user, since its id is read before the request; a failed refresh
        // leaves the cached user unchanged.
        RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                MyApp.getMyApp().setUserBean(logInMsg.getUser());
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
            }
        });
    }
}
