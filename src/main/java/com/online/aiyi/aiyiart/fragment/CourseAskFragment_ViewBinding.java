/*
 * Connects CourseAskFragment to its layout. The constructor looks up the list and the empty-state
 * view by id and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.online.aiyi.aiyiart.fragment;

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
    target.mNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAskFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAskRv = null;
    target.mNoData = null;
  }
}
