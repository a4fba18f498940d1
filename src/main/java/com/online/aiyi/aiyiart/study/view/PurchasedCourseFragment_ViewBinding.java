/*
 * Fills PurchasedCourseFragment's three bound views from its root view and clears them on unbind.
 * No click handlers are bound here; the fragment registers its own refresh, load-more and item
 * listeners.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchasedCourseFragment_ViewBinding implements Unbinder {
  private PurchasedCourseFragment target;

  @UiThread
  public PurchasedCourseFragment_ViewBinding(PurchasedCourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or points to another view type, and
    // the message names the field.
    target.mTotalPurchaseView = Utils.findRequiredViewAsType(source, R.id.tv_total_purchase, "field 'mTotalPurchaseView'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mPurchaseCourseListView = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'mPurchaseCourseListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedCourseFragment target = this.target;
    // A second unbind throws. The fragment calls unbind once in each onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalPurchaseView = null;
    target.smartRefreshLayout = null;
    target.mPurchaseCourseListView = null;
  }
}
