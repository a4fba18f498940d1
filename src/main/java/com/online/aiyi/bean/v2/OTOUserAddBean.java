package com.online.aiyi.bean.v2;

/**
 * Result of booking a one-to-one trial lesson: status false means it failed, with the reason in msg.
 */
public class OTOUserAddBean {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
