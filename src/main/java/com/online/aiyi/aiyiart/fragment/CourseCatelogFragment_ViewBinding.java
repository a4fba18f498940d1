/*
 * Connects CourseCatelogFragment to its layout. The constructor finds the two required
 * RecyclerViews by id and stores them in mCategory and mAdvance, and unbind sets both back to
 * null.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class CourseCatelogFragment_ViewBinding implements Unbinder {
  private CourseCatelogFragment target;

  @UiThread
  public CourseCatelogFragment_ViewBinding(CourseCatelogFragment target, View source) {
    this.target = target;

    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'mCategory'", RecyclerView.class);
    target.mAdvance = Utils.findRequiredViewAsType(source, R.id.advance_rv, "field 'mAdvance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatelogFragment target = this.target;
    // Because target is cleared on the first unbind, a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategory = null;
    target.mAdvance = null;
  }
}
