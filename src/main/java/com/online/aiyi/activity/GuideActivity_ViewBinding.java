/*
 * Binds the guide screen's banner view to the GuideActivity field, and clears it again on unbind,
 * which throws if called a second time.
 */
package com.online.aiyi.activity;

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
