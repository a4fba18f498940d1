/*
 * Binds GallarySharedActivity's back icon, collect-all text and list, and routes clicks on the
 * first two through debouncing listeners to onViewClicked. The two clickable views are kept here
 * so unbind can detach their listeners. unbind also nulls the three activity fields and may run
 * only once.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class GallarySharedActivity_ViewBinding implements Unbinder {
  private GallarySharedActivity target;

  /**
   * Held only so unbind can remove the listeners after the activity's fields are cleared.
   */
  private View view7f090287;

  private View view7f0905fa;

  @UiThread
  public GallarySharedActivity_ViewBinding(GallarySharedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallarySharedActivity_ViewBinding(final GallarySharedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090287 = view;
    // Both listeners call onViewClicked, which switches on the id of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_collectall, "field 'tvCollectall' and method 'onViewClicked'");
    target.tvCollectall = Utils.castView(view, com.online.aiyi.R.id.tv_collectall, "field 'tvCollectall'", TextView.class);
    view7f0905fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list needs no click handler, so it is looked up and cast in one step.
    target.rvList = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallarySharedActivity target = this.target;
    // target is null after a first unbind, so a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCollectall = null;
    target.rvList = null;

    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f0905fa.setOnClickListener(null);
    view7f0905fa = null;
  }
}
