package com.online.aiyi.bean.v2;

/**
 * Reply to binding the push registration id: the uid to use as the push alias.
 */
public class PushBinder {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
