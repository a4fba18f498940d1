/*
 * Fills CourseAppraiseFragment's view fields from its inflated root and clears them again on
 * unbind. No listeners are set, so unbind only has to null the fields. Every lookup is required: a
 * missing id or a view of the wrong class throws during construction, and the message names the
 * field.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.StartsGroupView;

public class CourseAppraiseFragment_ViewBinding implements Unbinder {
  private CourseAppraiseFragment target;

  @UiThread
  public CourseAppraiseFragment_ViewBinding(CourseAppraiseFragment target, View source) {
    this.target = target;

    target.mAppraisRv = Utils.findRequiredViewAsType(source, R.id.apprais_list, "field 'mAppraisRv'", RecyclerView.class);
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.myrecord, "field 'mRecord'", RelativeLayout.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mP1 = Utils.findRequiredViewAsType(source, R.id.p1, "field 'mP1'", ProgressBar.class);
    target.mP2 = Utils.findRequiredViewAsType(source, R.id.p2, "field 'mP2'", ProgressBar.class);
    target.mP3 = Utils.findRequiredViewAsType(source, R.id.p3, "field 'mP3'", ProgressBar.class);
    target.mP4 = Utils.findRequiredViewAsType(source, R.id.p4, "field 'mP4'", ProgressBar.class);
    target.mP5 = Utils.findRequiredViewAsType(source, R.id.p5, "field 'mP5'", ProgressBar.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // The cast to StartsGroupView is what lets the fragment's initView call setStars on mStarts.
    target.mStarts = Utils.findRequiredViewAsType(source, R.id.starts, "field 'mStarts'", StartsGroupView.class);
    // mNoData stays a plain View because the fragment only toggles its visibility.
    target.mNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAppraiseFragment target = this.target;
    // target is read into a local and then nulled. The fields can still be cleared through the
    // local, and any later call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppraisRv = null;
    target.mRecord = null;
    target.mScore = null;
    target.mP1 = null;
    target.mP2 = null;
    target.mP3 = null;
    target.mP4 = null;
    target.mP5 = null;
    target.mCount = null;
    target.mStarts = null;
    target.mNoData = null;
  }
}
