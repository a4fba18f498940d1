// Stand-in for PictureSelector 2.x (com.luck.picture.lib): file helper.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the picker's copies of picked pictures (cache/PictureSelector, see PictureSelector). */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "PictureSelector").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
