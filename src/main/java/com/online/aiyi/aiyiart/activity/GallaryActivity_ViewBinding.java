/*
 * Attaches GallaryActivity's annotated fields to views under a root view and sends clicks on the
 * back and collect views to target.onViewClicked through DebouncingOnClickListener. The file
 * imports the R class from the nim uikit package, so a bare R.id refers to that package's ids and
 * app ids are written as com.online.aiyi.R. unbind clears the fields and detaches both listeners.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.R;

public class GallaryActivity_ViewBinding implements Unbinder {
  private GallaryActivity target;

  /**
   * Holds the two clickable views so unbind can remove their listeners.
   */
  private View view7f090287;

  private View view7f0905f9;

  @UiThread
  public GallaryActivity_ViewBinding(GallaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallaryActivity_ViewBinding(final GallaryActivity target, View source) {
    this.target = target;

    View view;
    // The back button id comes from the uikit R class, matching the id used in the activity's
    // @BindView and @OnClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box, tab strip and pager are bound as fields only and get no listeners here.
    target.etSearch = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, com.online.aiyi.R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view7f0905f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabTab = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tab_tab, "field 'tabTab'", SlidingTabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.vp_pager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target first, so calling unbind again throws IllegalStateException.
    GallaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvCollect = null;
    target.tabTab = null;
    target.vpPager = null;

    // Removes both click listeners so the views stop calling into the finished activity.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f0905f9.setOnClickListener(null);
    view7f0905f9 = null;
  }
}
