/*
 * Attaches FriendsActivity's annotated fields to views found under a root view and sends clicks on
 * three views to target.onClick. Each click goes through a DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields and
 * removes the click listeners, and it may run only once.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  /**
   * These fields hold the views that received click listeners, so unbind can remove those
   * listeners later.
   */
  private View view7f09065a;

  private View view7f090328;

  private View view7f0902a5;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
    this.target = target;

    View view;
    target.mTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTv'", TextView.class);
    // Looks up a required view whose field is also a click target. The description string is used
    // in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight'", TextView.class);
    view7f09065a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.list_rv, "field 'mList'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.smart, "field 'mSmart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mEmty' and method 'onClick'");
    target.mEmty = Utils.castView(view, R.id.ll_no_data, "field 'mEmty'", RelativeLayout.class);
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmtyBTN = Utils.findRequiredViewAsType(source, R.id.emty_tv, "field 'mEmtyBTN'", TextView.class);
    target.mRecord_iv = Utils.findRequiredViewAsType(source, R.id.iv_no_record, "field 'mRecord_iv'", ImageView.class);
    // The left option is bound only for its click, so no field is assigned for it.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
    view7f0902a5 = view;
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
    // Nulls target before clearing anything, so a second unbind call throws IllegalStateException
    // instead of clearing twice.
    FriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mRight = null;
    target.mList = null;
    target.mSmart = null;
    target.mEmty = null;
    target.mEmtyBTN = null;
    target.mRecord_iv = null;

    // Detaches each click listener and drops the view reference, so the views no longer point back
    // to the activity.
    view7f09065a.setOnClickListener(null);
    view7f09065a = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
  }
}
