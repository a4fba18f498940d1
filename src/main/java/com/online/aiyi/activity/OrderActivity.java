/*
 * Course checkout screen. It loads the course detail for the "courseId" intent extra, renders
 * title, cover, rating and prices, and then requests order pricing through loadOrderInfo.
 * updateOrderInfo, an override from the base pay activity, fills in the balance and totals and
 * greys out the wallet row when the balance is too low. The user picks one of WeChat, Alipay or
 * wallet and must tick the agreement before pay is enabled. Payment uses defaultCourseId from the
 * detail, not courseId, and success returns RESULT_OK.
 */
package com.online.aiyi.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.res.ColorStateList;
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
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.bean.PayOrderInfoBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseDetialViewModel;

public class OrderActivity extends BasePayActivity {

    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.iv)
    ImageView mCover;
    @BindView(R.id.ctitle)
    TextView mCourseTitle;
    @BindView(R.id.discribe)
    TextView mCourseDiscribe;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.salecount)
    TextView mCount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.flash_price)
    TextView mFPrice;
    @BindView(R.id.pay)
    TextView mPay;

    @BindView(R.id.wallet)
    RelativeLayout mWalletParentView;
    @BindView(R.id.tv1)
    TextView walletTitle;
    /**
     * Original wallet title colors, saved once so they can be restored after the row has been
     * greyed out.
     */
    private ColorStateList walletTitleColors;

    @BindView(R.id.wallet_check)
    CheckBox mWallet;
    @BindView(R.id.wx_check)
    CheckBox mWx;
    @BindView(R.id.alipay_check)
    CheckBox mAlipay;
    @BindView(R.id.agree_check)
    CheckBox mAgree;

    @BindView(R.id.settle_price)
    TextView settlePriceView;
    @BindView(R.id.tv_total_money)
    TextView totalMoneyView;
    @BindView(R.id.need)
    TextView mNeed;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;

    CourseDetialViewModel viewModel;
    String courseId;
    /**
     * Id used for order info and payment, taken from the loaded detail. It is null until
     * updateView runs.
     */
    String defaultCourseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initObservers() {
        // Read here because the detail fetch in onStart needs it.
        courseId = getIntent().getStringExtra("courseId");
        viewModel = getViewModel().create(CourseDetialViewModel.class);
        viewModel.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial courseDetial) {
                updateView(courseDetial);
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code){
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        CommUtil.Log_e("error %s", coder.msg);
                        doNetError(true, -1, new Throwable(coder.msg));
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                    default:
                        doNetError(true, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData2(Bundle bundle) {
        super.initData2(bundle);
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        topTitle.setText("购买课程");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a later start, an already loaded detail is re-rendered instead of being fetched
        // again.
        if (viewModel.Msg().getValue() == null) {
            viewModel.getDetail(courseId);
        } else {
            updateView(viewModel.Msg().getValue());
        }
    }

    private void updateView(CourseDetial detial) {
        if (detial == null) {
            return;
        }
        defaultCourseId = detial.getDefaultCourseId();
        // Requests pricing for the "course" type, the only type updateOrderInfo applies.
        loadOrderInfo("course", detial.getDefaultCourseId());

        mCourseTitle.setText(detial.getTitle());
        mCourseDiscribe.setText(detial.getSubtitle());
        GlideUtil.normalNetImg(this, detial.getCover().getMiddle(), mCover);
        mCount.setText(getString(R.string.course_studentnumb,
                TextUtils.isEmpty(detial.getStudentNum()) ? 0 : detial.getStudentNum()));

        if (!TextUtils.isEmpty(detial.getRating())) {
            // The rating is normalized through Double, so "5" becomes "5.0 分". The span from the
            // space to the end, " 分", is drawn at 24 pixels, the unit of AbsoluteSizeSpan's int
            // constructor.
            String s = Double.valueOf(detial.getRating()) + " 分";
            SpannableString sp = new SpannableString(s);
            sp.setSpan(new AbsoluteSizeSpan(24), s.indexOf(" "), s.length(), 0);
            mScore.setText(sp);
        }
        CommUtil.priceFormate(getApplication(),mPrice,mFPrice,detial.getOriginPrice(),detial.getPrice());
    }

    @OnClick({R.id.left_btn, R.id.alipay, R.id.wxpay, R.id.wallet, R.id.agree_check, R.id.pay, R.id.tv_pay_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.alipay:
                updateCheck(mAlipay);
                break;
            case R.id.wxpay:
                updateCheck(mWx);
                break;
            case R.id.wallet:
                updateCheck(mWallet);
                break;
            case R.id.agree_check:
                updateCheck(mAgree);
                break;
            case R.id.pay: //付款
                // Paying needs the id from the loaded detail. Without it, only a toast is shown.
                if (TextUtils.isEmpty(defaultCourseId)) {
                    showToast("课程信息丢失");
                    break;
                }
                // Methods are tried in the order WeChat, Alipay, wallet. updateCheck leaves only
                // the chosen one checked.
                if (mWx.isChecked()) {
                    payCourseByWechat(defaultCourseId);
                } else if (mAlipay.isChecked()) {
                    payCourseByAlipay(defaultCourseId);
                } else if (mWallet.isChecked()){
                    if (!TextUtils.isEmpty(totalMoneyView.getText().toString())) {
                        // Wallet payment sends the displayed total after formatPrice. It is
                        // skipped while the total is still empty.
                        payCourseWithCoin(defaultCourseId, formatPrice(totalMoneyView.getText().toString()));
                    }
                }
                break;
            case R.id.tv_pay_agreement:
                openPayAgreement();
                break;
        }
    }


    /**
     * For a payment row, this unchecks all three methods and then checks the chosen one. The
     * agreement box toggles itself before the click listener runs, so it is only read here.
     */
    private void updateCheck(CheckBox checkBox) {
        if (!checkBox.equals(mAgree)) {
            mAlipay.setChecked(false);
            mWx.setChecked(false);
            mWallet.setChecked(false);
            checkBox.setChecked(true);
        }
        // The expression parses as (!agree || emptyTotal) ? false : true, so pay is enabled only
        // when the agreement is ticked and a total is shown.
        mPay.setEnabled(!mAgree.isChecked() || TextUtils.isEmpty(totalMoneyView.getText().toString()) ? false : true);
    }


    @Override
    public void updateOrderInfo(String type, PayOrderInfoBean payOrderInfoBean) {
        // Only "course" order info is applied; any other type is ignored.
        if (TextUtils.equals(type, "course")) {
            mBalance.setText(payOrderInfoBean.getAccount().getCash());
            mFPrice.setText(payOrderInfoBean.getTotalPrice());
            settlePriceView.setText(payOrderInfoBean.getTotalPrice());
            totalMoneyView.setText(payOrderInfoBean.getTotalPrice());
            // The tag carries the coin payment amount alongside the displayed total.
            totalMoneyView.setTag(payOrderInfoBean.getCoinPayAmount());
            mPay.setEnabled(mAgree.isChecked());
            if (walletTitleColors == null) {
                walletTitleColors = walletTitle.getTextColors();
            }
            // Both strings go through formatPrice and must then parse as floats. A balance of
            // 10.00 against a total of 12.00 disables and greys the wallet row; otherwise the row
            // is restored with the saved colors.
            if (Float.parseFloat(formatPrice(mBalance.getText().toString())) < Float.parseFloat(formatPrice(payOrderInfoBean.getTotalPrice()))) {
                mWalletParentView.setClickable(false);
                walletTitle.setTextColor(getResources().getColor(R.color.gray7));
            } else {
                mWalletParentView.setClickable(true);
                walletTitle.setTextColor(walletTitleColors);
            }
        }
    }


    @Override
    public void onPaySuccess() {
        // Tells a caller that started this screen for a result that the payment succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void updateCoinView(String balance) {
        mBalance.setText(balance);
    }

}
