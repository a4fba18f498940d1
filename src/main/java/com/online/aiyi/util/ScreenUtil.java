package com.online.aiyi.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /**
     * The status bar height in pixels, from the system dimension; 0 if there is none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
