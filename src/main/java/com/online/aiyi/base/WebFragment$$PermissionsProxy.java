/*
 * Routes permission results for WebFragment to its annotated handlers. Request codes 101, 102 and
 * 103 are passed unchanged to onPermissionsGranted or onPermissionsDenied, while code 0 and any
 * other code are ignored; the intent and rationale hooks do nothing, and customRationale always
 * returns false.
 */
package com.online.aiyi.base;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

/**
 * Description：InnerPermissionsProxy
 */
public class WebFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<WebFragment>{

    @Override
    public void granted(WebFragment target, int requestCode) {
        // Only the three codes the fragment declares in its annotations are dispatched, so a new
        // request code needs a case here and in denied as well.
        switch (requestCode) {
            case 0:
                // Nothing
                break;
            case 101:
                target.onPermissionsGranted(101);
                break;
            case 102:
                target.onPermissionsGranted(102);
                break;
            case 103:
                target.onPermissionsGranted(103);
                break;
        }
    }

    @Override
    public void denied(WebFragment target, int requestCode) {
        switch (requestCode) {
            case 0:
                // Nothing
                break;
            case 101:
                target.onPermissionsDenied(101);
                break;
            case 102:
                target.onPermissionsDenied(102);
                break;
            case 103:
                target.onPermissionsDenied(103);
                break;
        }
    }

    /**
     * Requests with code 0, which both granted and denied ignore, so this request never triggers
     * any follow-up in the fragment.
     */
    @Override
    public void startSyncRequestPermissionsMethod(WebFragment target) {
        Permissions4M.requestPermission(target,"null",0);
    }

    @Override
    public void intent(WebFragment target, int requestCode, Intent intent) {

    }

    @Override
    public boolean customRationale(WebFragment target, int requestCode) {
        return false;
    }

    @Override
    public void rationale(WebFragment target, int requestCode) {
    }

}
