package com.netease.nim.chatroom.lib.education.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.aiyi.bean.RtsMsg;
import com.netease.nim.chatroom.lib.aiyi.im.CustomAttachParser;
import com.netease.nim.chatroom.lib.aiyi.im.JsonAttachment;
import com.netease.nim.chatroom.lib.education.module.MeetingOptCommand;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the class room's commands; ChatRoomMemberCache decodes them on the other side.
 * <p>
 * A meeting-control command is the JSON {"type":TYPE_MEETING,"data":{"room_id":room,
 * "command":MeetingOptCommand value,"members":[accounts]}} ("members" only when there is a list),
 * sent to the whole room as a chat-room custom message or to one member as a custom notification.
 * A whiteboard picture command is an RtsMsg (TYPE_RTS_IMAGE) in a one-to-one custom message.
 * Other commands are JSON objects with their own "type", sent as custom notifications.
 */
public class MsgHelper {

    static final String KEY_TYPE = "type";
    static final String KEY_DATA = "data";
    static final String KEY_ROOM_ID = "room_id";
    static final String KEY_COMMAND = "command";
    static final String KEY_MEMBERS = "members";

    private static MsgHelper instance;

    public static synchronized MsgHelper getInstance() {
        if (instance == null) {
            instance = new MsgHelper();
        }
        return instance;
    }

    /**
     * Sends the command to everyone in the room. ALL_STATUS carries the room's speaking-permission
     * list as the cache holds it.
     */
    public void sendCustomMsg(String roomId, MeetingOptCommand command) {
        List<String> members = command == MeetingOptCommand.ALL_STATUS
                ? ChatRoomMemberCache.getInstance().getPermissionMems(roomId) : null;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                new JsonAttachment(meetingJson(roomId, command.getValue(), members)));
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    /**
     * Sends the command (a MeetingOptCommand value) to one member; members may be null.
     */
    public void sendP2PCustomNotification(String roomId, int command, String toAccount, List<String> members) {
        sendNotification(toAccount, meetingJson(roomId, command, members), null);
    }

    /**
     * Tells one member's whiteboard to show the picture at imageUrl (type 1) or to remove its
     * picture (type 0). Nothing is sent without a receiver. The message carries no room id.
     */
    public void sendRTSImgMsg(String roomId, int type, String toAccount, String imageUrl) {
        if (TextUtils.isEmpty(toAccount)) {
            return;
        }
        IMMessage message = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P,
                new RtsMsg(CustomAttachParser.TYPE_RTS_IMAGE, type, imageUrl));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Sends a command object (it should carry a "type", e.g. 104/105/106) to one member; the
     * callback, if any, hears the send result.
     */
    public void sendP2PCommand(JSONObject customInfo, String toAccount, RequestCallback<Void> callback) {
        sendNotification(toAccount, customInfo.toJSONString(), callback);
    }

    private void sendNotification(String toAccount, String content, RequestCallback<Void> callback) {
        if (TextUtils.isEmpty(toAccount)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(toAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(callback);
    }

    private static String meetingJson(String roomId, int command, List<String> members) {
        JSONObject data = new JSONObject();
        data.put(KEY_ROOM_ID, roomId);
        data.put(KEY_COMMAND, command);
        if (members != null) {
            data.put(KEY_MEMBERS, new JSONArray(new ArrayList<Object>(members)));
        }
        JSONObject json = new JSONObject();
        json.put(KEY_TYPE, CustomAttachParser.TYPE_MEETING);
        json.put(KEY_DATA, data);
        return json.toJSONString();
    }
}
