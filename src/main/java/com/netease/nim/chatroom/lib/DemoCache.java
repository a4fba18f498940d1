package com.netease.nim.chatroom.lib;

import android.content.Context;

/**
 * Process-wide holder of the application context and the IM account that is logged in.
 * NimApplication sets the context at start-up; RequestHelper sets the account when it logs in.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
