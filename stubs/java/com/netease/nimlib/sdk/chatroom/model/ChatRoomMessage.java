// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A message in a chat room (session id = room id); built with ChatRoomMessageBuilder. */
public class ChatRoomMessage extends IMMessage {

    private final ChatRoomMessageExtension extension;

    public ChatRoomMessage(String roomId, String fromAccount, MsgTypeEnum msgType, String content,
                           MsgAttachment attachment, ChatRoomMessageExtension extension) {
        super(roomId, SessionTypeEnum.ChatRoom, fromAccount, msgType, content, attachment);
        this.extension = extension;
    }

    /** The copy a receiving client gets. */
    public ChatRoomMessage(ChatRoomMessage sent, MsgAttachment attachment) {
        super(sent, attachment);
        this.extension = sent.extension;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
