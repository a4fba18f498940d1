package com.online.aiyi.dbteacher.bean;

import java.util.List;

/**
 * One live course of the double-teacher pages. liveChannel is "AiYi", "PCLive" or "RecordVideo"
 * for the in-app live room and "Other" for a web page (playUrl); scheduleStatus is one of
 * "NoStart", "Ready", "Starting", "PlayBack" and "Completed". Getters and setters for every field
 * because the home page caches its live courses through fastjson.
 */
public class HomeLiveCourse {

    private String id;
    private String courseName;
    private String coverImg;
    private String remark;
    /**
     * Epoch milliseconds; null when the course has no start time.
     */
    private Long startTime;
    private String scheduleStatus;
    private String liveChannel;
    /**
     * false means the room is locked and asks for a password.
     */
    private boolean open;
    /**
     * Whether the user has booked the course.
     */
    private boolean appointment;
    /**
     * Whether a web-page ("Other") course needs a logged-in user.
     */
    private boolean login;
    private String playUrl;
    private int appointmentShowNum;
    private int liveFever;
    private LiveCourseModel liveCourseModel;
    private List<RecordVideo> recordVideos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getAppointmentShowNum() {
        return appointmentShowNum;
    }

    public void setAppointmentShowNum(int appointmentShowNum) {
        this.appointmentShowNum = appointmentShowNum;
    }

    public int getLiveFever() {
        return liveFever;
    }

    public void setLiveFever(int liveFever) {
        this.liveFever = liveFever;
    }

    public LiveCourseModel getLiveCourseModel() {
        return liveCourseModel;
    }

    public void setLiveCourseModel(LiveCourseModel liveCourseModel) {
        this.liveCourseModel = liveCourseModel;
    }

    public List<RecordVideo> getRecordVideos() {
        return recordVideos;
    }

    public void setRecordVideos(List<RecordVideo> recordVideos) {
        this.recordVideos = recordVideos;
    }

    /**
     * A recording of the course, played back from its m3u8 address.
     */
    public static class RecordVideo {
        private String m3u8Url;

        public String getM3u8Url() {
            return m3u8Url;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }
    }
}
