/*
 * Holds to, sms_code, verified_token, smsLastTime and status as plain fields with getters and
 * setters. Implementing Serializable lets an instance be put into an Intent or Bundle extra.
 */
package com.online.aiyi.bean;

import java.io.Serializable;

public class VerifySms implements Serializable{

    private String to;
    private String sms_code;
    private String verified_token;
    /**
     * This is the only primitive field, so it reads as 0 rather than null when it has never been
     * set.
     */
    private int smsLastTime;
    private String status;


    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getVerified_token() {
        return verified_token;
    }

    public void setVerified_token(String verified_token) {
        this.verified_token = verified_token;
    }

    public int getSmsLastTime() {
        return smsLastTime;
    }

    public void setSmsLastTime(int smsLastTime) {
        this.smsLastTime = smsLastTime;
    }

    public String getStatus ()
    {
        return status;
    }
    public void setStatus (String status)
    {
        this.status = status;
    }
}
