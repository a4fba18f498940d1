/*
 * Binds NotificationActivity's title, list, refresh layout and divider views from a root view, and
 * routes taps on left_btn to its onClick; unbind undoes all of it. The lookups use findRequired
 * helpers, so a layout missing one of these ids fails while this object is being built.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view7f0902de;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // With no root given, views are searched under the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.smart, "field 'mSmart'", SmartRefreshLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mDivider'");
    // The back button is kept in a field so unbind can detach its listener;
    // DebouncingOnClickListener ignores a click that follows another too closely.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
    view7f0902de = view;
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
    NotificationActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRv = null;
    target.mSmart = null;
    target.mDivider = null;

    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
  }
}
