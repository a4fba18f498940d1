/*
 * Connects NotificationActivity's title, list and divider fields to the views with matching ids,
 * and routes clicks on left_btn to the activity's onClick. unbind reverses all of this and clears
 * the stored activity reference.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view7f09016a;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPTRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPTRV'", PullToRefreshRecyclerView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view7f09016a = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind fails here, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPTRV = null;
    target.mDivider = null;

    // Detaches the listener so the view no longer references the activity.
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
