package com.online.aiyi.util;

import android.view.View;

/**
 * Receives clicks on links and phone numbers found in text.
 */
public interface SpanUrlCallBack {
    /**
     * 网址点击
     *
     * @param widget
     * @param href
     */
    void url(View widget, String href);

    /**
     * 手机号码点击
     *
     * @param widget
     * @param phone
     */
    void phone(View widget, String phone);
}
