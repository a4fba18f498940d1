package com.netease.nim.chatroom.lib.im.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings, applied after each IM login.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /**
     * Whether IM messages raise notifications; on unless turned off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * How IM notifications look: folded, with ring, badge and a green light (1 s on, 1.5 s off).
     * The screen a tap opens and the sound are left to the IM SDK's defaults.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationFolded = true;
        config.ring = true;
        config.showBadge = true;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        return config;
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE);
    }
}
