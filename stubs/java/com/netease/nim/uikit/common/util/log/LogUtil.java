// Stand-in for NetEase NIM UIKit (com.netease.nim.uikit): log helper, writing to android.util.Log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
