package com.netease.nim.chatroom.lib.aiyi.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A user's accumulated learning time in seconds, stored with LitePal, one row per userId.
 */
public class AiYiBean extends LitePalSupport {

    private String userId;
    private long totalTime;

    public String getUserId() {
        return userId;
    }

    /**
     * Set once when the row of a new user is made.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
