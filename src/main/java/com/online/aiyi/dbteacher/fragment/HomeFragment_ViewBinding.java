/*
 * Binds the fields of HomeFragment to views found by id inside a source view and routes six
 * clickable views to the fragment's single click method through ButterKnife's
 * DebouncingOnClickListener. The constructor runs on the UI thread once the layout exists, and
 * each required lookup throws if its id is absent, naming the field or method in the message.
 * unbind undoes all of it: it nulls the fragment's fields, detaches every listener, drops its own
 * references, and may run only once.
 */
package com.online.aiyi.dbteacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Each of these keeps a clicked view so unbind can remove its listener; for type, msg and
   * search_tv they are the only references, since the fragment gets no field for those.
   */
  private View view7f090466;

  private View view7f0903e3;

  private View view7f090112;

  private View view7f0906b3;

  private View view7f0903ab;

  private View view7f0904f7;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for every view that also gets a click listener.
    View view;
    target.emtyGroup = Utils.findRequiredView(source, R.id.emty, "field 'emtyGroup'");
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    // Found as a plain View first so the same reference can be cast to TextView for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.recomm_tv, "field 'gradeRecomm_tv' and method 'click'");
    target.gradeRecomm_tv = Utils.castView(view, R.id.recomm_tv, "field 'gradeRecomm_tv'", TextView.class);
    view7f090466 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first click has been
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same click method with the tapped view, so the fragment has to
        // tell the six views apart by id.
        target.click(p0);
      }
    });
    target.grade1 = Utils.findRequiredViewAsType(source, R.id.grade_rv, "field 'grade1'", RecyclerView.class);
    target.grade2 = Utils.findRequiredViewAsType(source, R.id.grade_rv1, "field 'grade2'", RecyclerView.class);
    target.mRecomm = Utils.findRequiredViewAsType(source, R.id.recommen_group, "field 'mRecomm'", RecyclerView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade_group, "field 'mGrade'", RecyclerView.class);
    target.gradeGroup = Utils.findRequiredView(source, R.id.up_grade, "field 'gradeGroup'");
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'mMsg'", ImageView.class);
    target.downGrade = Utils.findRequiredView(source, R.id.down_grade, "field 'downGrade'");
    view = Utils.findRequiredView(source, R.id.open_grade, "field 'openGrade' and method 'click'");
    target.openGrade = view;
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_grade, "field 'closeGrade' and method 'click'");
    target.closeGrade = view;
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound for its click only; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.type, "method 'click'");
    view7f0906b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg, "method 'click'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'click'");
    view7f0904f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call fails the check above.
    this.target = null;

    target.emtyGroup = null;
    target.mSmart = null;
    target.type_tv = null;
    target.gradeRecomm_tv = null;
    target.grade1 = null;
    target.grade2 = null;
    target.mRecomm = null;
    target.mGrade = null;
    target.gradeGroup = null;
    target.mMsg = null;
    target.downGrade = null;
    target.openGrade = null;
    target.closeGrade = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // fragment reachable.
    view7f090466.setOnClickListener(null);
    view7f090466 = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
