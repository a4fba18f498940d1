package com.netease.nim.chatroom.lib.aiyi.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A live/one-to-one room this device has created, stored with LitePal so it is not created twice:
 * the room id, the creating account and when (epoch milliseconds as text).
 */
public class ChannelBean extends LitePalSupport {

    private String roomId;
    private String creator;
    private String createTime;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
