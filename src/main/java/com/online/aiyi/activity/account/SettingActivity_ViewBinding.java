/*
 * Binds the settings screen's views to fields of a SettingActivity, sends their events to it, and
 * undoes both in unbind. The constructor finds each view by id and stores it in the activity. For
 * interactive views it also keeps the view in a private field and attaches a listener that calls
 * back into the activity. Five click targets share onViewClicked, while the wifi switch goes to
 * onWifiSetChange. unbind may run only once; afterwards the activity's bound fields are null and
 * no listener remains attached.
 */
package com.online.aiyi.activity.account;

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

import com.online.aiyi.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after it nulls
   * the activity's copy; views without listeners need no such field.
   */
  private View viewIvBack;

  private View viewSwitchWifi;

  private View viewLlClearCache;

  private View viewLlChangePsw;

  private View viewTvLoginOut;

  private View viewLlPrivacy;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    viewIvBack = view;
    // Butterknife's debouncing listener ignores further clicks until shortly after one is handled,
    // so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_wifi, "field 'mSwitchWifiView' and method 'onWifiSetChange'");
    target.mSwitchWifiView = Utils.castView(view, R.id.switch_wifi, "field 'mSwitchWifiView'", SwitchCompat.class);
    viewSwitchWifi = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onWifiSetChange(buttonView, isChecked);
      }
    });
    // Display-only views are bound without a listener.
    target.mCacheSizeView = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mClearCacheView' and method 'onViewClicked'");
    target.mClearCacheView = Utils.castView(view, R.id.ll_clear_cache, "field 'mClearCacheView'", LinearLayout.class);
    viewLlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_psw, "field 'mChangePswView' and method 'onViewClicked'");
    target.mChangePswView = Utils.castView(view, R.id.ll_change_psw, "field 'mChangePswView'", LinearLayout.class);
    viewLlChangePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mLoginOutView' and method 'onViewClicked'");
    target.mLoginOutView = Utils.castView(view, R.id.tv_login_out, "field 'mLoginOutView'", TextView.class);
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mPrivacyView' and method 'onViewClicked'");
    target.mPrivacyView = Utils.castView(view, R.id.ll_privacy, "field 'mPrivacyView'", LinearLayout.class);
    viewLlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSwitchWifiView = null;
    target.mCacheSizeView = null;
    target.mClearCacheView = null;
    target.mChangePswView = null;
    target.mLoginOutView = null;
    target.mVersionView = null;
    target.mPrivacyView = null;

    // Removing listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable; the switch's checked-change callback is cleared the same way.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    ((CompoundButton) viewSwitchWifi).setOnCheckedChangeListener(null);
    viewSwitchWifi = null;
    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;
    viewLlChangePsw.setOnClickListener(null);
    viewLlChangePsw = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewLlPrivacy.setOnClickListener(null);
    viewLlPrivacy = null;
  }
}
