/*
 * Shows a membership order for a month or year plan and starts payment by WeChat, Alipay or wallet
 * balance. initObservers reads the plan and its type from the launching intent and fills the price
 * views. It also records the price and the unit string that later calls use. updateOrderInfo may
 * replace the displayed price and disable the wallet row, and updateCoinView shows the balance and
 * the shortfall. updateCheck and updateCoinView enable the pay button only while the agreement box
 * is checked.
 */
package com.online.aiyi.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.activity.BasePayActivity;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.bean.v1.VipListBean;
import com.online.aiyi.util.GlideUtil;

import java.text.DecimalFormat;

public class VipOrderActivity extends BasePayActivity {

  @BindView(R.id.title) TextView topTitle;
  @BindView(R.id.alipay_check) CheckBox mAlipay;
  @BindView(R.id.wx_check) CheckBox mWx;
  @BindView(R.id.wallet_check) CheckBox mWallet;
  @BindView(R.id.pay) TextView mPay;
  @BindView(R.id.agree_check) CheckBox mAgree;
  @BindView(R.id.ctitle) TextView mCourseTitle;
  @BindView(R.id.discribe) TextView mCourseDiscribe;
  @BindView(R.id.iv) ImageView mCover;
  @BindView(R.id.salecount) TextView mCount;
  @BindView(R.id.price) TextView mPrice;
  @BindView(R.id.flash_price) TextView mFPrice;
  @BindView(R.id.score) TextView mScore;
  @BindView(R.id.balance) TextView mBalance;
  @BindView(R.id.need) TextView mNeed;
  @BindView(R.id.title_courseinfor) TextView mInfoName;
  @BindView(R.id.settle_price) TextView mSettlePrice;
  @BindView(R.id.tv_pay_price) TextView mPayPrice;
  @BindView(R.id.tv1) TextView walletTitle;
  @BindView(R.id.wallet) RelativeLayout mWalletParentView;
  /**
   * Plan from the "vip_data" extra; its id goes with every payment request.
   */
  private VipListBean selectVipData;
  /**
   * From the "vip_type" extra: 17 selects month prices and 34 year prices; any other value,
   * including the default 0, sets no price.
   */
  private int type;
  /**
   * Price chosen by initDataToView, discounted or regular, later used to compute the shortfall.
   */
  private String payPrice;
  /**
   * Unit string sent with every payment method.
   */
  private String unit;


  @Override
  protected void initData2(Bundle bundle) {
    super.initData2(bundle);
    // Hides views of the layout that this screen leaves unused.
    findViewById(R.id.next_tv).setVisibility(View.GONE);
    topTitle.setText("购买会员");
    mInfoName.setText("会员信息");
    mScore.setVisibility(View.GONE);
    mCourseDiscribe.setVisibility(View.GONE);
    mCount.setVisibility(View.GONE);
    mPrice.setVisibility(View.GONE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vip_order;
  }

  @Override
  protected void initObservers() {
    type = getIntent().getIntExtra("vip_type", 0);
    // initDataToView dereferences this without a check, so the extra must be present.
    selectVipData = (VipListBean) getIntent().getSerializableExtra("vip_data");
    initDataToView(type, selectVipData);


  }

  private void initDataToView(int type, VipListBean dataBean) {
    GlideUtil.normalNetImg(this, dataBean.getIcon(), mCover);
    mCourseTitle.setText(dataBean.getName());
    switch (type) {
      case 17:// 购买月会员
        unit = "month";
        mFPrice.setText("一个月");
        // The discount is used only when getRangeTime is non-zero and the discount parses to a
        // non-zero number; a discount of "0" with rangeTime 5 falls back to getMonthPrice.
        // Float.parseFloat throws if formatPrice returns non-numeric text.
        if (dataBean.getRangeTime() != 0 && Float.parseFloat(formatPrice(dataBean.getMonthDiscountPrice())) != 0) {
          payPrice = dataBean.getMonthDiscountPrice();
          mSettlePrice.setText(payPrice);
          mPayPrice.setText(payPrice);
        } else {
          payPrice = dataBean.getMonthPrice();
          mSettlePrice.setText(payPrice);
          mPayPrice.setText(payPrice);
        }
        break;
      case 34:// 购买年会员
        unit = "year";
        mFPrice.setText("一年");
        if (dataBean.getRangeTime() != 0 && Float.parseFloat(formatPrice(dataBean.getYearDiscountPrice())) != 0) {
          payPrice = dataBean.getYearDiscountPrice();
          mSettlePrice.setText(payPrice);
          mPayPrice.setText(payPrice);
        } else {
          payPrice = dataBean.getYearPrice();
          mSettlePrice.setText(payPrice);
          mPayPrice.setText(payPrice);
        }
        break;
    }

  }


  // 将价格处理 显示
  private String getPrice(String price, String mPrice) {
    // Returns price minus balance, floored at zero: price "30" and balance "12.5" give 17.5,
    // formatted "17.50"; a balance of "50" gives "0.00", before formatPrice is applied.
    float f = Float.parseFloat(formatPrice(price));
    float f1 = Float.parseFloat(formatPrice(mPrice));
    float f2 = 0;
    if (f > f1) {
      f2 = f - f1;
    }
    DecimalFormat df = new DecimalFormat("##0.00");
    return formatPrice(df.format(f2));

  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @OnClick({ R.id.agree_check,R.id.tv_pay_agreement, R.id.wallet, R.id.left_btn, R.id.alipay, R.id.wxpay, R.id.pay })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.agree_check:
        updateCheck(mAgree);
        break;
      case R.id.alipay:
        updateCheck(mAlipay);
        break;
      case R.id.wallet:
        updateCheck(mWallet);
        break;
      case R.id.wxpay:
        updateCheck(mWx);
        break;
      // Tries WeChat first, then Alipay, then wallet; with none checked the tap only calls
      // UmengAgent.
      case R.id.pay:
        UmengAgent("buy_vip");
        if (mWx.isChecked()) {
          payVipByWechat(selectVipData.getId(),String.valueOf(1),unit);
          return;
        }

        if (mAlipay.isChecked()) {
          payByAlipay("vip", selectVipData.getId(),String.valueOf(1),unit);
          return;
        }


        if (mWallet.isChecked())
          showPayPasswordDialog("vip", selectVipData.getId(), formatPrice(mPayPrice.getText().toString()),String.valueOf(1),unit);
        break;
      case R.id.tv_pay_agreement:
        openPayAgreement();
        break;
      case R.id.left_btn:
        finish();
        break;
    }

  }

  private void updateCheck(CheckBox id) {
    // The agreement box keeps its own toggle; any other box becomes the only checked payment
    // method.
    boolean isMyself = id.equals(mAgree);
    if (!isMyself) {
      mAlipay.setChecked(false);
      mWx.setChecked(false);
      mWallet.setChecked(false);
      id.setChecked(true);
    }
    // Pay stays disabled until the agreement is checked and a price is showing.
    mPay.setEnabled(mAgree.isChecked() && !TextUtils.isEmpty(mPayPrice.getText().toString()));
  }

  @Override
  public void updateOrderInfo(String type, PayOrderInfoBean orderInfo) {
    // Replaces the displayed price with the level's regular month or year price from the order,
    // not the discount.
    if (TextUtils.equals(type, "vip")) {

      String mprice = "0";
      switch (this.type) {
        case 17:// 购买月会员
          mprice = orderInfo.getOrderInfo().getLevel().getMonthPrice();
          mSettlePrice.setText(mprice);
          mPayPrice.setText(mprice);
          break;
        case 34:// 购买年会员
          mprice = orderInfo.getOrderInfo().getLevel().getYearPrice();
          mSettlePrice.setText(mprice);
          mPayPrice.setText(mprice);
          break;
      }

      // A balance below that price stops the wallet row from taking taps and grays its title; with
      // an unknown type mprice stays "0", so this happens only for a negative balance.
      if (Float.parseFloat(formatPrice(mBalance.getText().toString())) <Float.parseFloat(formatPrice(mprice))){

          mWalletParentView.setClickable(false);
          walletTitle.setTextColor(getResources().getColor(R.color.gray7));
      }
    }
  }

  @Override
  public void onPayFailed() {


  }

  @Override
  public void onPaySuccess() {
    // RESULT_OK tells the launching screen the purchase completed.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void updateCoinView(String coins) {
    mBalance.setText(coins);
    mPay.setEnabled(mAgree.isChecked());

    switch (this.type) {
      case 17:// 购买月会员
        if (selectVipData.getRangeTime() != 0 && Float.parseFloat(formatPrice(selectVipData.getMonthDiscountPrice())) != 0) {
          // mNeed shows how far payPrice exceeds the balance; payPrice "99" with coins "100" gives
          // "0.00".
          mNeed.setText(getPrice(payPrice, coins));
        } else {
          mNeed.setText(getPrice(payPrice, coins));
        }
        break;
      case 34:// 购买年会员
        if (selectVipData.getRangeTime() != 0 && Float.parseFloat(formatPrice(selectVipData.getYearDiscountPrice())) != 0) {
          mNeed.setText(getPrice(payPrice, coins));
        } else {
          mNeed.setText(getPrice(payPrice, coins));
        }
        break;
    }
  }
}
