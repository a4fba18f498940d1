package com.netease.nim.chatroom.lib.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels and the density, kept in static fields. init runs at application
 * start and again on rotation (NimApplication), so the sizes follow the current orientation.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /**
     * dp to pixels, rounded. For example 6dp is 18px at density 3.
     */
    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }
}
