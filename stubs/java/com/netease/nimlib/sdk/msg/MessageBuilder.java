// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Builds messages from the logged-in account. Chat-room messages: ChatRoomMessageBuilder. */
public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, LocalServer.account(), MsgTypeEnum.custom, null, attachment);
    }
}
