/*
 * Finds the activity's two views by id under a root view and stores them on its fields, then nulls
 * those fields again on unbind, dropping the binding's own hold on the activity first.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MicPlayListActivity's refresh layout and video list. unbind() clears them and may run only
 * once.
 */
public class MicPlayListActivity_ViewBinding implements Unbinder {
  private MicPlayListActivity target;

  @UiThread
  public MicPlayListActivity_ViewBinding(MicPlayListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicPlayListActivity_ViewBinding(MicPlayListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicPlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail the check above.
    this.target = null;

    target.mSmart = null;
    target.mRv = null;
  }
}
