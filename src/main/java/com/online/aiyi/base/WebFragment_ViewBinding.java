/*
 * Connects a WebFragment's fields to views found under a given root view and wires two debounced
 * click handlers. The back icon calls onViewClicked and the share icon calls onShareClicked. Those
 * two views are kept here so unbind can detach their listeners. unbind clears all five bound
 * fields and both listeners, and a second call throws because the target has already been cleared.
 */
package com.online.aiyi.base;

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

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  private View ivBackView;

  private View contorlShareView;

  /**
   * There is no single-argument constructor here, so the caller must supply the fragment's
   * inflated root view as source.
   */
  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.quarato.camera.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.web, "field 'webView'", BridgeWebView.class);
    // top is found as a plain View with no cast, so a view of any type with that id satisfies the
    // lookup.
    target.top = Utils.findRequiredView(source, com.online.aiyi.R.id.top, "field 'top'");
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.contorl_share, "field 'shareView' and method 'onShareClicked'");
    target.shareView = Utils.castView(view, com.online.aiyi.R.id.contorl_share, "field 'shareView'", ImageView.class);
    contorlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    // Clearing target before touching the fields makes a repeated unbind fail fast instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.top = null;
    target.shareView = null;

    // Removing the listeners drops the anonymous classes that reach the fragment through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    contorlShareView.setOnClickListener(null);
    contorlShareView = null;
  }
}
