/*
 * Shows a course's introduction: name, student count, original and sale price, a VIP tag and an
 * HTML summary in a WebView. The course data comes from a CourseDetialViewModel scoped to the host
 * activity, so this fragment shares one instance with anything else in that activity. updateView
 * does all rendering and is reached from the detail LiveData, from a COMPLETE code, and when the
 * fragment becomes visible. onStart requests the detail only when none has been loaded yet.
 */
package com.online.aiyi.fragment;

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
import com.online.aiyi.activity.account.OpenVipActivity;
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseDetialViewModel;

/**
 * 描    述：课程介绍
 */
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
    Unbinder unbinder;
    /**
     * Changes only when the detail carries an isVip value: "1" sets it, any other non-null value
     * clears it, and null keeps the previous value.
     */
    boolean isVip = false;
    CourseDetialViewModel detailViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_couseintroduce;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Strikes through the original price so it reads as the crossed-out price beside the sale
        // price.
        mPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWv.setWebViewClient(new WebViewClient());
        mWv.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode scale the summary page to fit the view's width.
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
        // Scoped to the activity, so the instance and its loaded detail outlive this fragment's
        // view.
        detailViewModel = ViewModelProviders.of(getActivity()).get(CourseDetialViewModel.class);

        // Observed with this fragment as owner, so this can fire after this fragment's view is
        // destroyed; updateView guards against that.
        detailViewModel.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial detial) {
                CommUtil.Log_i("f 介绍change");
                updateView(detial);
            }
        });
        detailViewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Code COMPLETE re-renders whatever detail the ViewModel already holds.
                if (coder.code == BaseViewModel.COMPLETE) {
                    updateView(detailViewModel.Msg().getValue());
                }
            }
        });
    }

    private void updateView(CourseDetial detial) {
        //如果的界面已经销毁返回
        if (unbinder == null) {
            return;
        }
        if (detial.getIsVip() != null)
            isVip = detial.getIsVip().equals("1");
        mName.setText(detial.getTitle());
        // An empty student number is shown as 0.
        mCount.setText(getString(R.string.course_studentnumb, TextUtils.isEmpty(detial.getStudentNum()) ? 0 : detial.getStudentNum()));
        CommUtil.priceFormate(getContext(), mPrice, mSprice, detial.getOriginPrice(), detial.getPrice());
        // A missing VIP type fills the tag with an empty string; the next line decides visibility
        // from isVip.
        mVip.setText(getString(R.string.tag_vip_course, TextUtils.isEmpty(detial.getVipType()) ? "" : detial.getVipType()));
        mVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        if (detial.getSummary() != null) {
            String str = detial.getSummary();
            // The summary is an HTML string, loaded as UTF-8 with a base URL so its relative links
            // and resources resolve.
            mWv.loadDataWithBaseURL("http://www.course-site.example", str, "text/html", "utf-8", null);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Skips the request when the shared ViewModel already holds a detail, for example after
        // returning to this screen.
        if (detailViewModel.Msg().getValue() == null) {
            // The course id is read from the host activity's intent extra "courseId".
            String courseId = getActivity().getIntent().getStringExtra("courseId");
            detailViewModel.getDetail(courseId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can run before initData has created the ViewModel, hence this
            // check.
            if (detailViewModel == null)
                return;
            if (detailViewModel.Msg().getValue() != null && viewCreated) {
                updateView(detailViewModel.Msg().getValue());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.recommen_btn)
    public void onClick(View view) {
        startActivity(OpenVipActivity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A null unbinder marks the view as gone, which updateView checks so late LiveData updates
        // are skipped.
        unbinder = null;
    }
}
