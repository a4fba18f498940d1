/*
 * Connects the membership order screen's views to VipOrderActivity fields and sends all of its
 * taps to the activity's single onClick method. The constructor binds twenty fields by id and puts
 * a debouncing click listener on seven views. Four of those seven (left_btn, alipay, wxpay,
 * tv_pay_agreement) are not stored in the activity at all. unbind may be called once; it nulls the
 * twenty fields and removes the seven listeners.
 */
package com.online.aiyi.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class VipOrderActivity_ViewBinding implements Unbinder {
  private VipOrderActivity target;

  /**
   * Each view with a listener is kept here so unbind can remove it; these fields are the only
   * references to the four views that have no activity field.
   */
  private View viewPay;

  private View viewAgreeCheck;

  private View viewWallet;

  private View viewWxpay;

  private View viewAlipay;

  private View viewLeftBtn;

  private View viewTvPayAgreement;

  @UiThread
  public VipOrderActivity_ViewBinding(VipOrderActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipOrderActivity_ViewBinding(final VipOrderActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    // mAlipay, mWx and mWallet are the check boxes; taps reach them through the separate alipay,
    // wxpay and wallet views bound below, and onClick maps each tap to its box.
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'mAlipay'", CheckBox.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'mWx'", CheckBox.class);
    target.mWallet = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'mWallet'", CheckBox.class);
    // findRequiredView throws if the id is missing, naming the field and method from the quoted
    // text; castView throws if the view is not the stated type.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_check, "field 'mAgree' and method 'onClick'");
    target.mAgree = Utils.castView(view, R.id.agree_check, "field 'mAgree'", CheckBox.class);
    viewAgreeCheck = view;
    // The agreement box toggles itself when tapped, and this listener then lets onClick refresh
    // the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.ctitle, "field 'mCourseTitle'", TextView.class);
    target.mCourseDiscribe = Utils.findRequiredViewAsType(source, R.id.discribe, "field 'mCourseDiscribe'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mCover'", ImageView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.salecount, "field 'mCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mFPrice = Utils.findRequiredViewAsType(source, R.id.flash_price, "field 'mFPrice'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mNeed = Utils.findRequiredViewAsType(source, R.id.need, "field 'mNeed'", TextView.class);
    target.mInfoName = Utils.findRequiredViewAsType(source, R.id.title_courseinfor, "field 'mInfoName'", TextView.class);
    target.mSettlePrice = Utils.findRequiredViewAsType(source, R.id.settle_price, "field 'mSettlePrice'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mPayPrice'", TextView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'walletTitle'", TextView.class);
    // updateOrderInfo may call setClickable(false) on this view, which stops taps from reaching
    // this listener.
    view = Utils.findRequiredView(source, R.id.wallet, "field 'mWalletParentView' and method 'onClick'");
    target.mWalletParentView = Utils.castView(view, R.id.wallet, "field 'mWalletParentView'", RelativeLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for their click have no activity field.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay, "method 'onClick'");
    viewWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_agreement, "method 'onClick'");
    viewTvPayAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind sees this binding as already cleared.
    this.target = null;

    target.topTitle = null;
    target.mAlipay = null;
    target.mWx = null;
    target.mWallet = null;
    target.mPay = null;
    target.mAgree = null;
    target.mCourseTitle = null;
    target.mCourseDiscribe = null;
    target.mCover = null;
    target.mCount = null;
    target.mPrice = null;
    target.mFPrice = null;
    target.mScore = null;
    target.mBalance = null;
    target.mNeed = null;
    target.mInfoName = null;
    target.mSettlePrice = null;
    target.mPayPrice = null;
    target.walletTitle = null;
    target.mWalletParentView = null;

    // Detaching listeners releases the anonymous classes that capture the activity, so the views
    // no longer keep it alive.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewAgreeCheck.setOnClickListener(null);
    viewAgreeCheck = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWxpay.setOnClickListener(null);
    viewWxpay = null;
    viewTvPayAgreement.setOnClickListener(null);
    viewTvPayAgreement = null;
  }
}
