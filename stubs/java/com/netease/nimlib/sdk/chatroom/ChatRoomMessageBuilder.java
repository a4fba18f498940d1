// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Builds chat-room messages from the logged-in account, carrying its nick in the room. */
public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return create(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return create(roomId, MsgTypeEnum.custom, null, attachment);
    }

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type, String text, MsgAttachment attachment) {
        String account = LocalServer.account();
        return new ChatRoomMessage(roomId, account, type, text, attachment,
                new ChatRoomMessageExtension(ChatRoomService.nickOf(roomId, account)));
    }
}
