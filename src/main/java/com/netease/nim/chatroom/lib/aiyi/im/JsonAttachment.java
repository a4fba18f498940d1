package com.netease.nim.chatroom.lib.aiyi.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An attachment that is its JSON text as it is; the module's meeting-control messages travel in
 * it (see education.helper.MsgHelper), and so does any custom attachment this module does not
 * know.
 */
public class JsonAttachment implements MsgAttachment {

    private final String json;

    public JsonAttachment(String json) {
        this.json = json;
    }

    @Override
    public String toJson(boolean send) {
        return json;
    }
}
