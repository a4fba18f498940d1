// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Multi-person data sessions held in this process, named by the creator; the logged-in account
 * acts. A session is created (417 if it exists), joined (404 if it does not), and goes away when
 * its last member leaves. Codes: 1000 not logged in, 404 no such session or not in it.
 */
public class RTSManager2 {

    private static final RTSManager2 instance = new RTSManager2();

    private static final class Session {
        final String extra;
        final long channelId;
        final Set<String> members = new LinkedHashSet<>();

        Session(String extra, long channelId) {
            this.extra = extra;
            this.channelId = channelId;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();

    public static RTSManager2 getInstance() {
        return instance;
    }

    public synchronized void createSession(String sessionName, String extra, RTSCallback<Void> callback) {
        if (LocalServer.account() == null) {
            failed(callback, LocalServer.NOT_LOGGED_IN);
        } else if (sessions.containsKey(sessionName)) {
            failed(callback, 417);
        } else {
            sessions.put(sessionName, new Session(extra, LocalServer.now()));
            succeeded(callback, null);
        }
    }

    /** Joining connects the data tunnel (onConnectResult 200) and meets the members already in. */
    public synchronized void joinSession(final String sessionName, boolean record, RTSCallback<RTSData> callback) {
        // The record flag is ignored: in the SDK, true has the server record the session. This
        // stub records nothing and always reports a null record file in onConnectResult.
        final String me = LocalServer.account();
        final Session session = sessions.get(sessionName);
        if (me == null || session == null) {
            failed(callback, me == null ? LocalServer.NOT_LOGGED_IN : 404);
            return;
        }
        session.members.remove(me);
        final String[] others = session.members.toArray(new String[0]);
        session.members.add(me);
        succeeded(callback, new RTSData(sessionName, session.channelId, session.extra));
        stateTo(me, sessionName, new LocalServer.Event<RTSChannelStateObserver>() {
            @Override
            public void to(RTSChannelStateObserver observer) {
                observer.onConnectResult(sessionName, RTSTunnelType.DATA, session.channelId, 200, null);
                for (String other : others) {
                    observer.onUserJoin(sessionName, RTSTunnelType.DATA, other);
                }
            }
        });
        for (String other : others) {
            stateTo(other, sessionName, new LocalServer.Event<RTSChannelStateObserver>() {
                @Override
                public void to(RTSChannelStateObserver observer) {
                    observer.onUserJoin(sessionName, RTSTunnelType.DATA, me);
                }
            });
        }
    }

    public synchronized void leaveSession(final String sessionName, RTSCallback<Void> callback) {
        final String me = LocalServer.account();
        Session session = sessions.get(sessionName);
        if (me == null || session == null || !session.members.remove(me)) {
            failed(callback, me == null ? LocalServer.NOT_LOGGED_IN : 404);
            return;
        }
        for (String other : session.members) {
            stateTo(other, sessionName, new LocalServer.Event<RTSChannelStateObserver>() {
                @Override
                public void to(RTSChannelStateObserver observer) {
                    observer.onUserLeave(sessionName, RTSTunnelType.DATA, me, 0);
                }
            });
        }
        if (session.members.isEmpty()) {
            sessions.remove(sessionName);
        }
        succeeded(callback, null);
    }

    /**
     * Sends the bytes to the receiver named in the data, or to every other member when it names
     * none. False when the logged-in account is not in the session.
     */
    public synchronized boolean sendData(RTSTunData data) {
        final String me = LocalServer.account();
        Session session = sessions.get(data.getSessionId());
        if (me == null || session == null || !session.members.contains(me)) {
            return false;
        }
        for (String other : session.members) {
            if (!other.equals(me) && (data.getAccount() == null || data.getAccount().equals(other))) {
                final RTSTunData received = new RTSTunData(data.getSessionId(), me,
                        Arrays.copyOf(data.getData(), data.getLength()), data.getLength());
                LocalServer.deliver(dataTopic(data.getSessionId()), other, new LocalServer.Event<Observer<RTSTunData>>() {
                    @Override
                    public void to(Observer<RTSTunData> observer) {
                        observer.onEvent(received);
                    }
                });
            }
        }
        return true;
    }

    public void observeChannelState(String sessionName, RTSChannelStateObserver observer, boolean register) {
        LocalServer.observe(stateTopic(sessionName), observer, register);
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer, boolean register) {
        LocalServer.observe(dataTopic(sessionName), observer, register);
    }

    private static String stateTopic(String sessionName) {
        return "rts.state:" + sessionName;
    }

    private static String dataTopic(String sessionName) {
        return "rts.data:" + sessionName;
    }

    private static void stateTo(String account, String sessionName, LocalServer.Event<RTSChannelStateObserver> event) {
        LocalServer.deliver(stateTopic(sessionName), account, event);
    }

    private static <T> void succeeded(final RTSCallback<T> callback, final T result) {
        if (callback != null) {
            LocalServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void failed(final RTSCallback<?> callback, final int code) {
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
