// Stand-in for NetEase NIM UIKit (com.netease.nim.uikit): screen size helper, read from the display metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {

    /** The display width in pixels. */
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
