package com.online.aiyi.bean.v2;

/**
 * The whole reply of the home-course request, parsed by hand with Gson: "state" ("Success" on
 * success) and the school whose cover the home page shows.
 */
public class HomeCourseBean {

    private String state;
    private ContentBean content;

    public String getState() {
        return state;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {
        private SchoolBean school;

        public SchoolBean getSchool() {
            return school;
        }
    }

    public static class SchoolBean {
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
