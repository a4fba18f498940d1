// Stand-in for Umeng Share (com.umeng.socialize), a share/sign-in service that is not rebuilt: stands in for the
// WeChat/QQ sign-in; no network, no person data beyond an id for this device and platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Every platform counts as installed. getPlatformInfo answers onStart and then onComplete on the main
 * thread with the ids the callers read (uid, openid, unionid, access_token), made from the platform
 * name and this device, so the same device signs in as the same platform user every time.
 */
public class UMShareAPI {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /** A fresh handle each time (it keeps no state worth sharing), so no old context is held. */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String id = platform.name().toLowerCase(Locale.US) + "_" + deviceId();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("access_token", UUID.nameUUIDFromBytes(("token:" + id).getBytes()).toString());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                    }
                });
            }
        });
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        action.setCallback(listener).share();
    }

    /** Nothing waits for another app's result here: the answers are posted directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** ANDROID_ID, or (when the device gives none) an id made once and kept in this stand-in's preferences. */
    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_share_standin", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
