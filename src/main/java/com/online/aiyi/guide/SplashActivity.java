/*
 * Decides at launch whether to show the agreement prompt or start the app. Once the agreement is
 * accepted (or already was), startUse maps old stage codes, requests fresh ads, sets chat
 * notifications, refreshes the user, swaps the launcher icon if needed and calls startFollow.
 * startFollow shows the splash ad cached from an earlier run, because the new request only answers
 * later on the main thread. If there is a usable cached ad, startFollow counts down before
 * doNextStep; otherwise it calls doNextStep at once. doNextStep opens PermissionActivity on first
 * launch and the home screen otherwise. The fields data, goAd, counter and mDisp are shared
 * between the countdown, the click handler and the lifecycle methods.
 */
package com.online.aiyi.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.activity.PermissionActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.LinkSpan;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.util.SpanUrlCallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.ad_iv)
    ImageView mAd;
    @BindView(R.id.ad_group)
    View mAdGroup;
    @BindView(R.id.skip_btn)
    TextView mTimer;
    @BindView(R.id.ll_verify_agreement)
    LinearLayout mVerifyAgreementView;
    @BindView(R.id.tv_content)
    TextView mContentView;

    /**
     * Seconds shown at the start of the countdown. onSubscribe decrements it once, so the onNext
     * checks use 2, not 3.
     */
    int counter = 3;
    /**
     * Handle of the running countdown. cutTimeView disposes it when the user skips, taps the ad or
     * the activity is destroyed.
     */
    Disposable mDisp;

    /**
     * Tapping a highlighted agreement title opens its URL in WebActivity. Phone links do nothing.
     */
    private SpanUrlCallBack urlCallBack = new SpanUrlCallBack() {
        @Override
        public void url(View view, String url) {
            WebActivity.StartWebActivity(SplashActivity.this, url);
        }

        @Override
        public void phone(View view, String phone) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // While the agreement is unconfirmed, only the prompt text is set up and startUse waits
        // for tv_confirm.
        boolean isNotVerify = SharePreferUtil.getInstence().notVerifyAgreement();
        if (isNotVerify) {
            String totalText = mContentView.getText().toString();
            String patternServieText = "《服务协议》";
            String patternPrivacy = "《隐私政策》";
            // Both titles must appear in the layout text. A missing one gives -1 as its span
            // start.
            int start = totalText.indexOf(patternServieText);
            int start2 = totalText.indexOf(patternPrivacy);
            int hightlight = Color.parseColor("#FF711D");
            SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
            LinkSpan clickService = new LinkSpan(this, getResources().getString(R.string.URL_LOGIN_AGREEMENT), hightlight, urlCallBack);
            LinkSpan clickPrivacy = new LinkSpan(this, getResources().getString(R.string.URL_PRIVACY), hightlight, urlCallBack);
            // The span end is start+6 because each bracketed title is six characters long,
            // brackets included.
            builder.setSpan(clickService, start, start+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickPrivacy, start2, start2+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentView.setText(builder);
            // LinkMovementMethod is what makes the LinkSpan regions respond to taps.
            mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            startUse();
        }
    }

    private void startUse() {
        mVerifyAgreementView.setVisibility(View.GONE);
        SharePreferUtil pre = SharePreferUtil.getInstence();
        // Stores false through setVerifyAgreement, so the next launch's notVerifyAgreement check
        // skips the prompt.
        pre.setVerifyAgreement(false);
        // Old stage codes are mapped to new ones: "g" becomes "Arts_exam", and "c" or "x" becomes
        // "double_teacher". Any other value is left as it is.
        if (TextUtils.equals(pre.getStage(), "g")) {
            SharePreferUtil.getInstence().setStage("Arts_exam");
        } else if (TextUtils.equals(pre.getStage(), "c") || TextUtils.equals(pre.getStage(), "x")) {
            SharePreferUtil.getInstence().setStage("double_teacher");
        }
        // Both ad requests only write their results to preferences. The splash ad they store is
        // read by startFollow on a later launch, not this one.
        getPopAd();
        getSplashAD();
        CommUtil.bindPushTAG("Area","");
        chartMessageConfig();
        if (MyApp.getMyApp().isLogIn()){
            getUserInfo();
        }
        // Shows the starting count (3) while the ad group is still hidden.
        mTimer.setText(String.format(getString(R.string.splash_timer),counter + ""));
        mAdGroup.setVisibility(View.GONE);
        //图标切换
        int appType = SharePreferUtil.getInstence().getAppType();
        int currAppType = SharePreferUtil.getInstence().getCurrAppType();
        LogUtill.Log_E("appType:%s currAppType:%s",appType,currAppType);
        // The icon is switched only when a type has been stored (not -1) and it differs from the
        // current one.
        if (appType != currAppType && appType != -1){
            CommUtil.changeIcon(this,appType);
        }
        startFollow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After an ad tap sets goAd, coming back to this activity goes straight to the home screen
        // with the same extras.
        if (goAd) {
            CommUtil.gotoHomeActivity(this, getIntent().getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the countdown first keeps onNext from calling doNextStep after the activity is
        // gone.
        cutTimeView();
        super.onDestroy();
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick({R.id.ad_iv, R.id.skip_btn, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_iv:
                // For action "0" the countdown keeps running, so doNextStep can still fire. Any
                // other action stops it first.
                if (!TextUtils.equals(data.getAction(), "0")) {
                    cutTimeView();
                }
                goAd = true;
                doWithAction("0", data.getAction(), data.getUrl(),data.getShare());
                break;
            case R.id.skip_btn:
                cutTimeView();
                doNextStep();
                break;
            // Declining the agreement just closes the activity, and nothing is saved.
            case R.id.tv_cancel:
                finish();
                break;
            // Accepting runs the whole start-up path and hides the prompt.
            case R.id.tv_confirm:
                startUse();
                break;
        }
    }

    private void cutTimeView() {
        if (mDisp != null) mDisp.dispose();
    }
    
    /**
     * 消息通知配置
     */
    private void chartMessageConfig() {
        NIMClient.updateStatusBarNotificationConfig(getDefultConfig());
        NIMClient.toggleNotification(true);
    }

    /**
     * Notification taps open MessagActivity. The sound comes from the raw resource msg, and the
     * LED blinks green, 1000 ms on and 1500 ms off.
     */
    private StatusBarNotificationConfig getDefultConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MessagActivity.class;
        config.notificationSound = "android.resource://com.online.aiyi/raw/msg";
        config.notificationFolded = true;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        config.ring = true;
        return config;
    }

    private void getUserInfo(){
        if (!MyApp.getMyApp().isLogIn()){
            startActivity(new Intent(this, FastLoginActivity.class));
            return;
        }
        // On success the returned user replaces the app's stored user bean. Failures go to
        // doNetError with false as its first argument.
        RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                MyApp.getMyApp().setUserBean(logInMsg.getUser());
            }
            @Override
            public void onFailed(int code, Throwable e) {
                doNetError(false, code, e);
            }
        });
    }

    private void getPopAd(){
        // Failures are ignored, so the previously stored pop ad stays in place.
        RequestManager.getIntance().getPopAd(new BaseObserver<Banner>() {
            @Override
            public void onSuccess(Banner data) {
                SharePreferUtil.getInstence().setPopAd(data);
            }
            @Override
            public void onFailed(int code, Throwable e) {
            }
        });
    }

    private void getSplashAD() {
        // Runs on the io scheduler and delivers on the main thread. Only a successful response
        // overwrites the stored splash ad.
        RequestManager.getIntance().service().getSplashAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Banner>() {
                    @Override
                    public void onSuccess(Banner banner) {
                        SharePreferUtil.getInstence().setSplashAd(banner);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {

                    }
                });
    }
    /**
     * Cached splash ad read by startFollow and used by the ad click case.
     */
    Banner data;
    /**
     * Set when the ad is tapped. onStart checks it to route a returning user home.
     */
    boolean goAd = false;

    private void startFollow() {
        data = SharePreferUtil.getInstence().getSplashAd();
        // The ad is skipped if there is none, it has no image, its display flag is not 1, or its
        // end time has passed. A 10-digit end time is read as seconds and padded to milliseconds:
        // "1700000000" becomes 1700000000000. Any other length is read as milliseconds.
        if (data == null
                || TextUtils.isEmpty(data.getImg())
                || data.getIsDisPlay() != 1
                || (data.getEndtime().length() == 10 ? Long.parseLong(data.getEndtime()+"000") <= System.currentTimeMillis(): Long.parseLong(data.getEndtime()) <= System.currentTimeMillis())) {
            doNextStep();
            return;
        }

        // Glide is not started for an activity that is finishing or destroyed. The countdown below
        // still starts.
        if (!isDestroy(SplashActivity.this)) {
            // Loading with the application context keeps the request independent of this
            // activity's lifecycle. DiskCacheStrategy.ALL keeps the image on disk for later
            // launches.
            Glide.with(getApplicationContext()).load(data.getImg()).apply(RequestOptions
                    .diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null && mAd != null) {
                                mAd.setImageDrawable(resource);
                            }
                            // The ad group is shown only once the image has loaded. On a failed
                            // load it stays hidden while the countdown runs.
                            mAdGroup.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
        }

        // Emits 0, 1, 2… one second apart. The io subscription and main-thread delivery let onNext
        // touch views.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // mDisp is set before the first tick, so cutTimeView can stop the
                        // countdown at any point.
                        mDisp = d;
                        if (null != mTimer) {
                            mTimer.setText(String.format(getString(R.string.splash_timer), counter + ""));
                        }
                        // Shows 3, then lowers counter to 2. onNext then shows 2 - 0 = 2 and 2 - 1
                        // = 1, and at tick 1 (counter - 1) it stops and moves on, about two
                        // seconds in.
                        counter--;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null != mTimer) {
                            mTimer.setText(String.format(getString(R.string.splash_timer), counter - aLong + ""));
                            // The check sits inside the mTimer null check, so no step is taken
                            // once the view has been cleared.
                            if (aLong == counter - 1) {
                                mDisp.dispose();
                                doNextStep();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void doNextStep() {
        // The first-launch flag stays true until GuideActivity clears it, so the permission screen
        // shows up until the guide has been opened.
        if (SharePreferUtil.getInstence().isFirstLaunch()) {
            startActivity(PermissionActivity.class, getIntent().getExtras());
            finish();
        } else {
            CommUtil.gotoHomeActivity(this, getIntent().getExtras());
        }
    }

    public boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices rely on isFinishing
        // alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
