/*
 * Binds PickTicketActivity's RecyclerView to mRv and gives iv_back a debouncing listener that
 * calls onClick; unbind clears mRv and the listener, and throws if called a second time.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

/**
 * Binds PickTicketActivity's coupon list and sends the back click to onClick.
 */
public class PickTicketActivity_ViewBinding implements Unbinder {
  private PickTicketActivity target;

  private View viewBack;

  @UiThread
  public PickTicketActivity_ViewBinding(PickTicketActivity target) {
    // Uses the decor view, so the content view must have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickTicketActivity_ViewBinding(final PickTicketActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing from source or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
    // iv_back has no field, so the view is held only to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    PickTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
