package com.online.aiyi.bean.netmsg;

/**
 * Envelope of the v1 (mapi_v2/...) replies: the payload sits in data when succeed is true,
 * otherwise errorCode and message say what went wrong.
 */
public class BaseMsg<T> {
    private boolean succeed;
    private T data;
    private int errorCode;
    private String message;

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
