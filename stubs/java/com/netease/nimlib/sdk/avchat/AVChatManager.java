// Stand-in for the NetEase IM SDK (com.netease.nimlib), AV chat: the AV server is simulated in
// this process and there is no camera or microphone, so no media is produced (plain stand-in).
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AV rooms held in this process; the logged-in account acts. A room is created by name (417 if it
 * exists), joined (404 if it does not), and goes away when its last member leaves. Members in the
 * audience role are not seen by the others until they take the speaker role. Codes: 1000 not
 * logged in, 404 no such room or not in it, 417 room exists.
 */
public class AVChatManager {

    private static final String TOPIC_STATE = "avchat.state";
    private static final AVChatManager instance = new AVChatManager();

    private static final class Room {
        final long chatId;
        final Set<String> members = new LinkedHashSet<>();

        Room(long chatId) {
            this.chatId = chatId;
        }
    }

    /** What the AV server and the device know about one account. */
    private static final class Client {
        String room;
        boolean audience;
        boolean videoMuted;
        boolean audioMuted;
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Client> clients = new HashMap<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** The permissions AV chat needs that the app has not been granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public synchronized void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (LocalServer.account() == null) {
            failed(callback, LocalServer.NOT_LOGGED_IN);
        } else if (rooms.containsKey(roomName)) {
            failed(callback, 417);
        } else {
            rooms.put(roomName, new Room(LocalServer.now()));
            succeeded(callback, new AVChatChannelInfo());
        }
    }

    public synchronized void joinRoom2(final String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        final String me = LocalServer.account();
        final Room room = rooms.get(roomName);
        if (me == null || room == null) {
            failed(callback, me == null ? LocalServer.NOT_LOGGED_IN : 404);
            return;
        }
        Client client = client(me);
        if (client.room != null && !client.room.equals(roomName)) {
            leave(me, client);
        }
        client.room = roomName;
        room.members.add(me);
        succeeded(callback, new AVChatData(room.chatId));
        final List<String> seen = speakers(room, me);
        deliver(me, new LocalServer.Event<AVChatStateObserverLite>() {
            @Override
            public void to(AVChatStateObserverLite observer) {
                observer.onJoinedChannel(200, null, null, 0);
                observer.onCallEstablished();
                for (String other : seen) {
                    observer.onUserJoined(other);
                }
            }
        });
        if (!client.audience) {
            announce(room, me, true);
        }
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        String me = LocalServer.account();
        Client client = me == null ? null : clients.get(me);
        if (client == null || client.room == null || !client.room.equals(roomName)) {
            failed(callback, me == null ? LocalServer.NOT_LOGGED_IN : 404);
            return;
        }
        leave(me, client);
        succeeded(callback, null);
    }

    /**
     * Does nothing in this stub. In the SDK, enableRtc starts the audio and video engine, which
     * has to be running before a room is joined; here joinRoom2 works without it.
     */
    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    /**
     * Returns true without binding the renderer to anything. In the SDK, this call attaches the
     * local camera stream to the view.
     */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    /**
     * Returns true for any account, even one that is in no room, and binds nothing. In the SDK,
     * this call attaches that member's remote stream to the view.
     */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public synchronized void setParameter(String key, Object value) {
        if (AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE.equals(key) && value instanceof Integer
                && LocalServer.account() != null) {
            setAudience((Integer) value == 1);
        }
    }

    public synchronized void setParameters(AVChatParameters parameters) {
        Object role = parameters.get(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE);
        if (role != null) {
            setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, role);
        }
    }

    /** Takes the audience role (hidden from the others) or the speaker role (seen by them). */
    public synchronized void enableAudienceRole(boolean audience) {
        if (LocalServer.account() != null) {
            setAudience(audience);
        }
    }

    public synchronized boolean isLocalVideoMuted() {
        String me = LocalServer.account();
        return me != null && client(me).videoMuted;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        String me = LocalServer.account();
        if (me != null) {
            client(me).videoMuted = mute;
        }
    }

    public synchronized boolean isLocalAudioMuted() {
        String me = LocalServer.account();
        return me != null && client(me).audioMuted;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        String me = LocalServer.account();
        if (me != null) {
            client(me).audioMuted = mute;
        }
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        LocalServer.observe(TOPIC_STATE, observer, register);
    }

    private void setAudience(boolean audience) {
        String me = LocalServer.account();
        Client client = client(me);
        if (client.audience == audience) {
            return;
        }
        client.audience = audience;
        Room room = client.room == null ? null : rooms.get(client.room);
        if (room != null) {
            announce(room, me, !audience);
        }
    }

    private void leave(String me, Client client) {
        Room room = rooms.get(client.room);
        client.room = null;
        if (room == null) {
            return;
        }
        room.members.remove(me);
        if (!client.audience) {
            announce(room, me, false);
        }
        deliver(me, new LocalServer.Event<AVChatStateObserverLite>() {
            @Override
            public void to(AVChatStateObserverLite observer) {
                observer.onLeaveChannel();
            }
        });
        if (room.members.isEmpty()) {
            rooms.values().remove(room);
        }
    }

    /** Tells the room's other members that the account is now seen (joined) or gone (left). */
    private void announce(Room room, final String account, final boolean joined) {
        for (String other : room.members) {
            if (!other.equals(account)) {
                deliver(other, new LocalServer.Event<AVChatStateObserverLite>() {
                    @Override
                    public void to(AVChatStateObserverLite observer) {
                        if (joined) {
                            observer.onUserJoined(account);
                        } else {
                            observer.onUserLeave(account, 0);
                        }
                    }
                });
            }
        }
    }

    /** The room's members other than the account that are not in the audience role. */
    private List<String> speakers(Room room, String account) {
        List<String> speakers = new ArrayList<>();
        for (String member : room.members) {
            if (!member.equals(account) && !client(member).audience) {
                speakers.add(member);
            }
        }
        return speakers;
    }

    private Client client(String account) {
        Client client = clients.get(account);
        if (client == null) {
            client = new Client();
            clients.put(account, client);
        }
        return client;
    }

    private static void deliver(String account, LocalServer.Event<AVChatStateObserverLite> event) {
        LocalServer.deliver(TOPIC_STATE, account, event);
    }

    private static <T> void succeeded(final AVChatCallback<T> callback, final T result) {
        if (callback != null) {
            LocalServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void failed(final AVChatCallback<?> callback, final int code) {
        if (callback != null) {
            LocalServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code);
                }
            });
        }
    }
}
