package com.online.aiyi.bean.v2;

import java.util.List;

/**
 * The third-party accounts bound to the user; each row names its type ("qq" or "weixin").
 */
public class AccountBindBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
