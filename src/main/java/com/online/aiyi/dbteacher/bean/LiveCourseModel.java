package com.online.aiyi.dbteacher.bean;

/**
 * The streaming side of a live course: the chat room and the pull addresses of the stream.
 * Getters and setters because the home page caches its live courses through fastjson.
 */
public class LiveCourseModel {

    private String chatRoomId;
    private String rtmpPullUrl;
    private String httpPullUrl;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }
}
