/*
 * Attaches SplashActivity's five view fields to views found by id in a root view, by default the
 * window's decor view. It also routes clicks on the ad image, skip button, cancel and confirm
 * views to target.onClick. Each clicked view is also kept in its own field, so unbind can remove
 * its listener after clearing the activity's fields. A second unbind throws instead of running
 * twice.
 */
package com.online.aiyi.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Holds the ad image view (ad_iv) so unbind can remove its click listener. The next three fields
   * hold skip_btn, tv_cancel and tv_confirm the same way.
   */
  private View view2131296368;

  private View view2131297559;

  private View view2131297776;

  private View view2131297790;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast and stored as mAd. The same reference gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ad_iv, "field 'mAd' and method 'onClick'");
    target.mAd = Utils.castView(view, R.id.ad_iv, "field 'mAd'", ImageView.class);
    view2131296368 = view;
    // A DebouncingOnClickListener filters rapid repeated taps before calling onClick. All four
    // clickable views use one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mAdGroup is a plain View, so no cast is needed.
    target.mAdGroup = Utils.findRequiredView(source, R.id.ad_group, "field 'mAdGroup'");
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'mTimer' and method 'onClick'");
    target.mTimer = Utils.castView(view, R.id.skip_btn, "field 'mTimer'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerifyAgreementView = Utils.findRequiredViewAsType(source, R.id.ll_verify_agreement, "field 'mVerifyAgreementView'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAd = null;
    target.mAdGroup = null;
    target.mTimer = null;
    target.mVerifyAgreementView = null;
    target.mContentView = null;

    // Removing the listeners drops their references to the activity once it has been unbound.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131297790.setOnClickListener(null);
    view2131297790 = null;
  }
}
