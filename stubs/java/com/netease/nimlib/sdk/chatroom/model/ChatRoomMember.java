// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

/** A snapshot of a member; changing it changes only this copy. */
public class ChatRoomMember implements Serializable {

    private String roomId;
    private final String account;
    private final String nick;
    private final MemberType memberType;
    private boolean muted;
    private final long enterTime;
    private final long updateTime;

    public ChatRoomMember(String roomId, String account, String nick, MemberType memberType, boolean muted,
                          long enterTime, long updateTime) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.memberType = memberType;
        this.muted = muted;
        this.enterTime = enterTime;
        this.updateTime = updateTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** When the member last entered. */
    public long getEnterTime() {
        return enterTime;
    }

    /** When the member's fixed-member state last changed (e.g. muted). */
    public long getUpdateTime() {
        return updateTime;
    }
}
