/*
 * Butter Knife binding for AlipayActivity. The constructor finds the WebView, the back button and
 * the title in the given view tree and writes them into the activity's package-private fields. It
 * also routes back-button clicks to onViewClicked, and unbind reverses all of this once.
 */
package com.online.aiyi.activity.account;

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

  private View ivBackView;

  @UiThread
  public AlipayActivity_ViewBinding(AlipayActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayActivity_ViewBinding(final AlipayActivity target, View source) {
    this.target = target;

    View view;
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.web, "field 'mAlipay'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipay = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Drops the listener so the view no longer holds a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
