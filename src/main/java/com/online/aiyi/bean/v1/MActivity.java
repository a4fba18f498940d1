/*
 * Holds an activity record as six String fields: an id, a remark, two media references and how the
 * activity finishes; each is null until set, and no setter checks its value.
 */
package com.online.aiyi.bean.v1;

public class MActivity {
    private String id;
    private String remark;
    private String mediaId;
    private String finishType;
    /**
     * No check here ties finishDetail to finishType, so a caller may set one without the other.
     */
    private String finishDetail;
    private String mediaStorage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFinishType() {
        return finishType;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public String getFinishDetail() {
        return finishDetail;
    }

    public void setFinishDetail(String finishDetail) {
        this.finishDetail = finishDetail;
    }

    public String getMediaStorage() {
        return mediaStorage;
    }

    public void setMediaStorage(String mediaStorage) {
        this.mediaStorage = mediaStorage;
    }
}
