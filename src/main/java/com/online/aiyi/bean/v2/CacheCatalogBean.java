/*
 * Describes one cache catalog entry through public fields read and written directly, plus an inner
 * Task holding its file details.
 */
package com.online.aiyi.bean.v2;

public class CacheCatalogBean {

    public String cover;
    public String title;
    //0：不允许下载。1：允许下载
    public boolean canDownload = true;
    public boolean selected;
    public String type;
    public Task task;

    /**
     * A non-static inner class, so each Task instance is bound to a CacheCatalogBean instance.
     */
    public class Task {
        public long fcsize;
        public String fcurl;
        public String filesize;
        public String id;
        public String courseId;
    }
}
