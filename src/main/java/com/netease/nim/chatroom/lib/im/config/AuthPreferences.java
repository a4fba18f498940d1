/*
 * Writes the login account and token into one private preferences file; each save changes a single
 * key and leaves the other untouched.
 */
package com.netease.nim.chatroom.lib.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.chatroom.lib.DemoCache;

/**
 * The IM account and token of the last login, kept in shared preferences (null clears them).
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply() writes to disk in the background. A null value removes the key, which is how a
        // saved token is dropped.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // DemoCache must already hold a context before any save; every call uses the same file,
        // "nim_auth".
        return DemoCache.getContext().getSharedPreferences("nim_auth", Context.MODE_PRIVATE);
    }
}
