/*
 * Offers one static lookup for labelling a chat-room sender; it reads ChatRoomMemberCache using
 * the message's session id as the room id.
 */
package com.netease.nim.chatroom.lib.education.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomHelper {

    /**
     * The sender's nick in the room: from the message, else from the member cache, else the
     * account.
     */
    public static String showDisplayName(ChatRoomMessage message) {
        // An empty nick counts as missing, both here and in the cache, so the lookup falls through
        // to the next source.
        if (message.getChatRoomMessageExtension() != null
                && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
            return message.getChatRoomMessageExtension().getSenderNick();
        }
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(message.getSessionId(), message.getFromAccount());
        if (member != null && !TextUtils.isEmpty(member.getNick())) {
            return member.getNick();
        }
        // The last resort, so a non-null account always yields a label.
        return message.getFromAccount();
    }
}
