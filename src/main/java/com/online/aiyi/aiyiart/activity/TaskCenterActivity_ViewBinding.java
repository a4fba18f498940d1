/*
 * Binds TaskCenterActivity's view fields to views looked up by id under a root view, sends clicks
 * on four of them to its onClick, and undoes all of this in unbind. findRequiredView fails when an
 * id is not in the layout, so every id here must exist in the activity's content. Views that get a
 * listener are also kept in fields so that unbind can detach them.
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
import com.online.aiyi.widgets.SiginDayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View rightOptionView;

  private View signBtnView;

  private View ivOptionLeftView;

  private View rulesBtnView;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTv'", TextView.class);
    // This one lookup fills the mRight field and also serves as a click source; the description
    // string names both for the error message.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight'", TextView.class);
    rightOptionView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSignCount = Utils.findRequiredViewAsType(source, R.id.sign_count_tv, "field 'mSignCount'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'mIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'mSignBtn' and method 'onClick'");
    target.mSignBtn = Utils.castView(view, R.id.sign_btn, "field 'mSignBtn'", TextView.class);
    signBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mG_sign = Utils.findRequiredView(source, R.id.sign_group, "field 'mG_sign'");
    target.mDays = Utils.findRequiredViewAsType(source, R.id.day_rv, "field 'mDays'", SiginDayView.class);
    target.mTasks = Utils.findRequiredViewAsType(source, R.id.tasks_rv, "field 'mTasks'", RecyclerView.class);
    target.mTasks1 = Utils.findRequiredViewAsType(source, R.id.tasks_rv1, "field 'mTasks1'", RecyclerView.class);
    target.mG_flash = Utils.findRequiredView(source, R.id.flash_group, "field 'mG_flash'");
    target.mG_daily = Utils.findRequiredView(source, R.id.daily_group, "field 'mG_daily'");
    target.mzb = Utils.findRequiredViewAsType(source, R.id.mzb, "field 'mzb'", MZBannerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.smart, "field 'mSmart'", SmartRefreshLayout.class);
    // The back and rules views have no field in the activity; only their click listener is set.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
    ivOptionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rules_btn, "method 'onClick'");
    rulesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. It clears every view field,
   * then removes the four click listeners so those views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mRight = null;
    target.mSignCount = null;
    target.mIntegral = null;
    target.mSignBtn = null;
    target.mG_sign = null;
    target.mDays = null;
    target.mTasks = null;
    target.mTasks1 = null;
    target.mG_flash = null;
    target.mG_daily = null;
    target.mzb = null;
    target.mSmart = null;

    rightOptionView.setOnClickListener(null);
    rightOptionView = null;
    signBtnView.setOnClickListener(null);
    signBtnView = null;
    ivOptionLeftView.setOnClickListener(null);
    ivOptionLeftView = null;
    rulesBtnView.setOnClickListener(null);
    rulesBtnView = null;
  }
}
