/*
 * Connects CourseListActivity's annotated fields to views in a layout and sends clicks on five
 * views to its onClick. The constructor looks up each required id and casts it to the field's
 * type. For clickable views it also keeps the view and attaches a debouncing click listener.
 * unbind clears the fields, detaches those listeners and drops the references, and it may only be
 * called once.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners it attached.
   */
  private View leftBtnView;

  private View cleanView;

  private View rightFilterView;

  private View topView;

  private View newView;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has the wrong type.
    target.mFiv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFiv'", ImageView.class);
    target.mFtv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFtv'", TextView.class);
    // top_tv is both a field and a click target, so it is looked up once, cast for the field, and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.top_tv, "field 'mTop' and method 'onClick'");
    target.mTop = Utils.castView(view, R.id.top_tv, "field 'mTop'", TextView.class);
    topView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv, "field 'mNew' and method 'onClick'");
    target.mNew = Utils.castView(view, R.id.new_tv, "field 'mNew'", TextView.class);
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMenuGroup = Utils.findRequiredViewAsType(source, R.id.filter_group, "field 'mMenuGroup'", LinearLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mInput'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
    // mClean is declared as a plain View, so no cast is needed.
    target.mClean = view;
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    // left_btn and right_filter have no fields and are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_filter, "method 'onClick'");
    rightFilterView = view;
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
    CourseListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFiv = null;
    target.mFtv = null;
    target.mTop = null;
    target.mNew = null;
    target.mMenuGroup = null;
    target.mInput = null;
    target.mRv = null;
    target.mClean = null;
    target.mSmart = null;

    // Removing the listeners stops the views from keeping anonymous classes that hold the
    // activity.
    topView.setOnClickListener(null);
    topView = null;
    newView.setOnClickListener(null);
    newView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightFilterView.setOnClickListener(null);
    rightFilterView = null;
  }
}
