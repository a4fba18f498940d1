/*
 * Checkout screen for one course. It loads the course detail for the intent's courseId, shows the
 * title, cover, student count, rating and prices, and requests order payment info, which arrives
 * in updateOrderInfo. Three checkboxes act as one choice of WeChat, Alipay or wallet coins. The
 * pay button needs both the agreement box and a non-empty total. The BasePayActivity overrides at
 * the bottom supply the id, price, type and payment choice, and take in coin balance, ticket and
 * price updates.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BasePayActivity;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;

public class OrderActivity extends BasePayActivity {
    String courseId;
    CourseDetialViewModel mCDVM;

    @BindView(R.id.iv)
    ImageView mCover;
    @BindView(R.id.ctitle)
    TextView mCourseTitle;
    @BindView(R.id.discribe)
    TextView mCourseDiscribe;
    @BindView(R.id.salecount)
    TextView mCount;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.flash_price)
    TextView mFPrice;
    @BindView(com.weldemex.aiyilearning.R.id.wallet)
    RelativeLayout mWalletParentView;
    @BindView(com.weldemex.aiyilearning.R.id.balance)
    TextView mBalance;

    @BindView(R.id.need)
    TextView mNeed;

    @BindView(R.id.pay)
    TextView mPay;

    @BindView(R.id.alipay_check)
    CheckBox mAlipay;
    @BindView(R.id.wx_check)
    CheckBox mWx;
    @BindView(R.id.wallet_check)
    CheckBox mWallet;

    @BindView(R.id.agree_check)
    CheckBox mAgree;
    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.tv1)
    TextView walletTitle;
    @BindView(R.id.tv_total_money)
    TextView totalMoneyView;
    @BindView(R.id.settle_price)
    TextView settlePriceView;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;

    @BindView(R.id.tickte_tv)
    TextView mTicket;
    @BindView(R.id.tickte_rl)
    View mTickteGroup;

    /**
     * targetId is the detail's default course id, not the intent's courseId; paying, ticket
     * picking and the order-info request all use it. targetPrice holds the total from
     * updateOrderInfo.
     */
    private String targetId;
    private String targetPrice;

    @Override
    protected void initModelObserver() {
        // This creates mCDVM, which initView dereferences, so this method must run before
        // initView.
        courseId = getIntent().getStringExtra("courseId");
        mCDVM = getViewModel().create(CourseDetialViewModel.class);
        mCDVM.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial courseDetial) {
                OrderActivity.this.updateView(courseDetial);
            }
        });
        mCDVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING shows the dialog and COMPLETE hides it; an error hides it and reports
                // with code -1.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        OrderActivity.this.showLoading(false, "");
                        break;
                    case BaseViewModel.COMPLETE:
                        OrderActivity.this.dismissLoading();
                        break;
                    case BaseViewModel.EORROR:
                        OrderActivity.this.dismissLoading();
                        CommUtil.Log_e("error %s", coder.msg);
                        OrderActivity.this.doNetError(true, -1, new Throwable(coder.msg));
                        break;
                    default:
                        // Statuses not listed above go to doNetError with their own code.
                        OrderActivity.this.doNetError(true, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        topTitle.setText("购买课程");
        // Passing mAgree leaves the payment boxes as the layout set them; it only recalculates the
        // order and sets the pay button.
        updateCheck(mAgree);
        // A detail the view model already holds is reused instead of being fetched again.
        if (mCDVM.Msg().getValue() == null) mCDVM.getDetail(courseId);
        else updateView(mCDVM.Msg().getValue());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateView(CourseDetial courseDetial) {
        // A null detail leaves every view and targetId untouched.
        if (courseDetial == null) return;
        targetId = courseDetial.getDefaultCourseId();
        // Requests the order payment info for the default course id under type "course".
        getOrderPaymentInfo("course", courseDetial.getDefaultCourseId());
        mCourseTitle.setText(courseDetial.getTitle());
        mCourseDiscribe.setText(courseDetial.getSubtitle());

        GlideUtil.normalNetImg(this, courseDetial.getCover().getMiddle(), mCover);

        //课程人数
        mCount.setText(getString(R.string.course_studentnumb, TextUtils.isEmpty(courseDetial.getStudentNum()) ? 0 : courseDetial.getStudentNum()));
        //评分；
        if (!TextUtils.isEmpty(courseDetial.getRating())) {
            // The rating goes through Double, e.g. "4" becomes "4.0 分". The 24px size span runs
            // from the space to the end, indices 3 to 5 here, covering " 分". A non-numeric rating
            // makes Double.valueOf throw.
            String socre = Double.valueOf(courseDetial.getRating()) + " 分";
            SpannableString ss = new SpannableString(socre);
            ss.setSpan(new AbsoluteSizeSpan(24), socre.indexOf(" "), socre.length(), 0);
            mScore.setText(ss);
        }
        CommUtil.priceFormate(getApplication(), mPrice, mFPrice, courseDetial.getOriginPrice(), courseDetial.getPrice());
    }

    @OnClick({com.weldemex.aiyilearning.R.id.left_btn, com.weldemex.aiyilearning.R.id.wxpay, com.weldemex.aiyilearning.R.id.wallet, com.weldemex.aiyilearning.R.id.alipay, R.id.tickte_rl, R.id.pay, R.id.agree_check, R.id.tv_pay_agreement})
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps before any case runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn:
                finish();
                break;
            case R.id.tickte_rl:
                gotoPickTicketActivity(targetId);
                break;
            case com.weldemex.aiyilearning.R.id.wxpay:
                updateCheck(mWx);
                break;
            case com.weldemex.aiyilearning.R.id.wallet:
                updateCheck(mWallet);
                break;
            case com.weldemex.aiyilearning.R.id.alipay:
                updateCheck(mAlipay);
                break;
            case R.id.agree_check:
                updateCheck(mAgree);
                break;
            case R.id.tv_pay_agreement:
                openPayAgreementActivity();
                break;
            case R.id.pay:
                if (TextUtils.isEmpty(targetId)) {
                    showToast("课程信息丢失");
                    return;
                }
                // Only the first ticked method is used, checked in the order WeChat, Alipay,
                // wallet; couponCode comes from the base class. Wallet payment also passes
                // getPayPrice and is skipped while the total text is empty.
                if (mWx.isChecked()) {
                    payWithWiXin(targetId, couponCode);
                } else if (mAlipay.isChecked()) {
                    payWithAlipay(targetId, couponCode);
                } else if (mWallet.isChecked()) {
                    if (!TextUtils.isEmpty(totalMoneyView.getText().toString()))
                        payWithCoin(targetId, getPayPrice(), couponCode);
                }
                break;
        }
    }

    /**
     * Ticking any payment box clears all three and then ticks that box, so at most one stays
     * ticked. The agreement box is left as the click toggled it. The order is then recalculated,
     * and pay is enabled only with agreement and a non-empty total.
     */
    private void updateCheck(CheckBox checked) {
        if (!checked.equals(mAgree)) {
            mAlipay.setChecked(false);
            mWx.setChecked(false);
            mWallet.setChecked(false);
            checked.setChecked(true);
        }
        calculatePayOrder();
        mPay.setEnabled(mAgree.isChecked() && !TextUtils.isEmpty(totalMoneyView.getText().toString()));
    }

    @Override
    public void updateOrderInfo(String type, PayOrderInfoBean info) {
        // Info for any type other than "course" is ignored.
        if (TextUtils.equals(type, "course")) {
            mBalance.setText(info.getAccount().getCash());
            mFPrice.setText(info.getTotalPrice());
            settlePriceView.setText(info.getTotalPrice());
            totalMoneyView.setText(info.getTotalPrice());
            // The tag stores the coin amount next to the displayed total.
            totalMoneyView.setTag(info.getCoinPayAmount());
            targetPrice = info.getTotalPrice();
            mPay.setEnabled(mAgree.isChecked());

            // The wallet row stops responding once the balance is below the total, e.g. a balance
            // of "5.00" against a total of "9.90". Both pass through formatPrice before
            // Float.parseFloat.
            if (Float.parseFloat(formatPrice(mBalance.getText().toString())) < Float.parseFloat(formatPrice(info.getTotalPrice()))) {
                mWalletParentView.setClickable(false);
                walletTitle.setTextColor(getResources().getColor(R.color.gray7));
            }
        }
    }

    @Override
    public String getTargetPrice() {
        return targetPrice;
    }

    @Override
    public String getTargetType() {
        return "course";
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public String getUnit() {
        return null;
    }

    @Override
    public String getNum() {
        return null;
    }

    @Override
    public void onPaySuccess() {
        // RESULT_OK tells the calling screen that the course was bought.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void updateCoinView(String coinNum) {
        // The null check covers a call that arrives after the views are cleared.
        if (mBalance != null)//用于更新钱包数量。
            mBalance.setText(coinNum);
    }

    @Override
    public void setTicketView(String ticketNum) {
        mTicket.setText(ticketNum);
    }

    @Override
    public String getPayPrice() {
        // The pay price is the displayed total after formatPrice.
        return formatPrice(totalMoneyView.getText().toString());
    }

    @Override
    public void updatePayPrice(String price) {
        totalMoneyView.setText(price);
    }


    @Override
    public String getPayment() {
        // "coin" is also the fallback when no box is ticked.
        if (mWx.isChecked()) return "wechat";
        if (mAlipay.isChecked()) return "alipay";
        if (mWallet.isChecked()) return "coin";
        return "coin";
    }
}
