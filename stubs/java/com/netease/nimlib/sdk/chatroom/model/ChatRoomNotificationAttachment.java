// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The body of a notification message the room sends itself (member in, exit, kicked). */
public class ChatRoomNotificationAttachment implements MsgAttachment {

    private final NotificationType type;
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targets, List<String> targetNicks) {
        this.type = type;
        this.targets = new ArrayList<>(targets);
        this.targetNicks = new ArrayList<>(targetNicks);
    }

    public NotificationType getType() {
        return type;
    }

    /** The accounts concerned. */
    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject()
                    .put("type", type.name())
                    .put("targets", new JSONArray(targets))
                    .put("targetNicks", new JSONArray(targetNicks))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
