/*
 * Shows one notification passed in the intent under ITKEY, with its title in a TextView and its
 * HTML body in a WebView. initView configures the WebView once. onStart loads the content each
 * time it runs, or shows a toast when the extra is missing.
 */
package com.online.aiyi.aiyiart.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.NotificationViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.netmsg.NewestNotification;

public class NewInforActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.wv)
    WebView mWv;

    public static final String ITKEY = "content";
    NotificationViewModel mVM;

    @Override
    protected int getContentId() {
        return R.layout.activity_new_infor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWv.setWebViewClient(new WebViewClient());
        mWv.getSettings().setJavaScriptEnabled(true);
        // A wide viewport together with overview mode fits wide HTML to the screen width.
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void initModelObserver() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        NewestNotification notification = getIntent().getParcelableExtra(ITKEY);
        if (notification != null) {
            mtitle.setText(notification.getTitle());
            // The body is loaded as UTF-8 HTML, and any relative links or resources in it resolve
            // against this fixed base URL.
            mWv.loadDataWithBaseURL("https://www.example-host.example", notification.getBody(), "text/html", "utf-8", null);
        } else {
            showToast("數據爲空");
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
