// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

public class ChatRoomServiceObserver {

    static final String TOPIC_MESSAGE = "chatroom.message";
    static final String TOPIC_STATUS = "chatroom.status";
    static final String TOPIC_KICK_OUT = "chatroom.kickOut";

    /**
     * Messages of the rooms the client is in: those other members send, and the room's own
     * notifications (MsgTypeEnum.notification with a ChatRoomNotificationAttachment: member in,
     * exit, kicked; a member's own entry included).
     */
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        LocalServer.observe(TOPIC_MESSAGE, observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        LocalServer.observe(TOPIC_STATUS, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        LocalServer.observe(TOPIC_KICK_OUT, observer, register);
    }
}
