/*
 * Connects CourseAskFragment to its layout by looking up the ask_rv RecyclerView in the given view
 * and storing it in mAskRv, then clears that field again on unbind.
 */
package com.online.aiyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class CourseAskFragment_ViewBinding implements Unbinder {
  private CourseAskFragment target;

  @UiThread
  public CourseAskFragment_ViewBinding(CourseAskFragment target, View source) {
    this.target = target;

    target.mAskRv = Utils.findRequiredViewAsType(source, R.id.ask_rv, "field 'mAskRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAskFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAskRv = null;
  }
}
