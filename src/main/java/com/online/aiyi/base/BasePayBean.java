package com.online.aiyi.base;

/**
 * Base of the pay replies (api/orders, api/order_info): a reply with a null error succeeded.
 */
public class BasePayBean {

    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
