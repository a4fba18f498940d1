/*
 * Status model that inherits its user-watching behaviour from WatchUserModel and adds a login
 * check read from the shared MyApp application object.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.StatusContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.model.WatchUserModel;

public class StatusModel extends WatchUserModel implements StatusContract.StatusModel {
    public static BaseModel newInstance() {
        return new StatusModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }
}
