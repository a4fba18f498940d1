/*
 * Looks up NewInforActivity's title TextView and WebView and connects its back view to
 * target.onClick with a debouncing listener; the ids come from more than one R class. unbind may
 * run only once: it clears the target, nulls both fields and detaches the back listener.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarato.camera.R;

public class NewInforActivity_ViewBinding implements Unbinder {
  private NewInforActivity target;

  private View view2131296903;

  @UiThread
  public NewInforActivity_ViewBinding(NewInforActivity target) {
    // The decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInforActivity_ViewBinding(final NewInforActivity target, View source) {
    this.target = target;

    View view;
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.mWv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.wv, "field 'mWv'", WebView.class);
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "method 'onClick'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInforActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.mWv = null;

    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
