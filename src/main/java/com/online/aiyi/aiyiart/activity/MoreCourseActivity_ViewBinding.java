/*
 * Binds MoreCourseActivity's header title, RecyclerView and refresh layout into its fields. Taps
 * on iv_option_left go to target.onClick through a debouncing listener. unbind undoes this once:
 * it nulls the target so a repeat call throws, nulls the three fields and removes the listener
 * from the stored back view.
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

public class MoreCourseActivity_ViewBinding implements Unbinder {
  private MoreCourseActivity target;

  private View view2131296933;

  @UiThread
  public MoreCourseActivity_ViewBinding(MoreCourseActivity target) {
    // The decor view serves as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCourseActivity_ViewBinding(final MoreCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTop = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTop'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    // Only this view is stored, because it is the only one whose listener unbind has to remove.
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
    MoreCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTop = null;
    target.mRv = null;
    target.mSmart = null;

    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
