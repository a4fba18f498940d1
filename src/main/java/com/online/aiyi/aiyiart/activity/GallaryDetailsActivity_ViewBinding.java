/*
 * Assigns the activity's single ViewPager field from the layout and nulls it again in unbind.
 * There are no click listeners to detach, and a second unbind throws because target is already
 * null.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class GallaryDetailsActivity_ViewBinding implements Unbinder {
  private GallaryDetailsActivity target;

  @UiThread
  public GallaryDetailsActivity_ViewBinding(GallaryDetailsActivity target) {
    // Looks in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallaryDetailsActivity_ViewBinding(GallaryDetailsActivity target, View source) {
    this.target = target;

    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallaryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
  }
}
