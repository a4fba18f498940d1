/*
 * Fills LiveListFragment's three view fields from its root view and clears them again on unbind.
 * The constructor looks each view up by id and checks its type. Butter Knife's findRequired
 * helpers throw if a view is missing, so the layout must contain all three ids.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.emtyGroup = Utils.findRequiredView(source, R.id.emty, "field 'emtyGroup'");
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mLiveRv = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'mLiveRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emtyGroup = null;
    target.mSmart = null;
    target.mLiveRv = null;
  }
}
