package com.online.aiyi.bean.v2;

/**
 * One banner of the task centre: its picture and the page it links to.
 */
public class TaskBanner {

    private String id;
    private String image;
    private String link;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
