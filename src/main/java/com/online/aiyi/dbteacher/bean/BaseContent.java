package com.online.aiyi.dbteacher.bean;

/**
 * The inner envelope of the double-teacher gateway replies: status true on success, the payload in
 * result, the server's message in msg. Some endpoints answer with a state text ("Success") instead.
 */
public class BaseContent<T> {

    private boolean status;
    private String state;
    private String msg;
    private T result;

    public boolean isStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
