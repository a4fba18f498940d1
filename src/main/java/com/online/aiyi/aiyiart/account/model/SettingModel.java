/*
 * Backs the settings screen with a login check and a logout. Logout clears the app's stored user,
 * then signs out of the NIM instant-messaging service and erases its saved account and token.
 */
package com.online.aiyi.aiyiart.account.model;

import com.netease.nim.chatroom.lib.im.config.AuthPreferences;
import com.netease.nimlib.sdk.NIMSDK;
import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.SettingContract;
import com.online.aiyi.base.BaseModel;

public class SettingModel  implements SettingContract.SettingModel {
    public static BaseModel newInstance(){
        return new SettingModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void loginOut() {
        MyApp.getMyApp().clearUserBean();
        logoutIM();
    }

    private void logoutIM(){
        NIMSDK.getAuthService().logout();
        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
    }
}
