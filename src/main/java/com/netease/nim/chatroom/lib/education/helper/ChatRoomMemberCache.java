package com.netease.nim.chatroom.lib.education.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.aiyi.bean.RtsMsg;
import com.netease.nim.chatroom.lib.aiyi.im.CustomAttachParser;
import com.netease.nim.chatroom.lib.education.module.MeetingOptCommand;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class room's hub. It keeps each room's state (members seen, who holds the speaking
 * permission, raised hands, which member's video is in which slot) and turns what the IM SDK
 * delivers into the module's callbacks:
 * <ul>
 * <li>chat-room messages: the room's notifications become member in/out (or room info) events,
 * meeting-control messages (MsgHelper.sendCustomMsg) become MeetingControlObserver calls, and the
 * rest go to the RoomMsgObservers;</li>
 * <li>custom notifications: meeting-control ones (MsgHelper.sendP2PCustomNotification) become
 * MeetingControlObserver calls, any other JSON object with a "type" goes to onCustNotif;</li>
 * <li>one-to-one messages carrying an RtsMsg (MsgHelper.sendRTSImgMsg) go to the
 * CustomP2PMsgObservers.</li>
 * </ul>
 * NimApplication registers it with the SDK at start-up (registerObservers).
 */
public class ChatRoomMemberCache {

    private static ChatRoomMemberCache instance;

    private final Map<String, Map<String, ChatRoomMember>> members = new HashMap<>();
    private final Map<String, List<String>> permissionMembers = new HashMap<>();
    private final Map<String, Set<String>> handsUpMembers = new HashMap<>();
    private final Map<String, Boolean> myHandsUp = new HashMap<>();
    private final Map<String, Map<Integer, String>> imageMaps = new HashMap<>();
    private boolean rtsOpen = false;

    private final List<MeetingControlObserver> meetingControlObservers = new ArrayList<>();
    private final List<RoomMemberChangedObserver> roomMemberChangedObservers = new ArrayList<>();
    private final List<RoomInfoChangedObserver> roomInfoChangedObservers = new ArrayList<>();
    private final List<RoomMsgObserver> roomMsgObservers = new ArrayList<>();
    private final List<CustomP2PMsgObserver> customP2PMsgObservers = new ArrayList<>();

    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    // ************************************ room state ************************************

    /**
     * Keeps the local member of a room; its room id must be set.
     */
    public void saveMyMember(ChatRoomMember member) {
        roomMembers(member.getRoomId()).put(member.getAccount(), member);
    }

    /**
     * The member as last seen in the room (saved with saveMyMember or announced by the room);
     * null if unknown.
     */
    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> map = members.get(roomId);
        return map == null ? null : map.get(account);
    }

    public boolean hasPermission(String roomId, String account) {
        List<String> list = permissionMembers.get(roomId);
        return list != null && list.contains(account);
    }

    /**
     * A copy of the accounts holding the speaking permission, in the order they got it; null when
     * none was ever stored for the room.
     */
    public List<String> getPermissionMems(String roomId) {
        List<String> list = permissionMembers.get(roomId);
        return list == null ? null : new ArrayList<>(list);
    }

    public void savePermissionMemberbyId(String roomId, String account) {
        List<String> list = permissionMembers.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            permissionMembers.put(roomId, list);
        }
        if (!list.contains(account)) {
            list.add(account);
        }
    }

    public void removePermissionMem(String roomId, String account) {
        List<String> list = permissionMembers.get(roomId);
        if (list != null) {
            list.remove(account);
        }
    }

    public void saveMemberHandsUpDown(String roomId, String account, boolean isHandsUp) {
        Set<String> set = handsUpMembers.get(roomId);
        if (set == null) {
            set = new HashSet<>();
            handsUpMembers.put(roomId, set);
        }
        if (isHandsUp) {
            set.add(account);
        } else {
            set.remove(account);
        }
    }

    public void removeHandsUpMem(String roomId, String account) {
        saveMemberHandsUpDown(roomId, account, false);
    }

    public void clearAllHandsUp(String roomId) {
        handsUpMembers.remove(roomId);
    }

    public void saveMyHandsUpDown(String roomId, boolean isHandsUp) {
        myHandsUp.put(roomId, isHandsUp);
    }

    public boolean isMyHandsUp(String roomId) {
        Boolean handsUp = myHandsUp.get(roomId);
        return handsUp != null && handsUp;
    }

    /**
     * Which account's video is in which slot of the room's screen; null until saved.
     */
    public Map<Integer, String> getImageMap(String roomId) {
        return imageMaps.get(roomId);
    }

    public void saveImageMap(String roomId, Map<Integer, String> map) {
        imageMaps.put(roomId, map);
    }

    /**
     * Whether the local user may draw on the whiteboard (one room at a time, so not per room).
     */
    public boolean isRTSOpen() {
        return rtsOpen;
    }

    public void setRTSOpen(boolean open) {
        rtsOpen = open;
    }

    /**
     * Forgets everything about the room, when the local user leaves it; the whiteboard closes.
     */
    public void clearRoomCache(String roomId) {
        members.remove(roomId);
        permissionMembers.remove(roomId);
        handsUpMembers.remove(roomId);
        myHandsUp.remove(roomId);
        imageMaps.remove(roomId);
        rtsOpen = false;
    }

    private Map<String, ChatRoomMember> roomMembers(String roomId) {
        Map<String, ChatRoomMember> map = members.get(roomId);
        if (map == null) {
            map = new HashMap<>();
            members.put(roomId, map);
        }
        return map;
    }

    // ************************************ observers ************************************

    public void registerMeetingControlObserver(MeetingControlObserver observer, boolean register) {
        register(meetingControlObservers, observer, register);
    }

    public void registerRoomMemberChangedObserver(RoomMemberChangedObserver observer, boolean register) {
        register(roomMemberChangedObservers, observer, register);
    }

    public void registerRoomInfoChangedObserver(RoomInfoChangedObserver observer, boolean register) {
        register(roomInfoChangedObservers, observer, register);
    }

    public void registerRoomMsgObserver(RoomMsgObserver observer, boolean register) {
        register(roomMsgObservers, observer, register);
    }

    public void registerCustomMsgObserver(CustomP2PMsgObserver observer, boolean register) {
        register(customP2PMsgObservers, observer, register);
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Subscribes to (or leaves) the SDK's chat-room messages, custom notifications and
     * one-to-one messages.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(p2pMessageObserver, register);
    }

    private final Observer<List<ChatRoomMessage>> chatRoomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            List<ChatRoomMessage> roomMessages = new ArrayList<>();
            for (ChatRoomMessage message : messages) {
                JSONObject meeting;
                if (message.getMsgType() == MsgTypeEnum.notification
                        && message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    onRoomNotification(message);
                } else if (message.getMsgType() == MsgTypeEnum.custom
                        && (meeting = meetingData(toJson(message.getAttachment()))) != null) {
                    onMeetingCommand(message.getFromAccount(), meeting);
                } else {
                    roomMessages.add(message);
                }
            }
            if (!roomMessages.isEmpty()) {
                for (RoomMsgObserver observer : new ArrayList<>(roomMsgObservers)) {
                    observer.onMsgIncoming(roomMessages);
                }
            }
        }
    };

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            JSONObject content = parse(notification.getContent());
            if (content == null || !content.containsKey(MsgHelper.KEY_TYPE)) {
                return;
            }
            JSONObject meeting = meetingData(content);
            if (meeting != null) {
                onMeetingCommand(notification.getFromAccount(), meeting);
            } else {
                for (MeetingControlObserver observer : new ArrayList<>(meetingControlObservers)) {
                    observer.onCustNotif(content);
                }
            }
        }
    };

    private final Observer<List<IMMessage>> p2pMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (!(message.getAttachment() instanceof RtsMsg)) {
                    continue;
                }
                JSONObject json = parse(message.getAttachment().toJson(false));
                JSONObject data = json == null ? null : json.getJSONObject(MsgHelper.KEY_DATA);
                if (data == null) {
                    continue;
                }
                int command = data.getIntValue(MsgHelper.KEY_COMMAND);
                String imageUrl = data.getString("imageUrl");
                for (CustomP2PMsgObserver observer : new ArrayList<>(customP2PMsgObservers)) {
                    observer.onCutsonP2PMsgRecive(command, imageUrl);
                }
            }
        }
    };

    /**
     * A member entered, left or was kicked: the member list is updated and the observers told.
     * Other notifications count as room information changes.
     */
    private void onRoomNotification(ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        String roomId = message.getSessionId();
        List<String> accounts = attachment.getTargets();
        List<String> nicks = attachment.getTargetNicks();
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                for (int i = 0; i < accounts.size(); i++) {
                    ChatRoomMember member = getChatRoomMember(roomId, accounts.get(i));
                    if (member == null) {
                        String nick = nicks != null && i < nicks.size() ? nicks.get(i) : null;
                        member = new ChatRoomMember(roomId, accounts.get(i), nick, null, false,
                                message.getTime(), message.getTime());
                        roomMembers(roomId).put(member.getAccount(), member);
                    }
                    for (RoomMemberChangedObserver observer : new ArrayList<>(roomMemberChangedObservers)) {
                        observer.onRoomMemberIn(member);
                    }
                }
                break;
            case ChatRoomMemberExit:
            case ChatRoomMemberKicked:
                for (int i = 0; i < accounts.size(); i++) {
                    ChatRoomMember member = roomMembers(roomId).remove(accounts.get(i));
                    if (member == null) {
                        String nick = nicks != null && i < nicks.size() ? nicks.get(i) : null;
                        member = new ChatRoomMember(roomId, accounts.get(i), nick, null, false,
                                message.getTime(), message.getTime());
                    }
                    for (RoomMemberChangedObserver observer : new ArrayList<>(roomMemberChangedObservers)) {
                        observer.onRoomMemberExit(member);
                    }
                }
                break;
            default:
                for (RoomInfoChangedObserver observer : new ArrayList<>(roomInfoChangedObservers)) {
                    observer.onRoomInfoUpdate(message);
                }
                break;
        }
    }

    /**
     * Hands a meeting-control command to the observers. Each observer gets its own copy of the
     * member list, as observers change it. After a full permission list (ALL_STATUS) every
     * observer also hears onStatusNotify, once the lists are stored.
     */
    private void onMeetingCommand(String fromAccount, JSONObject data) {
        MeetingOptCommand command = MeetingOptCommand.statusOfValue(data.getIntValue(MsgHelper.KEY_COMMAND));
        if (command == null) {
            return;
        }
        String roomId = data.getString(MsgHelper.KEY_ROOM_ID);
        List<String> accounts = new ArrayList<>();
        JSONArray array = data.getJSONArray(MsgHelper.KEY_MEMBERS);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                accounts.add(array.getString(i));
            }
        }
        List<MeetingControlObserver> observers = new ArrayList<>(meetingControlObservers);
        for (MeetingControlObserver observer : observers) {
            switch (command) {
                case GET_STATUS:
                    observer.onSendMyPermission(roomId, fromAccount);
                    break;
                case ALL_STATUS:
                    observer.onSaveMemberPermission(roomId, new ArrayList<>(accounts));
                    break;
                case STATUS_RESPONSE:
                    observer.onPermissionResponse(roomId, new ArrayList<>(accounts));
                    break;
                case HANDS_UP:
                    observer.onHandsUp(roomId, fromAccount);
                    break;
                case HANDS_DOWN:
                    observer.onHandsDown(roomId, fromAccount);
                    break;
                case SPEAK_ACCEPT:
                    observer.onAccept(roomId);
                    break;
                case SPEAK_REJECT:
                    observer.onReject(roomId);
                    break;
            }
        }
        if (command == MeetingOptCommand.ALL_STATUS) {
            for (MeetingControlObserver observer : observers) {
                observer.onStatusNotify(roomId, new ArrayList<>(accounts));
            }
        }
    }

    /**
     * The "data" of a meeting-control message ({"type":TYPE_MEETING,"data":{...}}); null for any
     * other content.
     */
    private static JSONObject meetingData(JSONObject json) {
        if (json == null || json.getIntValue(MsgHelper.KEY_TYPE) != CustomAttachParser.TYPE_MEETING) {
            return null;
        }
        return json.getJSONObject(MsgHelper.KEY_DATA);
    }

    private static JSONObject toJson(MsgAttachment attachment) {
        return attachment == null ? null : parse(attachment.toJson(false));
    }

    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    // ************************************ observer types ************************************

    /**
     * Meeting-control events of a room. roomId is the room the command is about; observers
     * ignore other rooms.
     */
    public interface MeetingControlObserver {
        /** A member raised the hand. */
        void onHandsUp(String roomId, String account);

        /** A member lowered the hand. */
        void onHandsDown(String roomId, String account);

        /** The speaking-permission list was stored (after onSaveMemberPermission). */
        void onStatusNotify(String roomId, List<String> accounts);

        /** The teacher refused or withdrew the local user's speaking permission. */
        void onReject(String roomId);

        /** The teacher granted the local user the speaking permission. */
        void onAccept(String roomId);

        /** account asks who holds the speaking permission. */
        void onSendMyPermission(String roomId, String account);

        /** The teacher's full list of members holding the speaking permission. */
        void onSaveMemberPermission(String roomId, List<String> accounts);

        /** Answer to the local user's question: these members hold the permission. */
        void onPermissionResponse(String roomId, List<String> accounts);

        /** The AV channel has to be joined again. */
        void reJoinAVChennal();

        /** Any other command sent as a JSON object with a "type" (e.g. 104, 105, 106). */
        void onCustNotif(JSONObject customInfo);
    }

    public interface RoomMemberChangedObserver {
        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);
    }

    public interface RoomInfoChangedObserver {
        void onRoomInfoUpdate(IMMessage message);
    }

    /**
     * Chat-room messages for the room's message list (everything but notifications and
     * meeting-control messages).
     */
    public interface RoomMsgObserver {
        void onMsgIncoming(List<ChatRoomMessage> messages);
    }

    /**
     * Whiteboard picture commands from one member: type 0 removes the picture, type 1 shows the
     * picture at value (a URL).
     */
    public interface CustomP2PMsgObserver {
        void onCutsonP2PMsgRecive(int type, String value);
    }
}
