package com.online.aiyi.bean.v2;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one or more pictures ("state" is "Success" on success). Serializable because it
 * is put into Intent extras.
 */
public class GallaryDetailsBean implements Serializable {

    private String state;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String id;
        private String name;
        private ImgBean img;
        /**
         * Whether the user has collected the picture.
         */
        private boolean collect;
        private List<String> tags;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ImgBean getImg() {
            return img;
        }

        public boolean isCollect() {
            return collect;
        }

        public List<String> getTags() {
            return tags;
        }
    }

    public static class ImgBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
