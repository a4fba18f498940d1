/*
 * Binds HelpDocActivity's back icon, title and web view, and sends back-icon clicks through a
 * debouncing listener to onClick. unbind nulls the three fields and detaches that listener, and it
 * throws if called twice.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.netease.nim.uikit.R;

public class HelpDocActivity_ViewBinding implements Unbinder {
  private HelpDocActivity target;

  /**
   * The back icon is kept only so unbind can detach its listener.
   */
  private View view7f090287;

  @UiThread
  public HelpDocActivity_ViewBinding(HelpDocActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDocActivity_ViewBinding(final HelpDocActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and web view have no handlers, so each is found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.quarato.camera.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.web, "field 'mWv'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mWv = null;

    // The listener captures the activity, so removing it releases that reference.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
  }
}
