package com.online.aiyi.bean.v2;

/**
 * The promotion video of the one-to-one course: its address and cover picture.
 */
public class OTOVideoBean {

    private boolean status;
    private ResultBean result;

    public boolean isStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;
        private String coverImg;

        public String getUrl() {
            return url;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
