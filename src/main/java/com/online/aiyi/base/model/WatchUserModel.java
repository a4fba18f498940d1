/*
 * Detects a change of logged-in user by comparing the user info, serialized to JSON, with the
 * value seen on the previous call.
 */
package com.online.aiyi.base.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.aiyi.MyApp;
import com.online.aiyi.base.contract.WatchUserContract;

public abstract class WatchUserModel implements WatchUserContract.WatchUserModel {
    private String userInfo = "";
    private boolean isFirstInit = true;
    @Override
    public void WatchUser(WatchUserContract.WatchUserPresenter presenter) {
        // A null user becomes an empty string, so logging in or out also counts as a change, for
        // example an empty string compared with a JSON object.
        String s = MyApp.getMyApp().getUserInfo() == null?"":new Gson().toJson(MyApp.getMyApp().getUserInfo());
        // The first call only records a baseline and never reports a change.
        if (isFirstInit){
            isFirstInit = false;
        }else {
            if (!TextUtils.equals(userInfo,s)){
                presenter.onUserChange();
            }
        }
        userInfo = s;
    }
}
