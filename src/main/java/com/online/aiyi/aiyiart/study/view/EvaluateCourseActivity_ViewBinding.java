/*
 * Looks up the course name label, tab strip and list in the given view tree and stores them in the
 * activity's fields. It also hooks the back icon and the submit text to the activity's single
 * onViewClicked handler. unbind undoes this once: it clears those fields and both listeners and
 * nulls its own target, so a second call throws IllegalStateException.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

/**
 * Binds EvaluateCourseActivity's views and sends the back and submit clicks to onViewClicked.
 */
public class EvaluateCourseActivity_ViewBinding implements Unbinder {
  private EvaluateCourseActivity target;

  private View viewBack;

  private View viewSubmit;

  @UiThread
  public EvaluateCourseActivity_ViewBinding(EvaluateCourseActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateCourseActivity_ViewBinding(final EvaluateCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCourseName'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Both clicks go through ButterKnife's debouncing listener, which ignores repeat taps in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseName = null;
    target.mTab = null;
    target.mRv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
