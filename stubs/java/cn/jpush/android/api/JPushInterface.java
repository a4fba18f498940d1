// Stand-in for JPush (cn.jpush.android.api), a push service that is not rebuilt: nothing is registered or received.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias would name this device to the push server; there is none here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
