/*
 * Binds CommonLiveListFragment's view fields from a given root view and routes search-box clicks
 * to the fragment's no-argument onViewClicked. Only the search view gets a listener, so it is the
 * one view this object keeps for unbind to detach. Unlike the activity binding above, there is
 * only the (target, source) constructor, because the fragment supplies its own inflated view.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;

public class CommonLiveListFragment_ViewBinding implements Unbinder {
  private CommonLiveListFragment target;

  private View searchTvView;

  @UiThread
  public CommonLiveListFragment_ViewBinding(final CommonLiveListFragment target, View source) {
    this.target = target;

    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    // ivBack has no click handler here, so a single findRequiredViewAsType call does both the
    // lookup and the type check.
    target.ivBack = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, com.online.aiyi.R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vpLive = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.vp_live, "field 'vpLive'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLiveListFragment target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.ivBack = null;
    target.searchTv = null;
    target.vpLive = null;
    target.tab = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
