package com.netease.nim.chatroom.lib.base.util.sys;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallUtil {

    /**
     * The installed app's versionCode; 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
