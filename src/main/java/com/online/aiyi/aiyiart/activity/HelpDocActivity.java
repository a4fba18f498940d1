/*
 * Shows a course's help documentation as HTML inside a web view. initView hides the share control
 * and sets up the web view. initModelObserver reads the course id, registers observers for the
 * course detail and the request state, then asks the view model for the detail. When the detail
 * arrives the title and HTML are filled in, and the loading dialog follows the state codes.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.uikit.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v1.CourseDetial;

public class HelpDocActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the course id.
     */
    public static final String KEY_COURSEID = "courseId";
    String courseId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;

    CourseDetialViewModel mVM;
    @BindView(com.online.aiyi.R.id.web)
    BridgeWebView mWv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(com.online.aiyi.R.id.contorl_share).setVisibility(View.GONE);

        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        mWv.setWebViewClient(new WebViewClient());

        mWv.getSettings().setJavaScriptEnabled(true);
        // Lays the page out at its viewport width and zooms out so it fits the screen width.
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_web;
    }

    @Override
    protected void initModelObserver() {
        courseId = getIntent().getStringExtra(KEY_COURSEID);
        // A missing or empty id stops here with an error toast; no view model is created and
        // nothing loads.
        if (TextUtils.isEmpty(courseId)) {
            showToast("参数错误");
            return;
        }
        mVM = ViewModelProviders.of(this).get(CourseDetialViewModel.class);

        mVM.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial detial) {
                if (detial == null) return;
                tvTitle.setText(detial.getTitle());
                LogUtill.Log_i(detial.getHelpDocs());
                // Relative links and resources in the help HTML resolve against this fixed base
                // URL, and no history URL is kept.
                mWv.loadDataWithBaseURL("https://www.course-portal.example",detial.getHelpDocs(),"text/html","utf-8",null);
            }
        });
        // Loading indicator follows the view model's request state codes
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Both an error and completion close the dialog; other codes are ignored.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                }
            }
        });
        mVM.getDetail(courseId);
    }


    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        onBackPressed();
    }
}
