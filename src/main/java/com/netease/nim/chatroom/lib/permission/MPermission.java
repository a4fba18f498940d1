package com.netease.nim.chatroom.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionDenied;
import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionGranted;
import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with annotated results. A request asks for the permissions not yet granted;
 * the activity passes its onRequestPermissionsResult here, and the activity's public no-argument
 * method annotated for the request code is called: OnMPermissionGranted when all are granted,
 * else OnMPermissionNeverAskAgain when one was refused for good (OnMPermissionDenied when there
 * is no such method), else OnMPermissionDenied. When all are already granted, the granted
 * method is called at once.
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            call(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            call(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        boolean neverAskAgain = !getNeverAskAgainPermissions(activity, denied.toArray(new String[0])).isEmpty();
        if (!neverAskAgain || !call(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            call(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    /**
     * The permissions of the list not granted to the app.
     */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The denied permissions the system may still ask for (the user has not chosen "never ask
     * again").
     */
    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Activity activity, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * The denied permissions the system will no longer ask for. Meaningful after a request: before
     * the first one, the system also reports a never-asked permission this way.
     */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String[] permissions) {
        List<String> result = new ArrayList<>(getDeniedPermissions(activity, permissions));
        result.removeAll(getDeniedPermissionsWithoutNeverAskAgain(activity, permissions));
        return result;
    }

    /**
     * Calls the activity's methods carrying the annotation with the request code; true if there
     * was one.
     */
    private static boolean call(Activity activity, Class<? extends Annotation> annotation, int requestCode) {
        boolean found = false;
        for (Method method : activity.getClass().getMethods()) {
            Annotation a = method.getAnnotation(annotation);
            if (a == null || value(a) != requestCode || method.getParameterTypes().length != 0) {
                continue;
            }
            found = true;
            try {
                method.invoke(activity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        return found;
    }

    private static int value(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
