package com.netease.nim.chatroom.lib.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.chatroom.lib.DemoCache;

/**
 * Settings of the class room, kept in shared preferences.
 */
public class Preferences {

    private static final String KEY_RTS_RECORD = "rts_record";

    /**
     * Whether whiteboard sessions are joined with server recording on; off unless set.
     */
    public static boolean getRTSRecord() {
        return getSharedPreferences().getBoolean(KEY_RTS_RECORD, false);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("education", Context.MODE_PRIVATE);
    }
}
