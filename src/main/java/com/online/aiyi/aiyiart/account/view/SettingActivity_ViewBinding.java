/*
 * Connects SettingActivity's eight view fields to views under a root view and installs its
 * handlers. Six views forward clicks to onViewClicked, and the wifi switch forwards checked
 * changes to onWifiSetChange. The seven views that get a listener are also kept here. unbind must
 * follow construction and may run only once: it nulls the activity's fields, then detaches each
 * listener through those references.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, which marks the bindings as cleared.
     */
    private SettingActivity target;

    /**
     * Views that received listeners, kept so unbind can detach them after the activity's fields
     * are null.
     */
    private View view7f090287;
    private View view7f090555;
    private View view7f090311;
    private View view7f09030e;
    private View view7f09063d;
    private View view7f090336;
    private View view7f09030a;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if iv_back is missing; the string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
        target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
        view7f090287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // SwitchCompat is a CompoundButton, so it takes a checked-change listener and no click
        // listener.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.switch_wifi, "field 'mSwitchWifiView' and method 'onWifiSetChange'");
        target.mSwitchWifiView = Utils.castView(view, com.online.aiyi.R.id.switch_wifi, "field 'mSwitchWifiView'", SwitchCompat.class);
        view7f090555 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p1 is the switch's new state and becomes the isCheck argument of the handler.
                target.onWifiSetChange(p0, p1);
            }
        });
        // The cache-size text gets no listener, so no reference is kept for unbind.
        target.mCacheSizeView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_cache_size, "field 'mCacheSizeView'", TextView.class);
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.ll_clear_cache, "field 'mClearCacheView' and method 'onViewClicked'");
        target.mClearCacheView = Utils.castView(view, com.online.aiyi.R.id.ll_clear_cache, "field 'mClearCacheView'", LinearLayout.class);
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.ll_change_psw, "field 'mChangePswView' and method 'onViewClicked'");
        target.mChangePswView = Utils.castView(view, com.online.aiyi.R.id.ll_change_psw, "field 'mChangePswView'", LinearLayout.class);
        view7f09030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout view keeps its listener even when the activity hides it with GONE.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_login_out, "field 'mLoginOutView' and method 'onViewClicked'");
        target.mLoginOutView = Utils.castView(view, com.online.aiyi.R.id.tv_login_out, "field 'mLoginOutView'", TextView.class);
        view7f09063d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Version text is display-only and only bound as a field.
        target.mVersionView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_version, "field 'mVersionView'", TextView.class);
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.ll_privacy, "field 'mPrivacyView' and method 'onViewClicked'");
        target.mPrivacyView = Utils.castView(view, com.online.aiyi.R.id.ll_privacy, "field 'mPrivacyView'", LinearLayout.class);
        view7f090336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bind-account view has only a method binding: no activity field, just this object's
        // reference.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.ll_bind_account, "method 'onViewClicked'");
        view7f09030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the target field be cleared before the activity's fields are nulled.
        SettingActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws rather than repeating the cleanup.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All eight activity fields are nulled, including those that never had a listener.
        target.mBackView = null;
        target.mSwitchWifiView = null;
        target.mCacheSizeView = null;
        target.mClearCacheView = null;
        target.mChangePswView = null;
        target.mLoginOutView = null;
        target.mVersionView = null;
        target.mPrivacyView = null;

        // Each listener captures the activity, so clearing them stops the views from keeping it
        // reachable.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        ((CompoundButton) view7f090555).setOnCheckedChangeListener(null);
        // The line above needs the CompoundButton cast because View has no checked-change setter.
        view7f090555 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f09030e.setOnClickListener(null);
        view7f09030e = null;
        view7f09063d.setOnClickListener(null);
        view7f09063d = null;
        view7f090336.setOnClickListener(null);
        view7f090336 = null;
        // The bind-account listener has to be removed here, since this field is the only reference
        // to that view.
        view7f09030a.setOnClickListener(null);
        view7f09030a = null;
    }
}
