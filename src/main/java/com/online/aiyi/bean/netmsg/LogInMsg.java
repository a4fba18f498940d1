/*
 * Result of a login: the user's UserBean, the token, and an accid and wytoken pair. All four are
 * read through getters, with no setters.
 */
package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.UserBean;

public class LogInMsg {
    private UserBean user;
    private String token;
    private String accid;
    private String wytoken;

    public UserBean getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getAccid() {
        return accid;
    }

    public String getWytoken() {
        return wytoken;
    }
}
