package com.online.aiyi.bean.v2;

import com.online.aiyi.net.download.DownloadBean;

/**
 * One row of the course-cache list: a download plus the row's view state (check box shown,
 * checked, current speed).
 */
public class CourseCacheBean {

    private DownloadBean downloadBean;
    private boolean visible;
    private boolean selected;
    private int speed;

    public CourseCacheBean(DownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }

    public DownloadBean getDownloadBean() {
        return downloadBean;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
