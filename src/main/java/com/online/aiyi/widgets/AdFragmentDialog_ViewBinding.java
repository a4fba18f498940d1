/*
 * ButterKnife binding for AdFragmentDialog. The constructor finds the ad_cover and closer views,
 * assigns mCover, and sends clicks on both through DebouncingOnClickListener to target.onClick;
 * unbind undoes all of this.
 */
package com.online.aiyi.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class AdFragmentDialog_ViewBinding implements Unbinder {
  private AdFragmentDialog target;

  private View adCoverView;
  private View closerView;

  @UiThread
  public AdFragmentDialog_ViewBinding(AdFragmentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ad_cover, "field 'mCover' and method 'onClick'");
    target.mCover = Utils.castView(view, R.id.ad_cover, "field 'mCover'", ImageView.class);
    adCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closer, "method 'onClick'");
    closerView = view;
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
    AdFragmentDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;

    // Removing the listeners means the views no longer hold a reference back to the fragment.
    adCoverView.setOnClickListener(null);
    adCoverView = null;
    closerView.setOnClickListener(null);
    closerView = null;
  }
}
