/*
 * Binds HistoryListActivity's title, refresh layout and list by ID, and attaches a debounced click
 * listener to the left option view that calls onClick. The one-argument constructor binds against
 * the window's decor view, so it needs the layout already set. unbind nulls those fields, detaches
 * the listener and clears the target, so a second call throws.
 */
package com.online.aiyi.dbteacher.activity;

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

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  /**
   * Kept so unbind can remove the listener from the left option view.
   */
  private View view2131296933;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryListActivity_ViewBinding(final HistoryListActivity target, View source) {
    this.target = target;

    View view;
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mtitle'", TextView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_option_left, "method 'onClick'");
    view2131296933 = view;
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
    HistoryListActivity target = this.target;
    // target is nulled on the first unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.mSmart = null;
    target.mRv = null;

    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
