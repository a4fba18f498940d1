/*
 * Binds the views of a CommonCourseListActivity layout into the activity's fields and wires their
 * click handling through ButterKnife's Unbinder contract. The constructor looks up each required
 * view from a root view, casting where a concrete type is needed. It also keeps the two clickable
 * views so that unbind can detach their listeners later. Both click handlers forward the clicked
 * view to the activity's onViewClicked, so the activity tells them apart by the view it receives.
 * Call unbind only once, because a second call throws.
 */
package com.online.aiyi.aiyiart.fragment;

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

public class CommonCourseListActivity_ViewBinding implements Unbinder {
  private CommonCourseListActivity target;

  private View ivBackView;

  private View searchTvView;

  @UiThread
  public CommonCourseListActivity_ViewBinding(CommonCourseListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCourseListActivity_ViewBinding(final CommonCourseListActivity target, View source) {
    this.target = target;

    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    // Resource ids come from three different R classes; findRequiredView throws if the id is not
    // found under source, putting the quoted description in the message.
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.netease.nim.uikit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept in this object so unbind can still clear the listener after the activity's ivBack field
    // has been nulled.
    ivBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main looper re-enables
    // it, so rapid taps reach onViewClicked once.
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
    target.tab = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.viewpagertab, "field 'tab'", SmartTabLayout.class);
    target.vpCourselist = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.vp_courselist, "field 'vpCourselist'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCourseListActivity target = this.target;
    // target is nulled right after this check, so any repeated unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.ivBack = null;
    target.searchTv = null;
    target.tab = null;
    target.vpCourselist = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
