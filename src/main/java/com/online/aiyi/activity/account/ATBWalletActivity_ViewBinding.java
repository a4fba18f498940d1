/*
 * Looks up each view that ATBWalletActivity declares, by id under the given root, and assigns it
 * to the matching field. The lookup fails with the field name in the message when an id is missing
 * or a view has the wrong type. The back and recharge views also get debounced click listeners
 * that both forward to onViewClicked, which tells them apart by id. Those two views are kept so
 * that unbind can remove their listeners; unbind nulls every bound field and can run only once.
 */
package com.online.aiyi.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.online.aiyi.R;
import com.online.aiyi.widgets.CustomRecyclerView;

public class ATBWalletActivity_ViewBinding implements Unbinder {
  private ATBWalletActivity target;

  private View viewBack;

  private View viewRecharge;

  @UiThread
  public ATBWalletActivity_ViewBinding(ATBWalletActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ATBWalletActivity_ViewBinding(final ATBWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBarView = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarView'", AppBarLayout.class);
    target.mActionBarView = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBarView'", RelativeLayout.class);
    // This view is both the mBackView field and a click target, so it is found once, cast to
    // ImageView, and kept in viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleNameView = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rcl_content, "field 'mContentView'", CustomRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshScrollView.class);
    target.mTitleAtbBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_title_atb_balance, "field 'mTitleAtbBalanceView'", TextView.class);
    target.mAtbBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_atb_balance, "field 'mAtbBalanceView'", TextView.class);
    target.mRecordHintView = Utils.findRequiredViewAsType(source, R.id.tv_record_hint, "field 'mRecordHintView'", TextView.class);
    target.mNoRecordView = Utils.findRequiredViewAsType(source, R.id.iv_no_record, "field 'mNoRecordView'", ImageView.class);
    // Same pattern as the back view: found once, cast to TextView for mRechargeView, and kept in
    // viewRecharge for unbind.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mRechargeView' and method 'onViewClicked'");
    target.mRechargeView = Utils.castView(view, R.id.tv_recharge, "field 'mRechargeView'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nscroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ATBWalletActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarView = null;
    target.mActionBarView = null;
    target.mBackView = null;
    target.mTitleNameView = null;
    target.mContentView = null;
    target.mRefreshView = null;
    target.mTitleAtbBalanceView = null;
    target.mAtbBalanceView = null;
    target.mRecordHintView = null;
    target.mNoRecordView = null;
    target.mRechargeView = null;
    target.mNestedScrollView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
