package com.netease.nim.chatroom.lib.aiyi.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.aiyi.bean.RtsMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Rebuilds the module's custom attachments from their JSON, {"type":t,"data":{...}}:
 * TYPE_COURSE a CourseAttachment, TYPE_RTS_IMAGE an RtsMsg (whiteboard picture command), and
 * anything else, TYPE_MEETING included, a JsonAttachment holding the JSON. NimApplication registers
 * it with the IM SDK.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final int TYPE_COURSE = 1;
    public static final int TYPE_RTS_IMAGE = 2;
    public static final int TYPE_MEETING = 3;

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            return new JsonAttachment(json);
        }
        if (object == null) {
            return new JsonAttachment(json);
        }
        int type = object.getIntValue("type");
        JSONObject data = object.getJSONObject("data");
        if (type == TYPE_COURSE) {
            return CourseAttachment.fromData(data);
        } else if (type == TYPE_RTS_IMAGE && data != null) {
            return new RtsMsg(type, data.getIntValue("command"), data.getString("imageUrl"));
        }
        return new JsonAttachment(json);
    }
}
