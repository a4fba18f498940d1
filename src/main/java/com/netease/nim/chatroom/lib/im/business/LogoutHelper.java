package com.netease.nim.chatroom.lib.im.business;

import android.content.Context;

import com.netease.nim.chatroom.lib.im.config.AuthPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Ends the IM login: the SDK logs out and the saved token is dropped, so it is not used again.
 * isKickOut: the server ended the login (another device, ...); the steps are the same.
 */
public class LogoutHelper {

    public static void logout(Context context, boolean isKickOut) {
        AuthPreferences.saveUserToken(null);
        NIMClient.getService(AuthService.class).logout();
    }
}
