// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.Outcome;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat rooms, held in this process. The logged-in account acts: entering a room that does not
 * exist yet creates it with that account as creator. Members enter as guests; the creator, the
 * managers and members made fixed (muting makes a guest a fixed member) keep their seat when they
 * leave. A member's nick is its account. Codes: 414 no room id, 404 no such room or member,
 * 403 not the creator or a manager, 13002 not in the room, 13004 muted, 1000 not logged in.
 */
public class ChatRoomService {

    private static final class Seat {
        final String account;
        final String nick;
        MemberType type;
        boolean muted;
        boolean online;
        long enterTime;
        long updateTime;

        Seat(String account, MemberType type, long time) {
            this.account = account;
            this.nick = account;
            this.type = type;
            this.enterTime = time;
            this.updateTime = time;
        }

        boolean manages() {
            return type == MemberType.CREATOR || type == MemberType.ADMIN;
        }
    }

    private static final class Room {
        final String roomId;
        final String creator;
        final Map<String, Seat> seats = new LinkedHashMap<>();

        Room(String roomId, String creator) {
            this.roomId = roomId;
            this.creator = creator;
        }
    }

    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<String, Integer> enterErrors = new HashMap<>();

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        final String me = LocalServer.account();
        String roomId = data.getRoomId();
        EnterChatRoomResultData result;
        synchronized (ChatRoomService.class) {
            int error = me == null ? LocalServer.NOT_LOGGED_IN : TextUtils.isEmpty(roomId) ? 414 : 0;
            if (error != 0) {
                enterErrors.put(roomId, error);
                return Outcome.failed(error);
            }
            enterErrors.remove(roomId);
            Room room = rooms.get(roomId);
            if (room == null) {
                room = new Room(roomId, me);
                rooms.put(roomId, room);
            }
            long now = LocalServer.now();
            Seat seat = room.seats.get(me);
            if (seat == null) {
                seat = new Seat(me, me.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST, now);
                room.seats.put(me, seat);
            }
            boolean wasOnline = seat.online;
            seat.online = true;
            seat.enterTime = now;
            result = new EnterChatRoomResultData(roomId, info(room), member(room, seat));
            if (!wasOnline) {
                notifyMembers(room, NotificationType.ChatRoomMemberIn, seat);
            }
        }
        final ChatRoomStatusChangeData status = new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED);
        LocalServer.deliver(ChatRoomServiceObserver.TOPIC_STATUS, me, new LocalServer.Event<Observer<ChatRoomStatusChangeData>>() {
            @Override
            public void to(Observer<ChatRoomStatusChangeData> observer) {
                observer.onEvent(status);
            }
        });
        return Outcome.success(result);
    }

    public void exitChatRoom(String roomId) {
        String me = LocalServer.account();
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            Seat seat = room == null || me == null ? null : room.seats.get(me);
            if (seat == null || !seat.online) {
                return;
            }
            leave(room, seat);
            notifyMembers(room, NotificationType.ChatRoomMemberExit, seat);
        }
    }

    /** The code of the last failed enter into the room, 0 if the last one succeeded. */
    public int getEnterErrorCode(String roomId) {
        synchronized (ChatRoomService.class) {
            Integer code = enterErrors.get(roomId);
            return code == null ? 0 : code;
        }
    }

    /** Reaches the room's other online members; the sender's app shows its own message itself. */
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        String me = LocalServer.account();
        if (me == null) {
            return Outcome.failed(LocalServer.NOT_LOGGED_IN);
        }
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(message.getSessionId());
            Seat seat = room == null ? null : room.seats.get(me);
            if (seat == null || !seat.online) {
                return Outcome.failed(13002);
            }
            if (seat.muted) {
                return Outcome.failed(13004);
            }
            for (Seat other : room.seats.values()) {
                if (other.online && other != seat) {
                    deliverMessage(other.account, new ChatRoomMessage(message, LocalServer.received(message.getAttachment())));
                }
            }
        }
        return Outcome.success(null);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            return room == null ? Outcome.<ChatRoomInfo>failed(404) : Outcome.success(info(room));
        }
    }

    /**
     * Online members of the kind asked for, newest first, whose time (updateTime for
     * ONLINE_NORMAL, enterTime for GUEST) is at most the given time (0: no bound), at most limit.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, final MemberQueryType type,
                                                                   long time, int limit) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return Outcome.failed(404);
            }
            List<Seat> found = new ArrayList<>();
            for (Seat seat : room.seats.values()) {
                boolean guest = seat.type == MemberType.GUEST;
                long seatTime = type == MemberQueryType.GUEST ? seat.enterTime : seat.updateTime;
                if (seat.online && guest == (type == MemberQueryType.GUEST) && (time == 0 || seatTime <= time)) {
                    found.add(seat);
                }
            }
            Collections.sort(found, new Comparator<Seat>() {
                @Override
                public int compare(Seat a, Seat b) {
                    return type == MemberQueryType.GUEST ? Long.compare(b.enterTime, a.enterTime)
                            : Long.compare(b.updateTime, a.updateTime);
                }
            });
            List<ChatRoomMember> members = new ArrayList<>();
            for (int i = 0; i < found.size() && i < limit; i++) {
                members.add(member(room, found.get(i)));
            }
            return Outcome.success(members);
        }
    }

    /** By the creator or a manager only. A muted guest becomes a fixed (NORMAL) member. */
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean mute, MemberOption option) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(option.getRoomId());
            int error = check(room, true);
            if (error != 0) {
                return Outcome.failed(error);
            }
            Seat target = room.seats.get(option.getAccount());
            if (target == null) {
                return Outcome.failed(404);
            }
            target.muted = mute;
            if (target.type == MemberType.GUEST) {
                target.type = MemberType.NORMAL;
            }
            target.updateTime = LocalServer.now();
            return Outcome.success(member(room, target));
        }
    }

    /** By the creator only: makes a member a manager (ADMIN) or back a NORMAL member. */
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(option.getRoomId());
            int error = check(room, false);
            if (error != 0) {
                return Outcome.failed(error);
            }
            Seat target = room.seats.get(option.getAccount());
            if (target == null || target.type == MemberType.CREATOR) {
                return Outcome.failed(target == null ? 404 : 403);
            }
            target.type = isAdd ? MemberType.ADMIN : MemberType.NORMAL;
            target.updateTime = LocalServer.now();
            return Outcome.success(member(room, target));
        }
    }

    /** By the creator or a manager: the member is put out (KICK_OUT_BY_MANAGER), the rest told. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (ChatRoomService.class) {
            final Room room = rooms.get(roomId);
            int error = check(room, true);
            if (error != 0) {
                return Outcome.failed(error);
            }
            Seat target = room.seats.get(account);
            if (target == null || !target.online || target.type == MemberType.CREATOR) {
                return Outcome.failed(target == null || !target.online ? 404 : 403);
            }
            leave(room, target);
            final ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId,
                    ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
            LocalServer.deliver(ChatRoomServiceObserver.TOPIC_KICK_OUT, account, new LocalServer.Event<Observer<ChatRoomKickOutEvent>>() {
                @Override
                public void to(Observer<ChatRoomKickOutEvent> observer) {
                    observer.onEvent(event);
                }
            });
            notifyMembers(room, NotificationType.ChatRoomMemberKicked, target);
            return Outcome.success(null);
        }
    }

    static synchronized String nickOf(String roomId, String account) {
        Room room = rooms.get(roomId);
        Seat seat = room == null ? null : room.seats.get(account);
        return seat == null ? null : seat.nick;
    }

    /** 0 when the logged-in account may manage the room (any manager, or only its creator). */
    private static int check(Room room, boolean managersToo) {
        String me = LocalServer.account();
        if (me == null) {
            return LocalServer.NOT_LOGGED_IN;
        }
        if (room == null) {
            return 404;
        }
        Seat seat = room.seats.get(me);
        boolean allowed = seat != null && (managersToo ? seat.manages() : seat.type == MemberType.CREATOR);
        return allowed ? 0 : 403;
    }

    private static void leave(Room room, Seat seat) {
        seat.online = false;
        if (seat.type == MemberType.GUEST) {
            room.seats.remove(seat.account);
        }
    }

    /** The room's notification about the member, to every online member (the member too, if in). */
    private static void notifyMembers(Room room, NotificationType type, Seat about) {
        ChatRoomNotificationAttachment attachment = new ChatRoomNotificationAttachment(type,
                Collections.singletonList(about.account), Collections.singletonList(about.nick));
        ChatRoomMessage notification = new ChatRoomMessage(room.roomId, about.account, MsgTypeEnum.notification,
                null, attachment, new ChatRoomMessageExtension(about.nick));
        for (Seat seat : room.seats.values()) {
            if (seat.online) {
                deliverMessage(seat.account, new ChatRoomMessage(notification, attachment));
            }
        }
    }

    private static void deliverMessage(String account, ChatRoomMessage message) {
        final List<ChatRoomMessage> messages = Collections.singletonList(message);
        LocalServer.deliver(ChatRoomServiceObserver.TOPIC_MESSAGE, account, new LocalServer.Event<Observer<List<ChatRoomMessage>>>() {
            @Override
            public void to(Observer<List<ChatRoomMessage>> observer) {
                observer.onEvent(messages);
            }
        });
    }

    private static ChatRoomInfo info(Room room) {
        int online = 0;
        for (Seat seat : room.seats.values()) {
            if (seat.online) {
                online++;
            }
        }
        // The room is named by its id. Muting the whole room is done by the app's own server, which
        // this in-process room does not hear from, so it is never muted here.
        return new ChatRoomInfo(room.roomId, room.roomId, room.creator, online, false);
    }

    private static ChatRoomMember member(Room room, Seat seat) {
        return new ChatRoomMember(room.roomId, seat.account, seat.nick, seat.type, seat.muted,
                seat.enterTime, seat.updateTime);
    }
}
