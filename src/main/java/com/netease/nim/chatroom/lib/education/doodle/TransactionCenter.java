package com.netease.nim.chatroom.lib.education.doodle;

import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries whiteboard transactions over the session's RTS data channel: batches are sent as UTF-8
 * text (Transaction.pack) and received batches go to the session's board. The room screen feeds
 * it what the channel delivers (onReceive) and its connection changes (onNetWorkChange).
 */
public class TransactionCenter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static TransactionCenter instance;

    private final Map<String, DoodleView> doodleViews = new HashMap<>();
    private final Map<String, OnlineStatusObserver> onlineStatusObservers = new HashMap<>();

    public static synchronized TransactionCenter getInstance() {
        if (instance == null) {
            instance = new TransactionCenter();
        }
        return instance;
    }

    void registerDoodleView(String sessionId, DoodleView doodleView) {
        doodleViews.put(sessionId, doodleView);
    }

    void unregisterDoodleView(String sessionId, DoodleView doodleView) {
        if (doodleViews.get(sessionId) == doodleView) {
            doodleViews.remove(sessionId);
        }
    }

    /**
     * The session's observer; a later one replaces it.
     */
    public void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        onlineStatusObservers.put(sessionId, observer);
    }

    public void unregisterOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        if (onlineStatusObservers.get(sessionId) == observer) {
            onlineStatusObservers.remove(sessionId);
        }
    }

    /**
     * Sends the batch to toAccount, or to everyone else in the session when toAccount is null.
     */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        if (transactions == null || transactions.isEmpty()) {
            return;
        }
        byte[] data = Transaction.pack(transactions).getBytes(UTF_8);
        RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, data, data.length));
    }

    /**
     * A batch account sent in the session; the session's board carries it out.
     */
    public void onReceive(String sessionId, String account, String data) {
        DoodleView doodleView = doodleViews.get(sessionId);
        if (doodleView != null) {
            doodleView.onTransactions(account, Transaction.unpack(data));
        }
    }

    /**
     * The session's data channel connected again; isCreator: the local user holds the master copy
     * of the board. Passed on to the session's OnlineStatusObserver.
     */
    public void onNetWorkChange(String sessionId, boolean isCreator) {
        OnlineStatusObserver observer = onlineStatusObservers.get(sessionId);
        if (observer != null) {
            observer.onNetWorkChange(isCreator);
        }
    }
}
