/*
 * Looks up NewInforActivity's title text view and WebView in a root view and stores them in the
 * activity's fields. It also sends back-icon clicks to the activity's onClick, keeping the icon so
 * unbind can detach its listener.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class NewInforActivity_ViewBinding implements Unbinder {
  private NewInforActivity target;

  private View viewIvBack;

  @UiThread
  public NewInforActivity_ViewBinding(NewInforActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInforActivity_ViewBinding(final NewInforActivity target, View source) {
    this.target = target;

    View view;
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInforActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.mWv = null;

    // The listener is cleared before the reference is dropped, so the icon no longer holds the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
