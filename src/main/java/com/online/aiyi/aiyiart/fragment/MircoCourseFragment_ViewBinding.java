/*
 * Binds the fragment's title, type list, refresh layout and course list to views by id, failing at
 * once if a required view is missing. unbind nulls those fields and may run only once.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MircoCourseFragment_ViewBinding implements Unbinder {
  private MircoCourseFragment target;

  @UiThread
  public MircoCourseFragment_ViewBinding(MircoCourseFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'title'", TextView.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mMicroRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mMicroRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MircoCourseFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.typeRv = null;
    target.mSmart = null;
    target.mMicroRv = null;
  }
}
