// Stand-in for Umeng Share (com.umeng.socialize), a share/sign-in service that is not rebuilt: shares "go through" locally, no network.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * open() shows a plain chooser of the display list; picking a platform shares to it. share() tells
 * the listener onStart and then onResult on the main thread; nothing leaves the device.
 */
public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the share panel: one entry per platform of the display list (all when none was set). */
    public void open() {
        final SHARE_MEDIA[] list = displayList == null || displayList.length == 0 ? SHARE_MEDIA.values() : displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(list[which]);
                        share();
                    }
                })
                .show();
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onResult(target);
                    }
                });
            }
        });
    }
}
