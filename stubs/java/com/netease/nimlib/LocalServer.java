// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the SDK's servers would hold for every client, kept in this process: the logged-in account
 * and the observers of each client. A "client" is an account: all clients share the process, and a
 * caller acts as another client by logging in as another account (without logging out).
 * <p>
 * An observer belongs to the account logged in when it is registered. One registered while no
 * account is logged in belongs to the next account that logs in; logout hands the observers of
 * that account back to the next login. Events go only to the observers of the account they are
 * for, on the main looper, as the SDK delivers them.
 */
public final class LocalServer {

    /** The code of a call that needs a logged-in account when none is. */
    public static final int NOT_LOGGED_IN = 1000;

    private static String account;
    private static MsgAttachmentParser attachmentParser;
    private static long lastTime;
    private static final Map<String, List<Registration>> observers = new HashMap<>();

    private static final class Registration {
        final Object observer;
        String owner;

        Registration(Object observer, String owner) {
            this.observer = observer;
            this.owner = owner;
        }
    }

    private LocalServer() {
    }

    /** Runs the runnable on the main looper, later. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The account of the client now making calls; null when none is logged in. */
    public static synchronized String account() {
        return account;
    }

    public static synchronized void login(String newAccount) {
        account = newAccount;
        for (List<Registration> list : observers.values()) {
            for (Registration r : list) {
                if (r.owner == null) {
                    r.owner = newAccount;
                }
            }
        }
    }

    public static synchronized void logout() {
        for (List<Registration> list : observers.values()) {
            for (Registration r : list) {
                if (r.owner != null && r.owner.equals(account)) {
                    r.owner = null;
                }
            }
        }
        account = null;
    }

    /**
     * The account logs in on another device, outside this process. As the IM server does, that
     * ends its login here: the account's status observers hear KICKOUT (they may still make calls
     * as the account while they handle it), then the account is logged out here as by logout,
     * unless the observers did that themselves.
     */
    public static void loginOnOtherDevice(final String kicked) {
        final List<Observer<StatusCode>> statusObservers = observers(AuthServiceObserver.TOPIC_STATUS, kicked);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : statusObservers) {
                    observer.onEvent(StatusCode.KICKOUT);
                }
                synchronized (LocalServer.class) {
                    for (List<Registration> list : observers.values()) {
                        for (Registration r : list) {
                            if (kicked.equals(r.owner)) {
                                r.owner = null;
                            }
                        }
                    }
                    if (kicked.equals(account)) {
                        account = null;
                    }
                }
            }
        });
    }

    /** A server time in milliseconds that never repeats, so time cursors are exact. */
    public static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public static synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * The attachment as the receiving client gets it: rebuilt from its JSON by the registered
     * parser, or the sent object itself when no parser is registered.
     */
    public static MsgAttachment received(MsgAttachment sent) {
        MsgAttachmentParser parser;
        synchronized (LocalServer.class) {
            parser = attachmentParser;
        }
        return sent == null || parser == null ? sent : parser.parse(sent.toJson(true));
    }

    public static synchronized void observe(String topic, Object observer, boolean register) {
        List<Registration> list = observers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(topic, list);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).observer == observer) {
                if (register) {
                    return;
                }
                list.remove(i);
            }
        }
        if (register) {
            list.add(new Registration(observer, account));
        }
    }

    /** The observers of the topic that belong to the account (null: to no account yet). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> observers(String topic, String owner) {
        List<T> result = new ArrayList<>();
        List<Registration> list = observers.get(topic);
        if (list != null) {
            for (Registration r : list) {
                if (owner == null ? r.owner == null : owner.equals(r.owner)) {
                    result.add((T) r.observer);
                }
            }
        }
        return result;
    }

    /** Hands an event to the account's observers of the topic, on the main looper. */
    public static <T> void deliver(final String topic, final String owner, final Event<T> event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (T observer : LocalServer.<T>observers(topic, owner)) {
                    event.to(observer);
                }
            }
        });
    }

    public interface Event<T> {
        void to(T observer);
    }
}
