package com.online.aiyi.dbteacher.bean;

/**
 * One evaluation report of a one-to-one student: type "Stage" for a stage report, otherwise the
 * trial-lesson report; the report itself is a picture.
 */
public class OTOEvalutionBean {

    private String type;
    /**
     * Epoch milliseconds.
     */
    private long updateTime;
    private String picture;

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPicture() {
        return picture;
    }
}
