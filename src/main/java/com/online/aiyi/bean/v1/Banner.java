package com.online.aiyi.bean.v1;

/**
 * An advert / banner: its image and the action it runs when tapped (action, url, share, islogin =
 * "1" when the action needs a logged-in user). Splash and pop-up adverts also carry isDisPlay (1 =
 * show), endtime (seconds or milliseconds, as text) and appVersion.
 */
public class Banner {
    private String img;
    private int isDisPlay;
    private String endtime;
    private String action;
    private String url;
    private ShareUrlBean share;
    private String appVersion;
    private String islogin;

    public String getImg() {
        return img;
    }

    public int getIsDisPlay() {
        return isDisPlay;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public ShareUrlBean getShare() {
        return share;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIslogin() {
        return islogin;
    }
}
