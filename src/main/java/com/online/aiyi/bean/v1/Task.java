package com.online.aiyi.bean.v1;

/**
 * A lesson task of a course. type is "video", "audio" or "picture"; watchTime (seconds) and length
 * give the progress; fcurl is the media address.
 */
public class Task {
    private String id;
    private String courseId;
    private String type;
    private Long watchTime;
    private String length;
    private String fcurl;
    private boolean canSeekTo;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getType() {
        return type;
    }

    public Long getWatchTime() {
        return watchTime;
    }

    public String getLength() {
        return length;
    }

    public String getFcurl() {
        return fcurl;
    }

    public boolean isCanSeekTo() {
        return canSeekTo;
    }
}
