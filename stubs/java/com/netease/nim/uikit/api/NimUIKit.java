// Stand-in for NetEase NIM UIKit (com.netease.nim.uikit), the UI kit over the NetEase IM SDK: login goes through the IM SDK stand-in; the P2P chat screen is not rebuilt.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static final String TAG = "NimUIKit";
    private static volatile String account;

    /** Logs in to IM; the caller reports a success back with loginSuccess. */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    /** The account of the last successful login, or null. */
    public static String getAccount() {
        return account;
    }

    /** The kit's one-to-one chat screen is not part of this stand-in: the request is only logged. */
    public static void startP2PSession(Context context, String account) {
        Log.i(TAG, "startP2PSession " + account + ": no P2P chat screen in this build");
    }
}
