package com.online.aiyi.bean.v1;

/**
 * A slider captcha: the background and the piece image with their sizes in pixels, and the vhash
 * sent back with the answer.
 */
public class PicCodeBean {
    private String bg;
    private String mark;
    private int bgWidth;
    private int bgHeight;
    private int markWidth;
    private int markHeight;
    private String vhash;

    public String getBg() {
        return bg;
    }

    public String getMark() {
        return mark;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public int getMarkWidth() {
        return markWidth;
    }

    public int getMarkHeight() {
        return markHeight;
    }

    public String getVhash() {
        return vhash;
    }
}
