/*
 * Looks up MoreCourseActivity's title text view and pull-to-refresh list in a root view and stores
 * them in the activity's fields. It also sends clicks on the left button to the activity's
 * onClick, keeping that button so unbind can remove its listener.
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

public class MoreCourseActivity_ViewBinding implements Unbinder {
  private MoreCourseActivity target;

  private View viewLeftBtn;

  @UiThread
  public MoreCourseActivity_ViewBinding(MoreCourseActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCourseActivity_ViewBinding(final MoreCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTop = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTop'", TextView.class);
    target.mPTRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPTRv'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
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
    MoreCourseActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTop = null;
    target.mPTRv = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
