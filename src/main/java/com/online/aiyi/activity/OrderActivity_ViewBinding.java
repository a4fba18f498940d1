/*
 * Connects OrderActivity's view fields and click handling to its layout through ButterKnife. The
 * constructor looks up each required view by id in a source view and stores it in the activity's
 * field. It also attaches debouncing click listeners that all forward to the activity's single
 * onClick(View). The clicked views are also kept in this object, so unbind() can later null the
 * activity's fields and detach every listener it attached. The constructor must run before the
 * activity reads any bound field, and unbind() may run only once per instance.
 */
package com.online.aiyi.activity;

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
 * Holds the activity while bound; unbind() sets it to null, and that is how a second unbind() is
 * detected.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Views that got a click listener are kept here because four of them (left button, Alipay row,
   * WeChat row, agreement text) have no activity field through which unbind() could reach them.
   */
  private View viewAgreeCheck;

  private View viewPay;

  private View viewLeftBtn;

  private View viewAlipay;

  private View viewWallet;

  private View viewWxpay;

  private View viewPayAgreement;

  /**
   * Searches the window's decor view, so the whole content hierarchy is covered; the layout must
   * already be set, or the required lookups throw.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and ButterKnife puts it in the exception thrown when
    // the id is absent or the view has another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'mAlipay'", CheckBox.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'mWx'", CheckBox.class);
    target.mWallet = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'mWallet'", CheckBox.class);
    // A view that is both a field and a click target is looked up once as a plain View, cast for
    // the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
    viewPay = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on pay is handled once; every listener calls the same onClick, which must tell views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_check, "field 'mAgree' and method 'onClick'");
    target.mAgree =Utils.castView(view , R.id.agree_check, "field 'mAgree'", CheckBox.class);
    viewAgreeCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "field 'mWalletParentView' and method 'onClick'");
    target.mWalletParentView = Utils.castView(view, R.id.wallet, "field 'mWalletParentView'", RelativeLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'walletTitle'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mNeed = Utils.findRequiredViewAsType(source, R.id.need, "field 'mNeed'", TextView.class);

    target.settlePriceView =Utils.findRequiredViewAsType(source, R.id.settle_price, "field 'settlePriceView'", TextView.class);
    target.totalMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyView'", TextView.class);


    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.ctitle, "field 'mCourseTitle'", TextView.class);
    target.mCourseDiscribe = Utils.findRequiredViewAsType(source, R.id.discribe, "field 'mCourseDiscribe'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mCover'", ImageView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.salecount, "field 'mCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mFPrice = Utils.findRequiredViewAsType(source, R.id.flash_price, "field 'mFPrice'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    // The remaining clickable views have no activity field; only their listener is attached.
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
    viewPayAgreement = view;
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
    OrderActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.mAlipay = null;
    target.mWx = null;
    target.mWallet = null;
    target.mPay = null;
    target.mAgree = null;
    target.mWalletParentView = null;
    target.ivWallet = null;
    target.walletTitle = null;
    target.mBalance = null;
    target.mNeed = null;
    target.settlePriceView = null;
    target.totalMoneyView = null;
    target.mCourseTitle = null;
    target.mCourseDiscribe = null;
    target.mCover = null;
    target.mCount = null;
    target.mPrice = null;
    target.mFPrice = null;
    target.mScore = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through target, and
    // nulling the view fields means this object keeps no views either.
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
    viewPayAgreement.setOnClickListener(null);
    viewPayAgreement = null;
  }
}
