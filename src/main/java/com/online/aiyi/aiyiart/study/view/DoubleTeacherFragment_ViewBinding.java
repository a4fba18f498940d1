/*
 * Connects DoubleTeacherFragment to its layout: nine views are found by id and stored in the
 * fragment's fields, and five views get ButterKnife debouncing listeners that all forward the
 * tapped view to the fragment's onViewClicked. The constructor takes an explicit source view
 * rather than a window. unbind reverses every step, clearing the fields first and then the
 * listeners.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DoubleTeacherFragment's fields to views in source and sends taps on the service error view
 * and the re-bind, timetable, about and task views to onViewClicked.
 */
public class DoubleTeacherFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which checks for null to reject a second call.
   */
  private DoubleTeacherFragment target;

  /**
   * Each of these five views is kept only so unbind can take its listener off.
   */
  private View viewServiceError;

  private View viewReBind;

  private View viewReClassSchedule;

  private View viewReAbout;

  private View viewReTask;

  @UiThread
  public DoubleTeacherFragment_ViewBinding(final DoubleTeacherFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.tvReName = Utils.findRequiredViewAsType(source, R.id.tv_re_name, "field 'tvReName'", TextView.class);
    target.tvReNumber = Utils.findRequiredViewAsType(source, R.id.tv_re_number, "field 'tvReNumber'", TextView.class);
    target.tvReClass = Utils.findRequiredViewAsType(source, R.id.tv_re_class, "field 'tvReClass'", TextView.class);
    target.mNoStudyView = Utils.findRequiredViewAsType(source, R.id.ll_not_study, "field 'mNoStudyView'", LinearLayout.class);
    // ll_service_error is both a field and a click target, so it is found once and then cast;
    // castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_service_error, "field 'mServiceErrorView' and method 'onViewClicked'");
    target.mServiceErrorView = Utils.castView(view, R.id.ll_service_error, "field 'mServiceErrorView'", LinearLayout.class);
    viewServiceError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked, so the view passed in is the only
        // thing that tells the five taps apart.
        target.onViewClicked(p0);
      }
    });
    // The study content, its job list, the refresh layout and the app bar follow; the refresh
    // layout comes from the id scroller.
    target.mStudyView = Utils.findRequiredViewAsType(source, R.id.coordinator_have_study, "field 'mStudyView'", CoordinatorLayout.class);
    target.mJobContentView = Utils.findRequiredViewAsType(source, R.id.recycler_job, "field 'mJobContentView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // These four views have no field on the fragment; the view is kept only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_re_bind, "method 'onViewClicked'");
    viewReBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_class_schedule, "method 'onViewClicked'");
    viewReClassSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_about, "method 'onViewClicked'");
    viewReAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_task, "method 'onViewClicked'");
    viewReTask = view;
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
    DoubleTeacherFragment target = this.target;
    // unbind may run only once; onDestroyView calls it, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the nine view fields are null, so fragment code that reaches them after unbind
    // must handle null.
    target.tvReName = null;
    target.tvReNumber = null;
    target.tvReClass = null;
    target.mNoStudyView = null;
    target.mServiceErrorView = null;
    target.mStudyView = null;
    target.mJobContentView = null;
    target.smartRefreshLayout = null;
    target.appBarLayout = null;

    // Clearing the listeners drops their reference to the fragment through the captured target.
    viewServiceError.setOnClickListener(null);
    // Dropping the view references lets the views go with the old layout.
    viewServiceError = null;
    viewReBind.setOnClickListener(null);
    viewReBind = null;
    viewReClassSchedule.setOnClickListener(null);
    viewReClassSchedule = null;
    viewReAbout.setOnClickListener(null);
    viewReAbout = null;
    viewReTask.setOnClickListener(null);
    viewReTask = null;
  }
}
