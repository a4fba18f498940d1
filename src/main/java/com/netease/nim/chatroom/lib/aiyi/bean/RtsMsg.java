/*
 * Custom message attachment whose toJson nests command and imageUrl under "data" beside "type".
 * For example, type 1, command 2 and imageUrl "a" give
 * {"type":1,"data":{"command":2,"imageUrl":"a"}}.
 */
package com.netease.nim.chatroom.lib.aiyi.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息附件：type 加上 command/imageUrl 数据
 */

public class RtsMsg implements MsgAttachment {

    private int type;
    private int command;
    private String imageUrl;

    public RtsMsg(int type, int command, String imageUrl) {
        this.type = type;
        this.command = command;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            JSONObject data = new JSONObject();
            data.put("command", command);
            data.put("imageUrl", imageUrl);
            json.put("data", data);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so a failed build returns null, not a string.
        return null;
    }
}
