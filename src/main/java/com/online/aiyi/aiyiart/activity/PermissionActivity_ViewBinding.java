/*
 * Wires PermissionActivity's tv_confirm view into its mConfirm field and forwards taps on it to
 * onClick through a ButterKnife debouncing listener; unbind reverses both and may run only once.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

/**
 * Binds PermissionActivity's confirm button as a field and routes its clicks to onClick.
 */
public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  private View viewConfirm;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click; the description string is used only in the
    // exception thrown when tv_confirm is absent.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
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
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
