package com.online.aiyi.bean.netmsg;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the gateway (v2) replies: state is "Success" with the payload in content, or
 * "Exception" with the message in exception and the exception class in exceptionBean.
 */
public class V2BaseMsg<T> {
    private String state;
    private T content;
    private String exception;
    private ExceptionBean exceptionBean;
    private String systemTime;

    public String getState() {
        return state;
    }

    public T getContent() {
        return content;
    }

    public String getException() {
        return exception;
    }

    public ExceptionBean getExceptionBean() {
        return exceptionBean;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public static class ExceptionBean {
        @SerializedName("class")
        private String classX;

        public String getClassX() {
            return classX;
        }
    }
}
