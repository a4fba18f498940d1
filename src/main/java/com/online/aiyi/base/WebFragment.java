/*
 * Hosts a JavaScript-bridge web view inside a fragment: it loads the URL passed in its arguments,
 * sets the user's token cookie on that URL's host, and registers named bridge handlers through
 * which page scripts open native screens, share, read login data or control the web view. The host
 * of the first URL becomes homeHost, which limits where the token is set again and where user
 * details are returned. A page file-chooser request runs through a camera, read and write
 * permission chain and a camera screen, and the picked paths come back in onActivityResult.
 * Full-screen video is moved into a black holder on the window's decor view. Back navigation first
 * closes that video, then walks web history, then finishes the activity.
 */
package com.online.aiyi.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.api.Permissions4M;
import com.quarato.camera.CameraActivityKt;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.uikit.R;
import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.activity.FriendsActivity;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.aiyiart.activity.TaskCenterActivity;
import com.online.aiyi.aiyiart.study.view.BindingClassActivity;
import com.online.aiyi.aiyiart.study.view.JobDetailActivity;
import com.online.aiyi.bean.eventBean.FollowTeacherEvent;
import com.online.aiyi.bean.eventBean.WebControlBean;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.dbteacher.activity.MicPlayListActivity;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.LiveCourseModel;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in initView and released by unbinder in onDestroyView; webView is
     * also set to null in onDestroy, which is why several callbacks check it.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.online.aiyi.R.id.top)
    View top;
    @BindView(com.online.aiyi.R.id.web)
    BridgeWebView webView;
    @BindView(com.online.aiyi.R.id.contorl_share)
    ImageView shareView;

    /**
     * Argument keys read in initView: the URL to load, a Serializable ShareUrlBean, whether the
     * top bar shows (default true), and a background color string handed to Color.parseColor.
     */
    public final static String KEY_URL = "URL";
    public final static String KEY_SHARE = "SHARE";
    public final static String KEY_SHOW_TOP = "SHOW_TOP";
    public final static String KEY_BACKGROUND = "BACKGROUND";
    public final static String KEY_BUNDLE = "BUNDLE";

    private Unbinder unbinder;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending page callback from onShowFileChooser. Each path that answers it, with URIs or null,
     * also clears it, so the page receives at most one answer per request.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Codes 101 to 103 are the ones the permissions proxy dispatches. INPUT_FILE_REQUEST_CODE is
     * passed to the camera screen and matched again in onActivityResult.
     */
    private static final int WRITE_CODE = 103;
    private static final int READ_CODE = 102;
    private static final int CAMERA_CODE = 101;
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int FILECHOOSER_RESULTCODE = 2;

    /**
     * Zero means no file chooser is waiting. onShowFileChooser sets it so that the camera opens
     * once the permission chain finishes.
     */
    private int goRequestCode = 0;
    /**
     * Set only after the write-storage grant, the last step of the chain; once true, later chooser
     * requests open the camera directly.
     */
    private boolean isPermissionsOk = false;

    private boolean showTopLayout = true;

    /**
     * Host of the URL the fragment was opened with. isHomeHost compares against it to decide where
     * the token cookie is set again and whether user details are given to a page.
     */
    private String homeHost;

    /**
     * Non-null exactly while a full-screen video view is attached; showCustomView and
     * hideCustomView use it as the guard.
     */
    private View customView;
    private FrameLayout fullscreenContainer;

    @Override
    protected void initObserver() {
        // Registers only when not already registered, because EventBus throws if the same
        // subscriber registers twice.
        if (! EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCreditEvent(WebControlBean bean){
    // Any posted WebControlBean reloads the current page on the main thread; the null check covers
    // events arriving after onDestroy.
    if(webView != null) webView.reload();
    }

    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params used both for the video view inside the holder and for the holder
     * on the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private WebChromeClient webChromeClient =
            new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading indicator follows page progress only when the top bar is shown:
                    // below 100 it shows, and at 100 it hides.
                    if(showTopLayout){
                        if (newProgress != 100) {
                            showLoading(true, "");
                        } else {
                            dismissLoading();
                            // After a back navigation, the page is asked for its share info once
                            // it finishes loading, because webGoBack hid the share button.
                            if(isGoback){
                                WebFragment.this.getPageShareInfr();
                                isGoback = false;
                            }
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if(getActivity() != null){
                        // Title updates are dropped while the host activity is paused; the cast
                        // assumes the host is a BaseActivity.
                        if(((BaseActivity)getActivity()).isPause()) return;
                    }
                    if (tvTitle != null) tvTitle.setText(title);
                }

                @Override
                public View getVideoLoadingProgressView() {
                    // Returns an empty full-size frame, so nothing visible is drawn while a video
                    // is loading.
                    FrameLayout frameLayout = new FrameLayout(Objects.requireNonNull(getContext()));
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    if(getActivity() != null) showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    if(getActivity() != null) hideCustomView();
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // Double check that we don't have any existing callbacks
                    if (mFilePathCallback != null) {
                        // Answers any earlier chooser request with null before replacing it, so
                        // the page is not left waiting on a callback that would otherwise be lost.
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = filePathCallback;
                    // The mode is kept so that showCamera and onActivityResult both know whether
                    // one photo or several are expected.
                    chooserMode = fileChooserParams.getMode();
                    goRequestCode = INPUT_FILE_REQUEST_CODE;
                    // Returning true tells the web view the app handles the chooser. Without the
                    // permissions, showCamera is reached later through onPermissionsGranted after
                    // the write grant.
                    if(isPermissionsOk) showCamera(goRequestCode,chooserMode); else requestPermissions(CAMERA_CODE);
                    return true;
                }

            };
    private String platform;
    private ShareUrlBean shareUrlBean;

    class CustomDownload implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            if (Uri.parse(url).getPath().endsWith(".apk") || url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                //系统方式下载apk
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent2);
            } else {
                downloadBySystem(url, contentDisposition, mimetype);
            }
        }
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_web;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        // Binding comes first because initWeb and the handler setup both use webView.
        unbinder = ButterKnife.bind(this, parentView);
        LogUtill.Log_i("webFragment onViewCreated ");
        initWeb();
        initJavaScriptHandler();
        // Arguments are required; a fragment created without them fails here with a
        // NullPointerException.
        String url = Objects.requireNonNull(getArguments()).getString(KEY_URL);
        showTopLayout = getArguments().getBoolean(KEY_SHOW_TOP, true);
        String backgroundColor = getArguments().getString(KEY_BACKGROUND, "");
        CommUtil.Log_e(url);
        shareUrlBean = (ShareUrlBean) getArguments().getSerializable(KEY_SHARE);
        shareView.setVisibility(shareUrlBean != null && shareUrlBean.isShowShare() ? View.VISIBLE : View.GONE);
        // The cookie is "token=" followed by the stored token, or just "token=" when no user is
        // stored. For example, a token abc gives "token=abc".
        String cookie  = "token=";
        if(MyApp.getMyApp().getUserInfo() != null){
            cookie += MyApp.getMyApp().getUserInfo().getToken();
        }else{
            cookie += "";
        }
        // synCookies clears every cookie before setting this one, so it must run before loadUrl
        // for the first request to carry the token.
        synCookies(getContext(),url,cookie);
        homeHost = Uri.parse(url).getHost();

        webView.loadUrl(url);
        top.setVisibility(showTopLayout ? View.VISIBLE : View.GONE);
        if(! TextUtils.isEmpty(backgroundColor)){
            // Accepts the formats Color.parseColor understands, such as "#RRGGBB"; an unparseable
            // string throws IllegalArgumentException.
            webView.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    private void initWeb() {
        webView.requestFocusFromTouch();
        final WebSettings settings = webView.getSettings();
        // Geolocation data is stored in the app's private "database" directory.
        String databaseDir = Objects.requireNonNull(getContext()).getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databaseDir);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so pages always reflect the current
        // server state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        // Appends a fixed suffix to the default user agent so that pages can tell they run inside
        // the app.
        settings.setUserAgentString(settings.getUserAgentString()+"AiYiOnline");
        // Lets media start without a user tap, so page videos can autoplay.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setDownloadListener(new CustomDownload());
        webView.setWebChromeClient(webChromeClient);
        // Subclassing BridgeWebViewClient and calling super keeps the bridge library's own URL
        // handling in place.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommUtil.Log_i("shouldOverrideUrlLoading:%s",url);
                if (url != null) {

                    // Payment and app-scheme URLs are given to an external app. If none can handle
                    // them, startActivity throws, and returning false lets the web view try to
                    // load the URL itself.
                    if (url.startsWith("tbopen:") || url.startsWith("alipays:") || url.startsWith("alipay") || url.contains("weixin://wap/pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    } else {
                        String cookie  = "token=";
                        if(MyApp.getMyApp().getUserInfo() != null){
                            cookie += MyApp.getMyApp().getUserInfo().getToken();
                        }else{
                            cookie += "";
                        }
                        // A link keeps the stored cookies: only the token is set again for the home host.
                        if (isHomeHost(url)) CookieManager.getInstance().setCookie(Uri.parse(url).getHost(), cookie);
                        // Every other URL, including those on other hosts, is passed to the bridge
                        // client unchanged.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return false;

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loader even when the top bar is hidden, covering cases the progress
                // callback skips.
                dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error is handled by the superclass and only logged here.
                super.onReceivedSslError(view, handler, error);
                Log.e("error",error.toString());
            }
        });

        // Receives bridge messages sent without a handler name.
        webView.setDefaultHandler(new DefaultHandler());

    }

    // invoke from web via js
    private void initJavaScriptHandler() {

        // Opens course details for the "cid" field. A missing field throws JSONException, which is
        // logged, and the page still gets the fixed reply.
        webView.registerHandler("testObjcCallback", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String cid = jsonObject.getString("cid");
                    if (!TextUtils.isEmpty(cid)) startActivity(CourseDetailActivity.class, "courseId", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack("submitFromWeb exe, response data from Java");
            }

        });

        webView.registerHandler("goPayVipAction", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the VIP center regardless of the payload.
                startActivity(VipCenterActivity.class);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }

        });


        // Behaves the same as testObjcCallback: "cid" selects the course to open.
        webView.registerHandler("courseAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String cid = jsonObject.getString("cid");
                    if (!TextUtils.isEmpty(cid)) startActivity(CourseDetailActivity.class, "courseId", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack("submitFromWeb exe, response data from Java");

            }
        });
        webView.registerHandler("loginAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(FastLoginActivity.class);
                // Marks that a login was requested from the page, so onResume sends the token back
                // through "loginAction" once the user is logged in.
                platform = "loginAction";
                CommUtil.Log_e(platform);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        // "categoryId" is required and "categoryname" is optional, defaulting to an empty name;
        // the list screen opens only for a non-empty id.
        webView.registerHandler("goCategory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                CommUtil.Log_i("categoryId: %s",data);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String catId = jsonObject.getString("categoryId");
                    String catName = "";
                    if(jsonObject.has("categoryname")) catName = jsonObject.getString("categoryname");
                    if (!TextUtils.isEmpty(catId)){
                        Intent intent = new Intent(getActivity(),CourseListActivity.class);
                        intent.putExtra("categoryId",catId);
                        intent.putExtra("catName",catName);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack("submitFromWeb exe, response data from Java");

            }
        });

        // Builds a fresh bean from optString values, so missing fields become empty strings. It
        // shares that bean without touching the fragment's stored shareUrlBean.
        webView.registerHandler("shareAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CommUtil.Log_i("shareAction: %s",data);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String shareTitle = jsonObject.optString("shareTitle");
                    String shareUrl = jsonObject.optString("shareUrl");
                    String shareImageUrl = jsonObject.optString("shareImageUrl");
                    String shareSubTitle = jsonObject.optString("shareSubTitle");
                    ShareUrlBean shareUrlBean = new ShareUrlBean();
                    shareUrlBean.setShareTitle(shareTitle);
                    shareUrlBean.setShareUrl(shareUrl);
                    shareUrlBean.setShareImageUrl(shareImageUrl);
                    shareUrlBean.setShareSubTitle(shareSubTitle);
                    shareUrl(shareUrlBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack("submitFromWeb exe, response data from Java");

            }
        });

        // Returns user details only when a user is stored and the current page is on homeHost;
        // otherwise the reply is {"msg":"not login"}. For example, a logged-in user on a page of
        // another host still gets "not login".
        webView.registerHandler("getAppUserInfoAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CommUtil.Log_e("from web : " + data);
                JSONObject object = null;
                try {
                    object = new JSONObject();
                    UserBean userBean = MyApp.getMyApp().getUserInfo();
                    if (userBean != null && webView != null && isHomeHost(webView.getUrl())) {

                        object.put("token", userBean.getToken());
                        object.put("userId", userBean.getId());
                        object.put("ucid", userBean.getUcid());
                        object.put("mobile", userBean.getMobile());
                        object.put("nickName", userBean.getNickname());
                        object.put("appVersion", CommUtil.getVersionName(getContext()));
                        object.put("appPlatform", "Android");
                        // isVip is true only when the VIP list exists and has at least one entry.
                        object.put("isVip",userBean.getVipList() != null && userBean.getVipList().size() > 0 ? true : false);
                    } else {
                        object.put("msg", "not login");
                    }
                    // This handler replies with the JSON built above instead of the fixed string;
                    // if an exception is thrown, no reply is sent.
                    function.onCallBack(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("helpConsultAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CommUtil.Log_i("helpConsultAction: %s", data);
                try {
                    JSONObject object = new JSONObject(data);
                    String aiyiId = object.optString("accid");
                    // A chat opens only for a non-empty "accid".
                    if(!TextUtils.isEmpty(aiyiId)) {
                        CommUtil.goChart((BaseActivity) getActivity(), aiyiId, null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
        webView.registerHandler("userInfoChangeAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CommUtil.Log_i("helpConsultAction: %s", data);
                try {
                    JSONObject object = new JSONObject(data);
                    String changeType = object.optString("changeType");
                    // Any non-empty "changeType" triggers the same full refresh of the stored
                    // user.
                    if(!TextUtils.isEmpty(changeType)) {
                        updateUserInfo();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        webView.registerHandler("taskCenterAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(TaskCenterActivity.class);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
        webView.registerHandler("paintingResultAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CommUtil.Log_e("" + data);
                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                // The whole payload is deserialized by Gson into a JobBean and passed to the
                // detail screen.
                intent.putExtra("job_bean", (Serializable) new Gson().fromJson(data, JobBean.class));
                startActivity(intent);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        webView.registerHandler("liveVideoAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    LogUtill.Log_i(data);
                    JSONObject jsonObject = new JSONObject(data);
                    String liveUrl = jsonObject.optString("livePath");
                    String courseId = jsonObject.optString("courseId");
                    String roomID = jsonObject.optString("roomID");
                    // Only "courseId" affects the outcome; an empty one shows an error toast
                    // instead of the lookup.
                    if(!TextUtils.isEmpty(courseId)){
                        checkLiveCourse(courseId);
                    }else {
                        showToast("参数错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        webView.registerHandler("teacherMicroCourseAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    LogUtill.Log_i("微课播放列表:%s", data);
                    JSONObject jsonObject = new JSONObject(data);
                    String courseId = jsonObject.optString("courseId");
                    String teacherId = jsonObject.optString("teacherId");
                    // Both ids are required. The early return shows a toast and skips the reply to
                    // the page.
                    if(TextUtils.isEmpty(courseId) || TextUtils.isEmpty(teacherId)){
                        showToast("参数错误");
                        return;
                    }
                    Intent intent = new Intent(getContext(), MicPlayListActivity.class);
                    intent.putExtra("teacherId", teacherId);
                    intent.putExtra("type", "Teacher");
                    intent.putExtra("microCourseId", courseId);
                    intent.putExtra("appversion", "ArtExamination");
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        webView.registerHandler("doubleTeacherBindAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = null;
                // Non-logged-in users are sent to login instead of class binding.
                if (isLogin()) {
                    intent = new Intent(getActivity(), BindingClassActivity.class);
                } else {
                    intent = new Intent(getActivity(),FastLoginActivity.class);
                }
                getActivity().startActivity(intent);
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
        webView.registerHandler("appointmentOneByOneSuccessAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //刷新用户数据
                MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                EventBus.getDefault().post(MyApp.getMyApp().getUserInfo());
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });


        webView.registerHandler("followTeacherAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    String teacherId = object.optString("teacherId");
                    String isFollow = object.optString("isFollow");
                    if(TextUtils.isEmpty(teacherId) || TextUtils.isEmpty(isFollow)){
                        showToast("参数错误");
                        return;
                    }
                    // Posted sticky, so subscribers that register later still receive the last
                    // follow state. This handler sends no reply to the page.
                    EventBus.getDefault().postSticky(new FollowTeacherEvent(teacherId,isFollow));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("inviteFriendsAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(isLogin()){
                    startActivity(FriendsActivity.class);
                }else{
                    startActivity(FastLoginActivity.class);
                }
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

        // Only acknowledges the call. The same name is used in the other direction by
        // onHiddenChanged to tell the page about visibility.
        webView.registerHandler("onWebviewVisibilityAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });
        webView.registerHandler("showShareButtonAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtill.Log_i("被调用：shareActionshow %s",data);
                // The payload has the same shape as the share info the page returns, so both paths
                // go through doWithShareButtom.
                doWithShareButtom(data);
                function.onCallBack("shareActinshow success");
            }
        });

        webView.registerHandler("callTelphone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String tel = jsonObject.optString("tel");
                // ACTION_DIAL opens the dialer with "tel:" plus the number filled in; no call is
                // placed until the user confirms.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data1 = Uri.parse("tel:" + tel);
                intent.setData(data1);
                startActivity(intent);
            }
        });

        webView.registerHandler("dealServiceAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                //{"action":"login","islogin":"true","url":"share"}
                LogUtill.Log_i("dealServiceAction:%s",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "islogin", "action" and "url" are all required; if any is missing, the
                    // JSONException is logged and nothing is forwarded.
                    String islogin = jsonObject.getString("islogin");
                    String action = jsonObject.getString("action");
                    String value = jsonObject.getString("url");
                    // Defaults to the fragment's stored share bean. An optional "share" object
                    // replaces it for this call only and does not change the stored field.
                    ShareUrlBean shareUrlBean = WebFragment.this.shareUrlBean;
                    if(jsonObject.has("share")){
                        JSONObject share = jsonObject.getJSONObject("share");
                        shareUrlBean = new ShareUrlBean();
                        shareUrlBean.setShowShare(share.getString("isShowShare"));
                        shareUrlBean.setShareImageUrl(share.getString("shareImageUrl"));
                        shareUrlBean.setShareUrl(share.getString("shareUrl"));
                        shareUrlBean.setShareTitle(share.getString("shareTitle"));
                        shareUrlBean.setShareSubTitle(share.getString("shareSubTitle"));
                    }
                    // Forwarded only when the host activity is a BaseActivity, which decides what
                    // the action does.
                    if(getActivity() instanceof BaseActivity){
                        ((BaseActivity)getActivity()).doWithAction(islogin,action,value,shareUrlBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        webView.registerHandler("finishWebViewAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Closes the whole host activity, not just the page.
                getActivity().finish();
                function.onCallBack("submitFromWeb exe, response data from Java");
            }
        });

    }

    private void checkLiveCourse(String courseId){
        // The course is looked up on an IO thread and the result is handled on the main thread,
        // where the loader is hidden in both outcomes.
        showLoading(true,"");
        RequestManager.getIntance().serviceV2()
                .getLiveCourse("https://gw.example/doubleteacher/liveCourseSchedule/getLiveCourseByCourseId",courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2BaseObserver<BaseContent<HomeLiveCourse>>() {
                    @Override
                    public void onSuccess(BaseContent<HomeLiveCourse> baseContent) {
                        dismissLoading();

                        if(baseContent.isStatus()){
                            HomeLiveCourse liveCourse = baseContent.getResult();
                            if(liveCourse != null){
                                // AiYi and PCLive courses open the native live room. The status
                                // decides: Ready and Starting always open it, PlayBack opens it
                                // only when CommUtil.showPlayBack allows, NoStart also opens it,
                                // and any other status shows a toast. Channels other than these
                                // and "Other" do nothing.
                                if(liveCourse.getLiveChannel().equals("AiYi") || liveCourse.getLiveChannel().equals("PCLive")){
                                    if(liveCourse.getScheduleStatus().equals("Ready")
                                            || liveCourse.getScheduleStatus().equals("Starting")
                                            || (liveCourse.getScheduleStatus().equals("PlayBack") && CommUtil.showPlayBack(getActivity()))){
                                        LiveCourseModel liveCourseModel = liveCourse.getLiveCourseModel();
                                        if(liveCourseModel == null) return;
                                        // The room needs both the app login and the IM login;
                                        // otherwise the login screen opens.
                                        if(MyApp.getMyApp().isLogIn() && MyApp.getMyApp().isIMLogin()){
                                            // Prefers the RTMP pull URL and falls back to the HTTP
                                            // one. A playback course with recordings uses the
                                            // first recording's m3u8 instead. For example, an
                                            // empty RTMP URL with HTTP URL h and one recording r
                                            // gives r's m3u8 URL.
                                            String url = TextUtils.isEmpty(liveCourseModel.getRtmpPullUrl()) ? liveCourseModel.getHttpPullUrl()
                                                    : liveCourseModel.getRtmpPullUrl();
                                            if(liveCourse.getScheduleStatus().equals("PlayBack") && liveCourse.getRecordVideos() != null && !liveCourse.getRecordVideos().isEmpty()){
                                                url = liveCourse.getRecordVideos().get(0).getM3u8Url();
                                            }
                                            LiveStudentRoomActivity.startLiveStudentRoomActivity(getActivity(),
                                                    liveCourseModel.getChatRoomId(),liveCourse.getId(),url,liveCourse.getRemark()
                                                    ,TextUtils.equals(liveCourse.getScheduleStatus(),"PlayBack"),
                                                    liveCourse.getCourseName(),liveCourse.getLiveChannel(),liveCourse.getStartTime(),liveCourse.getScheduleStatus());
                                        }else{
                                            startActivity(FastLoginActivity.class);
                                        }

                                    }else if(liveCourse.getScheduleStatus().equals("NoStart")){
                                        LiveCourseModel liveCourseModel = liveCourse.getLiveCourseModel();
                                        if(liveCourseModel == null) return;
                                        if(MyApp.getMyApp().isLogIn() && MyApp.getMyApp().isIMLogin()){
                                            String url = TextUtils.isEmpty(liveCourseModel.getRtmpPullUrl()) ? liveCourseModel.getHttpPullUrl()
                                                    : liveCourseModel.getRtmpPullUrl();
                                            if(liveCourse.getScheduleStatus().equals("PlayBack") && liveCourse.getRecordVideos() != null){
                                                url = liveCourse.getRecordVideos().get(0).getM3u8Url();
                                            }
                                            LiveStudentRoomActivity.startLiveStudentRoomActivity(getContext(),
                                                    liveCourseModel.getChatRoomId(),liveCourse.getId(),url,liveCourse.getRemark()
                                                    ,TextUtils.equals(liveCourse.getScheduleStatus(),"PlayBack"),
                                                    liveCourse.getCourseName(),liveCourse.getLiveChannel(),liveCourse.getStartTime(),liveCourse.getScheduleStatus());
                                        }else{
                                            startActivity(FastLoginActivity.class);
                                        }
                                    }else if(liveCourse.getScheduleStatus().equals("Completed")){
                                        showToast("课程已结束");
                                    }else {
                                        showToast("课程已结束");
                                    }
                                }else if(liveCourse.getLiveChannel().equals("Other")){
                                    // "Other" courses that have not started show a toast.
                                    // Otherwise they open their play URL in a WebActivity, after
                                    // login when the course requires it.
                                    if(liveCourse.getScheduleStatus().equals("NoStart")){
                                        showToast("课程未开始");
                                    }else{
                                        if(liveCourse.isLogin() && ! MyApp.getMyApp().isLogIn()){
                                            startActivity(FastLoginActivity.class);
                                            return;
                                        }
                                        WebActivity.StartWebActivity(getContext(), liveCourse.getPlayUrl(), null);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        // Failures only hide the loader; the page gets no further notice.
                        dismissLoading();

                    }
                });
    }

    @Override
    public void onDestroy() {

        if (webView != null) {
            // Destroying and then nulling the view lets the later callbacks, which check for null,
            // skip work after destruction.
            webView.destroy();
            webView = null;
        }
        // Matches the registration in initObserver.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onPause() {
        onWebPause();
        super.onPause();
    }

    private void onWebPause(){
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every web view in the process, not only
            // this one, until resumeTimers is called.
            webView.pauseTimers();

        }
    }

    // fragment show/hide
    boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // isHidden stops showLoading from showing a loader while the fragment is hidden.
        isHidden = hidden;
        JSONObject object = new JSONObject();
        try {
            object.put("Visibility",!hidden);
            // Tells the page its new visibility as {"Visibility":true} or {"Visibility":false};
            // the page's reply is only logged.
            webView.callHandler("onWebviewVisibilityAction", object.toString(),  new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    CommUtil.Log_e(data);
                }
            } );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onHiddenChanged(hidden);

    }


    private void onWebResume(){
        if (webView != null) {
            // Timers are resumed before onResume, mirroring the reverse order in onWebPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        onWebResume();
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any chooser callback still pending when the fragment resumes is answered with null,
            // so the page is not left waiting.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        // Set by the loginAction handler. Once a login exists, the page receives "token=" plus the
        // token through its own loginAction handler.
        if(TextUtils.equals(platform,"loginAction")){
            if(MyApp.getMyApp().isLogIn()){
                CommUtil.Log_e(platform + "onResume");
                webView.callHandler("loginAction", "token=" + MyApp.getMyApp().getUserInfo().getToken(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        CommUtil.Log_e(data);
                    }
                });
            }
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is told at once that its view
        // is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if(getActivity() != null){
            // The video is shown landscape in a black holder added to the decor view above all
            // content, with the status bar hidden.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout decorView = (FrameLayout) (getActivity().getWindow().getDecorView());
            fullscreenContainer = new FullscreenHolder(getContext());
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            setStatusBarVisibility(false);

        }

        // The top bar is hidden while the video covers the screen; hideCustomView restores it
        // according to showTopLayout.
        top.setVisibility(View.GONE);
        customViewCallback = callback;
    }

    /**
     * 设置是否显示状态栏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags applies only the FLAG_FULLSCREEN bit: visible true clears it, and false sets it
        // to hide the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(getActivity() != null){
            getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * 视频播放全屏
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // A black background fills the screen around a video that does not cover it.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so that taps on the holder never reach the views beneath it.
            return true;
        }
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {

        // Does nothing when no video is shown, so it can be called from the back key without
        // checking first.
        if (customView == null) {
            return;
        }
        if(getActivity() != null){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBarVisibility(true);
            FrameLayout decorView = (FrameLayout) (getActivity().getWindow().getDecorView());
            decorView.removeView(fullscreenContainer);

        }
        fullscreenContainer = null;
        customView = null;
        // The web view's callback is notified only after the holder is removed and the state is
        // cleared.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        top.setVisibility(showTopLayout ? View.VISIBLE : View.GONE);

    }

    /**
     * Set by webGoBack and cleared in onProgressChanged at 100%, which then asks the page for
     * share info; that check runs only when the top bar is shown.
     */
    boolean isGoback = false;
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // isFastClick drops rapid repeated taps.
        if (isFastClick()) return;

        if (webView.canGoBack()) {
            webGoBack();
        } else {
            Objects.requireNonNull(getActivity()).finish();
        }

    }

    private void webGoBack(){
        webView.goBack();
        // The share button is hidden until the previous page reports its share info again.
        shareView.setVisibility(View.GONE);
        isGoback = true;
    }

    private void getPageShareInfr(){
        if(webView == null) return;

        // Calls the page's getPageShareInfoAction with no data; the reply goes through the same
        // parsing as showShareButtonAction.
        webView.callHandler("getPageShareInfoAction", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtill.Log_i("调用 getPageShareInfoAction :%s",data);
                doWithShareButtom(data);
            }
        });
    }

    private void doWithShareButtom(String data){

        // Empty data leaves the button and the bean untouched.
        if(!TextUtils.isEmpty(data)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                if(shareUrlBean == null) shareUrlBean = new ShareUrlBean();
                // "isShowShare" must be a boolean. When it is true, four string keys are required,
                // read after the button is already shown; a missing key throws and leaves the
                // button visible with only the fields read so far updated.
                boolean showShare = jsonObject.getBoolean("isShowShare");
                if(showShare){
                    shareView.setVisibility(View.VISIBLE);
                    shareUrlBean.setShareTitle(jsonObject.getString("shareTitle"));
                    shareUrlBean.setShareSubTitle(jsonObject.getString("shareSubTitle"));
                    shareUrlBean.setShareUrl(jsonObject.getString("shareUrl"));
                    shareUrlBean.setShareImageUrl(jsonObject.getString("shareImageUrl"));

                }else{
                    shareView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick(com.online.aiyi.R.id.contorl_share)
    public void onShareClicked(){
        if (isFastClick()) return;
        // Shares the fragment's stored bean, filled from arguments or page share info.
        shareUrl(shareUrlBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng share results are forwarded first for every request code, before the chooser
        // handling.
        UMShareAPI.get(Objects.requireNonNull(getContext())).onActivityResult(requestCode, resultCode, data);
        // Any result other than OK answers both pending chooser callbacks with null and clears
        // them.
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The camera screen returns the file path in "image_path", which is wrapped as a file
            // URI.
            Uri uri = Uri.fromFile(new File(data.getStringExtra("image_path")));
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (requestCode == INPUT_FILE_REQUEST_CODE) {
            if (mFilePathCallback != null) {
                // Multiple mode reads a path array from "image_multiple_path". For example, two
                // paths give two file URIs in one array; otherwise one URI is built from
                // "image_path".
                if (chooserMode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    String[] mutliPath = data.getStringArrayExtra("image_multiple_path");
                    List<Uri> uris = new ArrayList<>();
                    for (String path : mutliPath) {
                        uris.add(Uri.fromFile(new File(path)));
                    }
                    mFilePathCallback.onReceiveValue(uris.toArray(new Uri[mutliPath.length]));
                } else {
                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(data.getStringExtra("image_path")))});
                }
                mFilePathCallback = null;
            }
        }
    }



    /**
     * Set by onShowFileChooser and read later, after the permission chain or the camera, so it
     * keeps the mode of the latest request.
     */
    private int chooserMode = WebChromeClient.FileChooserParams.MODE_OPEN;

    private void showCamera(int code,int mode){
        // Multiple mode opens the multi-photo camera; the single path passes false as the third
        // argument.
        if(mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE){
            CameraActivityKt.takeMultiplePhoto(getActivity(),code,null);
        }else {
            CameraActivityKt.takeOnePhoto(getActivity(),code,false);
        }
    }

    private void downloadBySystem(final String url, String contentDisposition, String mimetype) {
        // The file name is guessed from the URL, Content-Disposition and MIME type, and the file
        // is saved in the public Downloads directory.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + fileName)
                .setCallbackProgressTimes(100)
                .addFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(final BaseDownloadTask task) {
                       Activity activity = getActivity();
                       if (activity == null) return;
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (task.getStatus() == FileDownloadStatus.completed) {
                                   showToast("下载成功，请去文档中查看");
                               } else if (task.getStatus() == FileDownloadStatus.error) {
                                   showToast("下载失败");
                               }
                           }
                       });
                    }
                })
                .start();

    }


    public void synCookies(Context context, String url, String cookie) {
        Pattern p = Patterns.WEB_URL;
        // URLs that do not match Patterns.WEB_URL return early and leave existing cookies
        // untouched.
        boolean r = p.matcher(url).matches();
        if (!r) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removes every stored cookie, for all sites, before setting the token, then flushes so
        // the removal is persisted first.
        cookieManager.removeAllCookies(null);
        CookieManager.getInstance().flush();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getHost())) {
            cookieManager.setCookie(Uri.parse(url).getHost(), cookie);
        }
        CookieManager.getInstance().flush();
    }

    private boolean isHomeHost(String url) {
        // Hosts must match exactly, so "m.a.b" is not the home host "a.b"; a null URL or a null
        // homeHost gives false.
        return url != null && homeHost != null && TextUtils.equals(Uri.parse(url).getHost(), homeHost);
    }

    // onPermissions
    private void requestPermissions(int requestCode) {
        // Each code requests one permission in forced mode with page type 1; any other code does
        // nothing.
        if(requestCode == CAMERA_CODE){
            Permissions4M.get(this).requestForce(true)
                    .requestPermissions(Manifest.permission.CAMERA).requestCodes(CAMERA_CODE)
                    .requestPageType(1).request();
        }else if(requestCode == READ_CODE){
            Permissions4M.get(this).requestForce(true)
                    .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).requestCodes(READ_CODE)
                    .requestPageType(1).request();
        }else if(requestCode == WRITE_CODE){
            Permissions4M.get(this).requestForce(true)
                    .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCodes(WRITE_CODE)
                    .requestPageType(1).request();
        }
    }

    // camera, then read, then write storage are requested in turn
    @PermissionsGranted({CAMERA_CODE, READ_CODE, WRITE_CODE})
    public void onPermissionsGranted(int requestCode) {
        // Each grant starts the next request. The final write grant sets isPermissionsOk and opens
        // the camera if a chooser request is waiting.
        if(requestCode == CAMERA_CODE){
            requestPermissions(READ_CODE);
        }else if(requestCode == READ_CODE){
            requestPermissions(WRITE_CODE);
        }else {
            isPermissionsOk = true;
            if(goRequestCode != 0){
                showCamera(goRequestCode,chooserMode);
            }
        }

    }



    /**
     * Denials are ignored, so the chain stops and isPermissionsOk stays false.
     */
    @PermissionsDenied({CAMERA_CODE, READ_CODE, WRITE_CODE})
    public void onPermissionsDenied(int requestCode) {
    }

    /**
     * Called by the host for key events. Back closes a full-screen video first, then goes back in
     * web history, then finishes the activity. Every path returns true, so every key-up is treated
     * as handled.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
             CommUtil.Log_i("返回键 onkey up");
            if (customView != null) {
                CommUtil.Log_i("返回键 onkey up customView");
                hideCustomView();
            } else if (webView != null && webView.canGoBack()) {
                CommUtil.Log_i("返回键 onkey up cangoback");
                webGoBack();
                return true;
            } else {
                Objects.requireNonNull(getActivity()).finish();
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * 分享网址
     *
     * @param
     */
    private  void shareUrl(ShareUrlBean shareUrlBean) {
        // Records a "web_share" analytics event before building the share.
        UmengAgent("web_share");
        ShareAction shareAction = null;
        // Without a share URL only the image is shared. With one, a web link is shared with a
        // thumbnail, and the title and description are set only when non-empty.
        if (TextUtils.isEmpty(shareUrlBean.getShareUrl())) {
            shareAction = new ShareAction(getActivity())
                    .withMedia(new UMImage(getActivity(), shareUrlBean.getShareImageUrl()))
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            CommUtil.Log_e("share request : " + share_media.toString());

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });

            UMImage image = new UMImage(getActivity(), shareUrlBean.getShareImageUrl());
        } else {
            if (!shareUrlBean.getShareUrl().startsWith("http")) {
                shareUrlBean.setShareUrl("http://" + shareUrlBean.getShareUrl());
            }
            UMWeb umWeb = new UMWeb(shareUrlBean.getShareUrl());
            if (!TextUtils.isEmpty(shareUrlBean.getShareTitle())) umWeb.setTitle(shareUrlBean.getShareTitle());
            umWeb.setThumb(new UMImage(getActivity(), shareUrlBean.getShareImageUrl()));
            if (!TextUtils.isEmpty(shareUrlBean.getShareSubTitle())) umWeb.setDescription(shareUrlBean.getShareSubTitle()); //描述
            shareAction = new ShareAction(getActivity()).withText(shareUrlBean.getShareTitle())
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            CommUtil.Log_e("share request : " + share_media.toString());

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });

        }
        UMShareAPI umShareAPI = UMShareAPI.get(Objects.requireNonNull(getActivity()));
        List<SHARE_MEDIA> list = new ArrayList<>();
        // The share panel lists only clients found on the device, each adding its own targets in
        // this order.
        if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            list.add(SHARE_MEDIA.WEIXIN);
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(getActivity())) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.SINA)) list.add(SHARE_MEDIA.SINA);
        // If no supported client is installed, a toast is shown instead of an empty panel.
        if (list.size() > 0) {
            shareAction.setDisplayList(list.toArray(new SHARE_MEDIA[0]));
            shareAction.open();
        } else showToast("请安装QQ，微信或新浪微博使用该功能");
    }


    private void updateUserInfo() {

        // A refresh without a login sends the user to the login screen instead.
        if (! MyApp.getMyApp().isLogIn()) {
            startActivity(new Intent(getActivity(), FastLoginActivity.class));
            return;
        }

        RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(),
                new BaseObserver<LogInMsg>() {
                    @Override
                    public void onSuccess(LogInMsg logInMsg) {
                        // On success the stored user is replaced with the server's copy.
                        MyApp.getMyApp().setUserBean(logInMsg.getUser());
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        doNetError(false, code, e);
                    }
                });

    }


    @Override
    public void showLoading(boolean isShowing, String message) {
        // While the fragment is hidden, loader requests are dropped so a background page cannot
        // cover the visible one.
        if(isHidden) return;
        super.showLoading(isShowing, message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtill.Log_i("webFragment onDestroyView ");
        // Unbinding after super releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }
}
