package com.online.aiyi.bean.v2;

/**
 * Result of uploading a one-to-one homework: status false means it failed, with the reason in msg.
 */
public class OTOUploadJobBean {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
