/*
 * Wires a CategoryFragment's @BindView fields to views in its layout and sends taps on the banner
 * image and the no-data view to bannerClick. Both clickable views are also kept here so unbind can
 * detach their listeners. Unbind nulls eight fields and may run only once.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View view2131296368;

  private View view2131297064;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCategory_1 = Utils.findRequiredViewAsType(source, R.id.category_1_rv, "field 'mCategory_1'", RecyclerView.class);
    target.mCategory_2 = Utils.findRequiredViewAsType(source, R.id.category_2_rv, "field 'mCategory_2'", RecyclerView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'mBottom'", RecyclerView.class);
    // The banner view is both a typed field and a click source, so it is found once, cast, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.ad_iv, "field 'mAd' and method 'bannerClick'");
    target.mAd = Utils.castView(view, R.id.ad_iv, "field 'mAd'", ImageView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClick(p0);
      }
    });
    target.mBottom_title = Utils.findRequiredView(source, R.id.bottom_group, "field 'mBottom_title'");
    view = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoData' and method 'bannerClick'");
    // mNoData is declared as View, so it is assigned without a cast.
    target.mNoData = view;
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClick(p0);
      }
    });
    // The error view gets no listener from this binding.
    target.mError = Utils.findRequiredView(source, R.id.ll_service_error, "field 'mError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCategory_1 = null;
    target.mCategory_2 = null;
    target.mBottom = null;
    target.mAd = null;
    target.mBottom_title = null;
    target.mNoData = null;
    target.mError = null;

    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
  }
}
