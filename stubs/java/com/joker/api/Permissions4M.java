// Stand-in for Permissions4M (com.joker.api): asks for runtime permissions for a support Fragment and
// reports each request code to the Fragment's generated Xxx$$PermissionsProxy.
package com.joker.api;

import android.support.v4.app.Fragment;

import com.joker.api.wrapper.AnnotationWrapper;

public final class Permissions4M {

    private Permissions4M() {
    }

    /** Starts a request for fragment; see AnnotationWrapper. */
    public static AnnotationWrapper get(Fragment fragment) {
        return new AnnotationWrapper(fragment);
    }

    /**
     * Asks for one permission under requestCode, as the generated proxies do for synchronous
     * requests; "null" (the proxies' value when there is none) asks for nothing.
     */
    public static void requestPermission(Object target, String permission, int requestCode) {
        if (target instanceof Fragment && permission != null && !"null".equals(permission)) {
            get((Fragment) target).requestPermissions(permission).requestCodes(requestCode).request();
        }
    }
}
