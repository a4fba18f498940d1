/*
 * Attaches GuideActivity's banner field to the view with id mzbv in a given root view, by default
 * the window's decor view. unbind clears that field. A second unbind throws instead of running
 * twice.
 */
package com.online.aiyi.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.zhouwei.mzbanner.MZBannerView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not an MZBannerView, so a layout without the
    // banner fails at bind time.
    target.mZBV = Utils.findRequiredViewAsType(source, R.id.mzbv, "field 'mZBV'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBV = null;
  }
}
