// Stand-in for Umeng Share (com.umeng.socialize), a share/sign-in service that is not rebuilt: shares "go through" locally, no network.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share, given as a URL or as a bitmap. It is only carried, never uploaded. */
public class UMImage {
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }
}
