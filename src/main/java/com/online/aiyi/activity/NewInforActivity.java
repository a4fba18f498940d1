/*
 * Shows one notification that arrives as a parcelable intent extra: its title goes in a text view
 * and its HTML body is rendered in a WebView. initData2 only configures the WebView. onStart reads
 * the extra on every start and reloads the page, and shows a toast when the extra is missing.
 */
package com.online.aiyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.viewmodel.NotificationViewModel;

public class NewInforActivity extends BaseActivity {
    NotificationViewModel viewModel;

    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.wv)
    WebView mWv;
    public static final String ITKEY = "content";

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // With a WebViewClient set, links followed from the body load inside this WebView rather
        // than being handed to another app.
        mWv.setWebViewClient(new WebViewClient());
        mWv.getSettings().setJavaScriptEnabled(true);
        // The wide viewport together with overview mode scales the page so its full width fits the
        // screen.
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_infor;
    }

    @Override
    protected void initObservers() {

    }
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        NewestNotification content = intent.getParcelableExtra(ITKEY);
        if (content != null) {
            mtitle.setText(content.getTitle());

            // The base URL resolves relative links and resources in the body. The null history URL
            // leaves the entry without a separate history address.
            mWv.loadDataWithBaseURL("http://www.app.example",content.getBody(), "text/html", "utf-8", null);
        } else
            showToast("數據爲空");

    }

}
