// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** A snapshot of a room; changing it changes only this copy. */
public class ChatRoomInfo implements Serializable {

    private final String roomId;
    private final String name;
    private String creator;
    private final int onlineUserCount;
    private final boolean mute;

    public ChatRoomInfo(String roomId, String name, String creator, int onlineUserCount, boolean mute) {
        this.roomId = roomId;
        this.name = name;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
        this.mute = mute;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    /** Whether the whole room is muted. */
    public boolean isMute() {
        return mute;
    }
}
