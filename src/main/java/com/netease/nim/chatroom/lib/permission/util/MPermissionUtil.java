/*
 * Joins permission names into one comma-separated line of their short names, for messages that
 * tell the user which permissions are missing.
 */
package com.netease.nim.chatroom.lib.permission.util;

import java.util.List;

public class MPermissionUtil {

    /**
     * The permissions' short names, comma separated: [android.permission.CAMERA,
     * android.permission.RECORD_AUDIO] gives "CAMERA,RECORD_AUDIO". Empty for null.
     */
    public static String toString(List<String> permissions) {
        if (permissions == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            // A comma goes only between names, so a single name has none and an empty list gives
            // "".
            if (builder.length() > 0) {
                builder.append(',');
            }
            // A name without a dot has lastIndexOf -1, so the +1 starts at 0 and keeps the whole
            // name.
            builder.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return builder.toString();
    }
}
