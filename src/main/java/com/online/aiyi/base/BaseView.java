/*
 * Declares the screen actions shared by views: a loading indicator, toasts, starting activities by
 * class with optional extras, UmengAgent, and network error handling.
 */
package com.online.aiyi.base;

import android.os.Bundle;

public interface BaseView {

    void showLoading(boolean isBackground, String message);

    void dismissLoading();

    void showToast(String message);

    void startActivity(Class activity);

    void startActivity(Class activity, Bundle bundle);

    void startActivity(Class activity, String key, String value);

    void UmengAgent(String name);

    void doNetError(boolean isOverClose, int code, Throwable e);
}
