/*
 * Wires the list screen's views and click handlers. The constructor looks up each required view by
 * id, stores it in the screen's fields, and attaches debouncing click listeners that forward to
 * the screen's onClick. It keeps the clickable views so unbind can detach their listeners and
 * clear every field. unbind may be called only once per binding.
 */
package com.online.aiyi.aiyiart.activity;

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
   * Views with click listeners, kept only so unbind can remove those listeners.
   */
  private View topView;
  private View newView;
  private View cleanView;
  private View leftView;
  private View rightView;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // With no source view given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if a view id is missing or the view has the wrong
    // type, rather than leaving a field null.
    target.mFiv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mFiv'", ImageView.class);
    target.mFtv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFtv'", TextView.class);
    // Views that are both fields and click targets are found once, cast for the field, and saved
    // for later unbinding.
    view = Utils.findRequiredView(source, R.id.top_tv, "field 'mTop' and method 'onClick'");
    target.mTop = Utils.castView(view, R.id.top_tv, "field 'mTop'", TextView.class);
    topView = view;
    // Uses a DebouncingOnClickListener, so repeated taps arriving together are filtered before
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv, "field 'mNew' and method 'onClick'");
    target.mNew = Utils.castView(view, R.id.new_tv, "field 'mNew'", TextView.class);
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMenuGroup = Utils.findRequiredViewAsType(source, R.id.filter_group, "field 'mMenuGroup'", LinearLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mInput'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.list_rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
    target.mClean = view;
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    // The back and filter buttons are click targets only, so no screen field receives them.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_filter, "method 'onClick'");
    rightView = view;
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
    CourseListActivity target = this.target;
    // A second unbind call fails here because target was set to null on the first call.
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

    // Listeners are detached so the views no longer refer back to the screen after unbinding.
    topView.setOnClickListener(null);
    topView = null;
    newView.setOnClickListener(null);
    newView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
