/*
 * Shows a WebView that runs a payment page in one of two modes, chosen by the "payment" extra:
 * "alipay" renders HTML passed in the intent, and "wechat" loads a page URL. Both modes use the
 * settings from initWeb, which runs before either mode installs its WebViewClient. Each client
 * watches navigations, hands app-scheme links to an external app through ACTION_VIEW, and closes
 * the screen on recognised callback URLs, setting result code 2 in some cases. Any other payment
 * value leaves a configured view that loads nothing.
 */
package com.online.aiyi.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.netease.nim.uikit.R;
import com.online.aiyi.widgets.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class AlipayActivity extends BaseActivity {
    @BindView(com.online.aiyi.R.id.web)
    WebView mAlipay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;

    /**
     * Page URL for the "wechat" mode; it is only supplied through launchForResult.
     */
    private String mUrl;
    /**
     * HTML markup for the "alipay" mode, not a URL; it is rendered with loadDataWithBaseURL.
     */
    private String mData;
    private int mTargetId;
    private String mTargetType;
    private String mPayment;

    /**
     * Starts the "alipay" mode with plain startActivity, so result codes set later by this screen
     * never reach the caller.
     */
    public static void launch(Context context, String data, int targetId, String targetType, String payment){
        Intent intent = new Intent(context, AlipayActivity.class);
        intent.putExtra("urlData", data);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetType", targetType);
        intent.putExtra("payment", payment);
        context.startActivity(intent);
    }

    /**
     * Starts the "wechat" mode with request code 1; the caller's onActivityResult receives result
     * code 2 after the pay link has been handed off.
     */
    public static void launchForResult(android.app.Activity activity, String data, String payment){
        Intent intent = new Intent(activity, AlipayActivity.class);
        intent.putExtra("payment", payment);
        intent.putExtra("wechat_url", data);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWeb();
        // The two checks are exclusive because both compare the same string, and calling equals on
        // the literal tolerates a missing extra.
        mPayment = getIntent().getStringExtra("payment");
        if ("alipay".equals(mPayment)){
            mData = getIntent().getStringExtra("urlData");
            mTargetId = getIntent().getIntExtra("targetId", 0);
            mTargetType = getIntent().getStringExtra("targetType");
            initAlipayData();
        }
        if ("wechat".equals(mPayment)){
            mUrl = getIntent().getStringExtra("wechat_url");
            initWxPayData(mUrl);
        }
    }

    private void initWeb() {
        mAlipay.requestFocusFromTouch();
        WebSettings settings = mAlipay.getSettings();
        // App-private directory used as the geolocation database path below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        //启用地理定位
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        //开启DomStroage缓存
        settings.setDomStorageEnabled(true);

        //开启JavaScript
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every payment page is fetched from the network instead of from a
        // cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void initAlipayData() {
        tvTitle.setText("支付宝支付");
        mAlipay.getSettings().setJavaScriptEnabled(true);
        mAlipay.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail on any certificate error rather than proceed.
                handler.cancel();//拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App-scheme links are sent to whichever app handles them; if none does, the
                // exception is only logged and the page stays as it is.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
                        // getBaseContext is not an Activity context, so the platform requires the
                        // new-task flag to start an activity from it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getBaseContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                if (url.contains("alipayCallback?1")) {
                    // Posting to the view's queue makes setResult and finish run after this
                    // callback returns; result 2 reaches only a caller that used
                    // startActivityForResult.
                    mAlipay.post(new Runnable() {
                        @Override
                        public void run() {
                            setResult(2);
                            finish();
                        }
                    });
                    return true;
                }
                // These URLs close the screen without setting a result, so the caller sees the
                // default cancelled code.
                if (url.contains("/pay/center/success/show") || url.contains("alipayCallback?0")) {
                    finish();
                    return true;
                }
                // Every other URL is loaded in place and true is returned, so navigation never
                // leaves this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        // With a null base URL, relative links in the markup do not resolve against any server.
        mAlipay.loadDataWithBaseURL(null, mData, "text/html", "utf-8", null);
    }

    /**
     * 微信支付webView
     * @param data 支付页面地址
     */
    private void initWxPayData(String data) {
        tvTitle.setText("微信支付");
        // This loading indicator is dismissed when progress reaches 100, when the pay link is
        // handed off, or when that hand-off fails.
        showLoading(false, "确认支付信息中...");
        mAlipay.getSettings().setJavaScriptEnabled(true);//支持javascript
        // Remote debugging is switched on only for debuggable builds on API 19 and above; the
        // setting is static, so it applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mAlipay.setWebContentsDebuggingEnabled(true);
        }
        mAlipay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 拦截微信支付链接，交给微信客户端处理
                if (url.contains("weixin://wap/pay?")) {
                    // Hiding the view leaves a blank screen during the one-second wait below.
                    if (mAlipay != null)
                        mAlipay.setVisibility(View.GONE);
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        // After one second the screen closes with result 2 whether or not the
                        // payment completed; the other app's outcome is not read here.
                        mAlipay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                setResult(2);
                                finish();
                            }
                        }, 1000);
                    } catch (final Exception e) {
                        // Reached when no app handles the link; the dialog's only button closes
                        // the screen with no result set.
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
                                .build()
                                .show();
                    }
                    return true;
                }
                // All other navigations are reloaded with a fixed Referer header, so each redirect
                // in the flow carries it.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "https://www.app.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }


        });
        mAlipay.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 means the page has finished, so the indicator from initWxPayData is
                // cleared; earlier values are ignored.
                if (newProgress == 100) {
                    dismissLoading();
                }
            }
        });
        mAlipay.loadUrl(data);
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown; the null check covers a view
        // that was never bound.
        if (mAlipay != null){
            mAlipay.destroy();
        }
    }
}
