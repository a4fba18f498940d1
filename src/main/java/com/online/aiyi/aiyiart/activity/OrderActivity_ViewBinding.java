/*
 * Wires the order screen's layout into OrderActivity: twenty-two view fields and a set of
 * debounced click listeners, all bound in one constructor pass. Ids come from two R classes,
 * com.online.aiyi.R and com.weldemex.aiyilearning.R; each lookup uses the class it is written
 * with, and every id must match a view inside the same source view. Lookups run in order, so a
 * missing view throws partway through and leaves the earlier fields set. The wallet row, pay
 * button, agreement box and ticket row are both fields and listener holders. unbind() nulls the
 * fields first, then detaches the listeners.
 */
package com.online.aiyi.aiyiart.activity;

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

/**
 * Binds OrderActivity's view fields and routes clicks on eight views to its single onClick(View),
 * which tells them apart by id. unbind() undoes both and may run only once.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value is how a repeated unbind() is detected.
   */
  private OrderActivity target;

  /**
   * Each clickable view is held here only so unbind() can detach its listener later.
   */
  private View viewWallet;

  private View viewPay;

  private View viewAgreeCheck;

  private View viewTickteRl;

  private View viewLeftBtn;

  private View viewWxpay;

  private View viewAlipay;

  private View viewPayAgreement;

  /**
   * Binds against the decor view, so the content view must already be set.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    // Kept for unbind(), which nulls the same fields on this activity.
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted text names the field in that message.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mCover'", ImageView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.ctitle, "field 'mCourseTitle'", TextView.class);
    target.mCourseDiscribe = Utils.findRequiredViewAsType(source, R.id.discribe, "field 'mCourseDiscribe'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.salecount, "field 'mCount'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mFPrice = Utils.findRequiredViewAsType(source, R.id.flash_price, "field 'mFPrice'", TextView.class);
    // findRequiredView plus castView stores one view both as mWalletParentView and as the holder
    // of the listener; castView fails if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.wallet, "field 'mWalletParentView' and method 'onClick'");
    target.mWalletParentView = Utils.castView(view, com.weldemex.aiyilearning.R.id.wallet, "field 'mWalletParentView'", RelativeLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the wallet row, the balance id comes from com.weldemex.aiyilearning.R, unlike most ids
    // here.
    target.mBalance = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.balance, "field 'mBalance'", TextView.class);
    target.mNeed = Utils.findRequiredViewAsType(source, R.id.need, "field 'mNeed'", TextView.class);
    // The pay button is a TextView field that also takes clicks.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three payment check boxes are fields only; no listener is set on them here, so their ids
    // never reach onClick through this binding.
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'mAlipay'", CheckBox.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'mWx'", CheckBox.class);
    target.mWallet = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'mWallet'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agree_check, "field 'mAgree' and method 'onClick'");
    // A CheckBox toggles itself before its click listener runs, so onClick sees mAgree's new
    // checked state.
    target.mAgree = Utils.castView(view, R.id.agree_check, "field 'mAgree'", CheckBox.class);
    viewAgreeCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields; each lookup throws if the view is missing or of another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'walletTitle'", TextView.class);
    target.totalMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyView'", TextView.class);
    target.settlePriceView = Utils.findRequiredViewAsType(source, R.id.settle_price, "field 'settlePriceView'", TextView.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.tickte_tv, "field 'mTicket'", TextView.class);
    // mTickteGroup is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.tickte_rl, "field 'mTickteGroup' and method 'onClick'");
    target.mTickteGroup = view;
    viewTickteRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get a click listener but no field on the activity.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wxpay and alipay rows report clicks under their own ids, separate from the check boxes
    // above.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.wxpay, "method 'onClick'");
    viewWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.alipay, "method 'onClick'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement link's id is from com.online.aiyi.R, unlike the three lookups before it.
    view = Utils.findRequiredView(source, R.id.tv_pay_agreement, "method 'onClick'");
    viewPayAgreement = view;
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
    OrderActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, so any activity code that uses them after unbind() throws
    // NullPointerException.
    target.mCover = null;
    target.mCourseTitle = null;
    target.mCourseDiscribe = null;
    target.mCount = null;
    target.mScore = null;
    target.mPrice = null;
    target.mFPrice = null;
    target.mWalletParentView = null;
    target.mBalance = null;
    target.mNeed = null;
    target.mPay = null;
    target.mAlipay = null;
    target.mWx = null;
    target.mWallet = null;
    target.mAgree = null;
    target.topTitle = null;
    target.walletTitle = null;
    target.totalMoneyView = null;
    target.settlePriceView = null;
    target.ivWallet = null;
    target.mTicket = null;
    target.mTickteGroup = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable.
    viewWallet.setOnClickListener(null);
    // Nulling each held view also lets the binding object drop its last references into the
    // layout.
    viewWallet = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewAgreeCheck.setOnClickListener(null);
    viewAgreeCheck = null;
    viewTickteRl.setOnClickListener(null);
    viewTickteRl = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewWxpay.setOnClickListener(null);
    viewWxpay = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewPayAgreement.setOnClickListener(null);
    viewPayAgreement = null;
  }
}
