/*
 * Hosts a JavaScript-bridge web view that loads the page address passed in the launch intent.
 * Named bridge handlers let the page open the native course-detail and VIP screens. The nested
 * chrome client drives the loading dialog from page progress, copies the page title into the
 * header, and hands HTML5 full-screen video to showCustomView and hideCustomView. Those two
 * methods share customView, fullscreenContainer and customViewCallback, and a non-null customView
 * is what marks full-screen mode, which both the back key and hideCustomView check. Back
 * navigation leaves full screen first, then walks web history, then closes the activity.
 */
package com.online.aiyi.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.online.aiyi.R;
import com.online.aiyi.activity.account.OpenVipActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    /**
     * Intent extra key whose string value initData2 reads as the page address to load.
     */
    public static final String KEY_URL = "url";

    @BindView(R.id.wv)
    BridgeWebView mWv;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.top)
    View top;

    /**
     * Address read from the intent, used for the initial load.
     */
    String currentUrl;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        currentUrl = getIntent().getStringExtra(KEY_URL);
        // Stays blank until the page reports its own title through onReceivedTitle.
        mTitle.setText("");
        // The chrome client must be set so that progress, title and full-screen video events reach
        // this activity.
        mWv.setWebChromeClient(new WvClient());
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.setDefaultHandler(new DefaultHandler());
        mWv.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWv.getSettings().setAllowFileAccess(true);
        mWv.getSettings().setSupportZoom(true);
        // Cache is bypassed, so every load fetches the page from the network.
        mWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWv.loadUrl(currentUrl);
        // The page sends JSON with a cid field, and a non-empty cid opens the course detail screen
        // with it as courseId; for example {"cid":"42"} opens course "42". The reply to the page
        // is sent even when parsing fails, so the JavaScript callback always completes.
        mWv.registerHandler("testObjcCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String cid = jsonObject.getString("cid");
                    if (!TextUtils.isEmpty(cid)) {
                        startActivity(CourseDetialActivity.class, "courseId", cid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
        // Ignores the payload and opens the VIP purchase screen.
        mWv.registerHandler("goPayVipAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
               startActivity(OpenVipActivity.class);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        // Same JSON cid handling as testObjcCallback, under a second handler name.
        mWv.registerHandler("courseAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String cid = jsonObject.getString("cid");
                    if (!TextUtils.isEmpty(cid)) {
                        startActivity(CourseDetialActivity.class, "courseId", cid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_infor;
    }

    @Override
    protected void initObservers() {

    }

    /**
     * Routes web-view chrome events back to the activity: the loading dialog, the title and
     * full-screen video.
     */
    class WvClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Every progress value short of 100 shows the loading dialog again, and only 100
            // dismisses it.
            if (newProgress != 100) {
                showLoading(true, "");
            } else {
                dismissLoading();//隐藏加载对话框
            }
        }

        @Override
        public View getVideoLoadingProgressView() {

            // Supplies an empty full-size frame as the view shown while video buffers.
            FrameLayout frameLayout = new FrameLayout(WebActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        //通过html设置置title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            updateTitle(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Video full screen switches to landscape, and onHideCustomView restores portrait.
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            hideCustomView();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    private View         customView;
    private FrameLayout  fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    protected static final FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void showCustomView(View        view,
                                WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
        // The video goes inside a black, touch-consuming holder attached to the window's decor
        // view, so it covers the whole activity including the header.
        fullscreenContainer = new WebActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, fullscreenLayoutParams);
        rootView.addView(fullscreenContainer, fullscreenLayoutParams);
        customView = view;
        // Hides the status bar and the custom header bar; hideCustomView reverses both.
        setStatusBarVisibility(false);
        top.setVisibility(View.GONE);
        // Kept so hideCustomView can tell the WebView that the full-screen view was dismissed.
        customViewCallback = callback;
    }

    /**
     * Black backdrop behind the video; onTouchEvent returning true stops touches from falling
     * through to the web view below.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the bits in the FLAG_FULLSCREEN mask: passing 0 clears full screen
        // and shows the status bar, while passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideCustomView() {
        // Returns early when not in full screen, so repeated calls do nothing.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
        rootView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is notified only after the holder is detached and the state is cleared, so a
        // later showCustomView starts from a clean state.
        customViewCallback.onCustomViewHidden();
        mWv.setVisibility(View.VISIBLE);
        top.setVisibility(View.VISIBLE);
    }

    private void updateTitle(String title) {
        // Title updates that arrive while the activity is paused are dropped.
        if (isPause()) return;
        mTitle.setText(title);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The header back button steps through web history before closing the activity.
        if (mWv.canGoBack()) {
            mWv.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // On back release, the activity exits video full screen first, then goes back in history,
        // then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
            } else {
                if (mWv.canGoBack()) {
                    mWv.goBack();
                } else {
                    finish();
                }
            }

        }
        // Returns true for every key, so the key-up event is consumed whichever key was released.
        return true;
    }
}
