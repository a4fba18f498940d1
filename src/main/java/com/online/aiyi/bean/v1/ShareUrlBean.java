package com.online.aiyi.bean.v1;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a page shares (url, image, title, subtitle) and whether its share button shows.
 * Serializable, because it travels in an Intent extra and a fragment's arguments.
 */
public class ShareUrlBean implements Serializable {
    private String isShowShare;
    private String shareUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareSubTitle;

    public boolean isShowShare() {
        return TextUtils.equals("true", isShowShare) || TextUtils.equals("1", isShowShare);
    }

    public void setShowShare(String isShowShare) {
        this.isShowShare = isShowShare;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }
}
