/*
 * Shows a course's introduction from the course detail held by the activity-scoped
 * CourseDetialViewModel: name, subtitle, student count, prices, a VIP label and an HTML summary in
 * a WebView. initObserver subscribes to the detail and status LiveData, and every path ends in
 * updateView, including the page becoming visible in a pager. updateView uses unbinder to tell
 * whether the views still exist, since onDestroyView sets it to null.
 */
package com.online.aiyi.aiyiart.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.util.CommUtil;

import java.util.Objects;

public class CourseIntroFragment extends BaseFragment {

    @BindView(R.id.wv)
    WebView mWv;
    @BindView(R.id.course_name)
    TextView mName;
    @BindView(R.id.sale_count)
    TextView mCount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.sale_price)
    TextView mSprice;
    @BindView(R.id.recommen_title)
    TextView mRecommTitle;
    @BindView(R.id.vip_tv)
    TextView mVip;
    @BindView(R.id.subtitle)
    TextView mSummery;
    @BindView(R.id.no_summery)
    TextView mNoSummery;
    @BindView(R.id.detail_rl)
    View mDetail_Group;
    /**
     * Kept between updates: it changes only when the detail carries a non-null isVip, and becomes
     * true only for "1".
     */
    boolean isVip = false;

    CourseDetialViewModel mDetialVM;
    Unbinder unbinder;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);

        // Strikes through the original-price text.
        mPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Links open inside this WebView, and JavaScript with wide-viewport overview mode lets the
        // summary HTML run and fit the view's width.
        mWv.setWebViewClient(new WebViewClient());
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected void initObserver() {
        mDetialVM = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(CourseDetialViewModel.class);

        // This observer follows the fragment's lifecycle, so it can fire after onDestroyView.
        // updateView checks unbinder for that case.
        mDetialVM.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial courseDetial) {
                updateView(courseDetial);
            }
        });

        mDetialVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder code) {

                if(code == null)return;
                // Only COMPLETE is handled; it redraws from the current detail value.
                switch (code.code){
                    // one item updated
                    case BaseViewModel.COMPLETE:
                        updateView(mDetialVM.Msg().getValue());
                        break;
                }

            }
        });

    }

    private void updateView(CourseDetial msg) {
        if(unbinder == null)return;

        if(msg == null)return;

        if(msg.getIsVip() != null){
            isVip = msg.getIsVip().equals("1");
        }

        mName.setText(msg.getTitle());

        mSummery.setText(TextUtils.isEmpty(msg.getSubtitle()) ? "---" :msg.getSubtitle());
        // An empty student count is shown as 0.
        mCount.setText(getString(R.string.course_studentnumb, TextUtils.isEmpty(msg.getStudentNum()) ? 0 : msg.getStudentNum()));

        // Prices are first formatted with both the original and the sale price. When the course is
        // accessible, the call below runs again with an empty sale price and replaces that result.
        CommUtil.priceFormate(getContext(),
                mPrice,
                mSprice,
                msg.getOriginPrice(),
                msg.getPrice());



        if (msg.getIsAccessAble() != null && msg.getIsAccessAble().equals("ok")) {
            mVip.setText(String.format("%s 免费加入", msg.getVipType()));

            CommUtil.priceFormate(getContext(),
                    mPrice,
                    mSprice,
                    msg.getOriginPrice(),
                    "");
        } else {

            mVip.setText(getString(R.string.tag_vip_course,!TextUtils.isEmpty(msg.getVipType()) ? msg.getVipType() : ""));
        }
        // The VIP label shows only when isVip is true and the course has a VIP type.
        mVip.setVisibility(isVip && msg.getVipType() != null ? View.VISIBLE : View.GONE);


        // With no summary, the placeholder is shown and the detail group is hidden. Otherwise the
        // HTML is loaded with a fixed base URL so that relative links resolve against it.
        if(msg.getSummary() == null || TextUtils.isEmpty(msg.getSummary())){
            mNoSummery.setVisibility(View.VISIBLE);
            mDetail_Group.setVisibility(View.GONE);
        }else {

            mNoSummery.setVisibility(View.GONE);
            mDetail_Group.setVisibility(View.VISIBLE);

            String htmlText = msg.getSummary();
            //富文本
            mWv.loadDataWithBaseURL("https://static.example", htmlText, "text/html", "utf-8", null);

        }



    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible it redraws from the current detail, but only once
        // initObserver has run and the initView flag is set.
        if(isVisibleToUser){
            if(mDetialVM ==null)return;
            if(mDetialVM.Msg().getValue() != null && initView){
                updateView(mDetialVM.Msg().getValue());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.recommen_btn)
    public void onClick() {
        // isFastClick drops rapid repeat taps before the VIP center opens.
        if( isFastClick() )return;

        startActivity(VipCenterActivity.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // updateView checks unbinder being null to know the views are gone.
        unbinder = null;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_couseintroduce;
    }
}
