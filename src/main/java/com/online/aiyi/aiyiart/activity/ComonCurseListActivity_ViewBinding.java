/*
 * Connects ComonCurseListActivity's fields to its layout in ButterKnife's pattern, searching the
 * window's decor view unless a root is given. The back and search views are looked up as plain
 * Views so the same objects can take debouncing listeners that call onViewClicked. The tab strip
 * is bound as a SmartTabLayout. unbind nulls every field, detaches both listeners, and throws if
 * it was already called.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ComonCurseListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private ComonCurseListActivity target;

  /**
   * These references exist only so unbind can clear the click listeners it set.
   */
  private View ivBackView;
  private View searchTvView;

  @UiThread
  public ComonCurseListActivity_ViewBinding(ComonCurseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComonCurseListActivity_ViewBinding(final ComonCurseListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in the message if the id is not in the layout, so a
    // missing view fails here.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener turns a quick double tap into one onViewClicked call.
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
    // findRequiredViewAsType also checks the type, so the layout's viewpagertab must be a
    // SmartTabLayout or binding throws.
    target.tab = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.viewpagertab, "field 'tab'", SmartTabLayout.class);
    target.vpLive = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.vp_live, "field 'vpLive'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComonCurseListActivity target = this.target;
    // A second unbind call is rejected with an exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.ivBack = null;
    target.searchTv = null;
    target.tab = null;
    target.vpLive = null;

    // Detaching the listeners stops the views from holding the activity through their anonymous
    // listener objects.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
