/*
 * Holds the post-login steps shared by the login models. It stores the returned user and token in
 * the app, records the sign-in with analytics, and reports the device to the server.
 */
package com.online.aiyi.aiyiart.account.model;

import android.os.Build;

import com.netease.nim.chatroom.lib.aiyi.net.RequestHelper;
import com.online.aiyi.MyApp;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.RequestManager;
import com.umeng.analytics.MobclickAgent;

public class IMAuthModel {

    protected void doUserLoginSuccess(LogInMsg logInMsg) {
        UserBean user = logInMsg.getUser();
        MobclickAgent.onProfileSignIn(user.getId());
        // The token arrives beside the user, not inside it, so it is copied onto the user before
        // the user is cached.
        user.setToken(logInMsg.getToken());
        user.setRoles(user.getRoles());
        user.setVipList(user.getVipList());

        MyApp.getMyApp().setUserBean(user);
        MyApp.getMyApp().setToken(logInMsg.getToken());

        RequestHelper.getAccId();
        // The device name is brand and model joined with no separator, and the screen size is
        // height then width, e.g. "2340_1080"; both callbacks are empty, so the outcome is
        // ignored.
        RequestManager.getIntance().saveDevice(Build.BRAND + Build.MODEL,
                MyApp.getMyApp().getResources().getDisplayMetrics().heightPixels + "_"
                        + MyApp.getMyApp().getResources().getDisplayMetrics().widthPixels,
                new V2BaseObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int errorCode, Throwable e) {

                    }
                });
    }

}
