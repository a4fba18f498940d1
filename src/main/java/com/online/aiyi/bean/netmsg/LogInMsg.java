package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.UserBean;

public class LogInMsg {
    private UserBean user;
    private String token;

    public UserBean getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
