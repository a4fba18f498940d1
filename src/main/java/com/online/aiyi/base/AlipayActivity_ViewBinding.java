/*
 * Connects AlipayActivity's view fields and back-button click to views in the layout using
 * ButterKnife helpers, and disconnects them on unbind. The one-argument constructor searches the
 * window's decor view. Each required lookup fails at once if an id is missing or the view has the
 * wrong type. unbind may run only once and clears both the fields and the click listener.
 */
package com.online.aiyi.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class AlipayActivity_ViewBinding implements Unbinder {
  private AlipayActivity target;

  private View view7f090287;

  @UiThread
  public AlipayActivity_ViewBinding(AlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayActivity_ViewBinding(final AlipayActivity target, View source) {
    this.target = target;

    View view;
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.web, "field 'mAlipay'", WebView.class);
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so that unbind can later remove the listener from it.
    view7f090287 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.quarato.camera.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipay = null;
    target.ivBack = null;
    target.tvTitle = null;

    view7f090287.setOnClickListener(null);
    view7f090287 = null;
  }
}
