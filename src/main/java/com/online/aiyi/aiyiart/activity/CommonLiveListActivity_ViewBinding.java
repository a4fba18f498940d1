/*
 * Connects CommonLiveListActivity to its layout in ButterKnife's pattern. The views are looked up
 * under a root view and stored in the activity's annotated fields. The back and search views get
 * debouncing click listeners that call onViewClicked. unbind clears the fields and detaches those
 * listeners, and a second call throws.
 */
package com.online.aiyi.aiyiart.activity;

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

public class CommonLiveListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a second
   * call.
   */
  private CommonLiveListActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View ivBackView;
  private View searchTvView;

  @UiThread
  public CommonLiveListActivity_ViewBinding(CommonLiveListActivity target) {
    // With no source given, the window's decor view is the search root, so every id must exist
    // somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLiveListActivity_ViewBinding(final CommonLiveListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field if the id is missing, so a
    // layout change fails at bind time rather than later with a null field.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    // The view is fetched as a plain View before the cast because the same object must also take
    // the click listener.
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, com.online.aiyi.R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpLive = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.vp_live, "field 'vpLive'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLiveListActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.ivBack = null;
    target.searchTv = null;
    target.vpLive = null;
    target.tab = null;

    // Removing the listeners breaks the link from the views back to the activity, so nothing keeps
    // the activity alive after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
