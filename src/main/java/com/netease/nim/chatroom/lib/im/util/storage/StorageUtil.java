package com.netease.nim.chatroom.lib.im.util.storage;

import android.content.Context;

import com.netease.nim.chatroom.lib.DemoCache;

import java.io.File;

public class StorageUtil {

    /**
     * Where to write a file of the type: in the type's directory of the app's external files
     * (internal files when there is no external storage), created if needed.
     */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = DemoCache.getContext();
        File dir = context.getExternalFilesDir(type.getPath());
        if (dir == null) {
            dir = new File(context.getFilesDir(), type.getPath());
        }
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
