package com.online.aiyi.bean.v2;

import java.io.Serializable;

/**
 * One picture of a gallery list. Serializable because whole list pages go into Intent extras.
 */
public class GallaryListBean implements Serializable {

    private String id;
    private String name;
    private ImgBean img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ImgBean getImg() {
        return img;
    }

    /**
     * The picture's address and its size in pixels.
     */
    public static class ImgBean implements Serializable {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
