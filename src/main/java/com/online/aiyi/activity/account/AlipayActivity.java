/*
 * Shows a payment page in a WebView and closes itself when the payment flow reaches a known
 * callback. The "payment" extra picks the branch: "alipay" renders an HTML string passed in the
 * intent, and "wechat" loads a URL. Any other value, null included, leaves the WebView set up but
 * empty. Each branch installs its own WebViewClient, which hands app-scheme links to an external
 * app and turns callback URLs into finish(); the success paths first set result CODE_WXPAY_FINISH.
 * launch starts the Alipay branch without a result, while launchForResult starts the WeChat branch
 * with request code CODE_PAYMENT.
 */
package com.online.aiyi.activity.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.widgets.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class AlipayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView    ivBack;
    @BindView(R.id.web)
    WebView      mAlipay;
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    /**
     * Used by the Alipay branch only: HTML markup read from URL_DATA and rendered directly rather
     * than fetched from a URL.
     */
    private String mData;
    private int    mTargetId;
    private String mTargetType;
    private String mPayment;
    private String mUrl;
    private static final String URL_DATA  = "urlData";
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_TYPE = "targetType";
    private static final String PAYMENT = "payment";
    private static final String WECHAT_URL = "wechat_url";
    /**
     * Any URL containing this path ends the page without setting a result, the same as the failure
     * callback below.
     */
    private static final String PAYMENT_CALLBACK = "/pay/center/success/show";
    private static final String ALIPAY_CALLBACK_SUCCESS = "alipayCallback?1";
    private static final String ALIPAY_CALLBACK_FAIL = "alipayCallback?0";
    /**
     * Request code used by launchForResult. The result code sent back on success is
     * CODE_WXPAY_FINISH, for both payment types.
     */
    public static final int CODE_PAYMENT = 0x01;
    public static final int CODE_WXPAY_FINISH = 0x02;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // WebView settings are applied before either branch sets its client and starts loading.
        initWeb();
        mPayment = getIntent().getStringExtra(PAYMENT);
        if ("alipay".equals(mPayment)){
            mData = getIntent().getStringExtra(URL_DATA);
            // Defaults to 0 when the extra is absent.
            mTargetId = getIntent().getIntExtra(TARGET_ID, 0);
            mTargetType = getIntent().getStringExtra(TARGET_TYPE);
            initAlipayData();
        }
        if ("wechat".equals(mPayment)){
            mUrl = getIntent().getStringExtra(WECHAT_URL);
            initWxPayData(mUrl);
        }

    }

    private void initWeb() {
        mAlipay.requestFocusFromTouch();
        WebSettings webSettings = mAlipay.getSettings();
        // A private app directory named "database", used as the geolocation permission store.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Every request goes to the network, so a reopened payment page is never served from
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void initAlipayData(){
        tvTitle.setText("支付宝支付");
        mAlipay.getSettings().setJavaScriptEnabled(true);
        mAlipay.setWebViewClient(new WebViewClient() {

            // 证书校验失败时中止加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                           SslError sslError) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The base context is not an Activity, so the new-task flag is needed to
                        // start the external app from it. If no app handles the scheme, the
                        // exception is only logged and the page stays where it is.
                        getBaseContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load the app-scheme URL
                    // itself.
                    return true;
                }
                if (url.contains(ALIPAY_CALLBACK_SUCCESS)){
                    // Posting defers setResult and finish until shouldOverrideUrlLoading has
                    // returned. The success marker is tested before the failure and payment-center
                    // ones.
                    mAlipay.post(new Runnable() {
                        @Override
                        public void run() {
                            setResult(CODE_WXPAY_FINISH);
                            finish();
                        }
                    });
                    return true;
                }else if (url.contains(PAYMENT_CALLBACK) || url.contains(ALIPAY_CALLBACK_FAIL)){
                    // No result is set on this path, so a caller using startActivityForResult
                    // would see RESULT_CANCELED.
                    finish();
                    return true;
                }
                // All other navigations are loaded in this same WebView instead of being handed to
                // the system.
                view.loadUrl(url);
                return true;
            }
        });
        // With a null base URL, the markup is treated as coming from about:blank.
        mAlipay.loadDataWithBaseURL(null, mData, "text/html", "utf-8", null);
    }

    private void initWxPayData(String url){
        tvTitle.setText("微信支付");
        // The loading indicator stays up until progress reaches 100, the WeChat app is launched,
        // or launching it fails.
        showLoading(false,"确认支付信息中...");
        mAlipay.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static switch exists only from API 19, hence the version check. It turns off
            // remote debugging for every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        mAlipay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(url.contains("weixin://wap/pay?")){
                    // Hides the page while the external WeChat app is opened.
                    mAlipay.setVisibility(View.GONE);
                    try{
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        // After one second the activity reports CODE_WXPAY_FINISH and closes. It
                        // does not wait for or read the outcome from WeChat.
                        mAlipay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                setResult(CODE_WXPAY_FINISH);
                                finish();
                            }
                        }, 1000);

                    }catch(Exception e){
                        // Reached when startActivity throws, for example when no app handles the
                        // weixin scheme. The dialog's only button closes the page.
                        dismissLoading();
                        new CustomDialog.Builder(AlipayActivity.this)
                                .setTitle("微信支付失败")
                                .setMsg("请确认您已经安装微信客户端")
                                .setRightButton("确定", new CustomDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .build().show();
                    }
                    return true;
                }

                // Every other URL is reloaded here with a Referer header. The first loadUrl below
                // does not pass through this method, so it is sent without that header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://www.pay-referer.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });

        mAlipay.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value clears the indicator; earlier values just go to
                // the default handler.
                if (newProgress == 100) {
                    dismissLoading();
                }
            }
        });

        mAlipay.loadUrl(url);
    }

    /**
     * Starts the Alipay branch with plain startActivity, so no result reaches the caller.
     * WECHAT_URL is not set here.
     */
    public static void launch(Context context, String urlData, int targetId, String targetType, String payment) {
        Intent intent = new Intent(context, AlipayActivity.class);
        intent.putExtra(URL_DATA, urlData);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TARGET_TYPE, targetType);
        intent.putExtra(PAYMENT, payment);
        context.startActivity(intent);
    }

    /**
     * Starts the WeChat branch. The caller's onActivityResult gets request code CODE_PAYMENT and,
     * on the success path, result code CODE_WXPAY_FINISH.
     */
    public static void launchForResult(BaseActivity activity, String wechatUrl, String payment){
        Intent intent = new Intent(activity, AlipayActivity.class);
        intent.putExtra(PAYMENT, payment);
        intent.putExtra(WECHAT_URL, wechatUrl);
        activity.startActivityForResult(intent, CODE_PAYMENT);
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected int getLayoutId() {
        // The layout must hold views with ids web, iv_back and tv_title, because the binding class
        // requires all three.
        return R.layout.activity_web;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlipay != null) {
            // destroy() frees the WebView's internal resources once the screen is torn down.
            mAlipay.destroy();
        }
    }
}
