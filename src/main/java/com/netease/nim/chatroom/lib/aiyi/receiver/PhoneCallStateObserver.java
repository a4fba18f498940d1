package com.netease.nim.chatroom.lib.aiyi.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nim.chatroom.lib.DemoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when the phone's call state changes. The value is TelephonyManager's call
 * state: CALL_STATE_IDLE (0), CALL_STATE_RINGING (1) or CALL_STATE_OFFHOOK (2). Only changes are
 * delivered, not the state at registration. The phone is listened to while at least one observer
 * is registered.
 */
public class PhoneCallStateObserver {

    private static PhoneCallStateObserver instance;

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;
    private int lastState;

    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        ObserverUtils.registerObservers(observers, observer, register);
        TelephonyManager manager = (TelephonyManager) DemoCache.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!observers.isEmpty() && listener == null) {
            lastState = manager.getCallState();
            listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // The listener is also told the current state when it starts listening; that
                    // is no change and is not passed on.
                    if (state == lastState) {
                        return;
                    }
                    lastState = state;
                    ObserverUtils.notifyObservers(observers, state);
                }
            };
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (observers.isEmpty() && listener != null) {
            manager.listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }
}
