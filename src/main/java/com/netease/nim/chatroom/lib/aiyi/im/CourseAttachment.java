/*
 * Course card attachment for one-to-one IM sessions. The sender fills it through the setters, and
 * toJson wraps the four fields under the TYPE_COURSE tag. On receipt, CustomAttachParser passes
 * the inner data object to fromData to rebuild the card.
 */
package com.netease.nim.chatroom.lib.aiyi.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Course card sent in a one-to-one IM session (course consultation):
 * {"type":1,"data":{"courseId":..,"title":..,"cover":..,"price":..}}.
 */
public class CourseAttachment implements MsgAttachment {

    private String courseId;
    private String title;
    private String cover;
    private String price;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the stored JSON and the sent JSON are the same. fastjson
        // leaves out null values by default, so a field that was never set is missing from the
        // data object.
        JSONObject data = new JSONObject();
        data.put("courseId", courseId);
        data.put("title", title);
        data.put("cover", cover);
        data.put("price", price);
        JSONObject json = new JSONObject();
        json.put("type", CustomAttachParser.TYPE_COURSE);
        json.put("data", data);
        return json.toJSONString();
    }

    /**
     * A null data object still gives a card, with every field null, so a course message without
     * data does not fail to parse.
     */
    static CourseAttachment fromData(JSONObject data) {
        CourseAttachment attachment = new CourseAttachment();
        if (data != null) {
            attachment.setCourseId(data.getString("courseId"));
            attachment.setTitle(data.getString("title"));
            attachment.setCover(data.getString("cover"));
            attachment.setPrice(data.getString("price"));
        }
        return attachment;
    }
}
