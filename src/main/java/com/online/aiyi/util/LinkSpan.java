package com.online.aiyi.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in the given colour without underline; a click hands the URL to the
 * callback.
 */
public class LinkSpan extends ClickableSpan {

    private final String url;
    private final int color;
    private final SpanUrlCallBack callBack;

    public LinkSpan(Context context, String url, int color, SpanUrlCallBack callBack) {
        this.url = url;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (callBack != null) {
            callBack.url(widget, url);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
