package com.online.aiyi.bean.v2;

import java.io.Serializable;

/**
 * One collected (favourite) picture. Serializable because whole list pages go into Intent extras.
 */
public class GallaryCollectBean implements Serializable {

    private PicModelBean picModel;
    /**
     * Whether the row is ticked in the collection editor; kept by the screen, not sent.
     */
    private boolean select;

    public PicModelBean getPicModel() {
        return picModel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class PicModelBean implements Serializable {
        private String id;
        private ImgBean img;

        public String getId() {
            return id;
        }

        public ImgBean getImg() {
            return img;
        }
    }

    public static class ImgBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
