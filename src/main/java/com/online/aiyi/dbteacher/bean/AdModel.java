package com.online.aiyi.dbteacher.bean;

import com.online.aiyi.bean.v1.ShareUrlBean;

/**
 * An advert or banner of the double-teacher pages: its picture and text, and the action a tap
 * runs (islogin "1" when the action needs a logged-in user). Getters and setters for every field
 * because the home page caches it through fastjson.
 */
public class AdModel {

    private String adRemark;
    private String img;
    private String islogin;
    private String action;
    private String url;
    private ShareUrlBean share;

    public String getAdRemark() {
        return adRemark;
    }

    public void setAdRemark(String adRemark) {
        this.adRemark = adRemark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareUrlBean getShare() {
        return share;
    }

    public void setShare(ShareUrlBean share) {
        this.share = share;
    }
}
