// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** Tells a client it is no longer in a room. */
public class ChatRoomKickOutEvent implements Serializable {

    public enum ChatRoomKickOutReason {
        CHAT_ROOM_INVALID,
        KICK_OUT_BY_MANAGER
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
        this.roomId = roomId;
        this.reason = reason;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}
