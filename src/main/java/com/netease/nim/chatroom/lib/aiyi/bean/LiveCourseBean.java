/*
 * Plain data holder for one live course, with getters and setters and no checks. It keeps the
 * course, teacher and chat room ids, the live channel, pull and play URLs, a cover, a remark, a
 * status string and two flags.
 */
package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * 课程实体类
 */

public class LiveCourseBean {

    /**
     * The status is kept as whatever string was set; nothing here limits its values.
     */
    private String statu;
    private String teacherId;
    private String id;
    /**
     * Both flags are false until a setter changes them.
     */
    private boolean open;
    private boolean login;
    private String remark;
    /**
     * rtmpPullUrl and playUrl are separate fields; neither getter falls back on the other.
     */
    private String rtmpPullUrl;
    private String liveChannel;
    private String chatRoomId;
    private String cover;
    private String playUrl;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
