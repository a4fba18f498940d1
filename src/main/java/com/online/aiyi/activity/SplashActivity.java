/*
 * Shows the splash screen full screen for about two seconds and sets up and turns on chat
 * status-bar notifications through NIMClient. It then opens GuideActivity on first launch or
 * HomeActivity otherwise, and closes itself. The delay runs as a one-item RxJava chain whose
 * subscription is disposed in onDestroy.
 */
package com.online.aiyi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.online.aiyi.R;
import com.online.aiyi.util.SharePreferUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    private Disposable mSplashDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android rejects requestWindowFeature once content has been set, so the title removal and
        // the full-screen flag are applied before super.onCreate runs.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        chartMessageConfig();
        // The sleep runs on an io thread so the UI stays responsive; navigation comes back to the
        // main thread because it starts activities.
        mSplashDisposable = Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Thread.sleep(2000);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The first-launch flag is read from SharePreferUtil; finish removes the
                        // splash so that back does not return to it.
                        if (SharePreferUtil.getInstence().isFirstLaunch()) {
                            startActivity(GuideActivity.class);
                        } else {
                            startActivity(HomeActivity.class);
                        }
                        finish();
                    }
                });

    }

    private void chartMessageConfig() {
        NIMClient.updateStatusBarNotificationConfig(getDefultConfig());
        NIMClient.toggleNotification(true);
    }

    /**
     * Notifications fold together, ring, show a badge and blink the LED green for 1000 ms on and
     * 1500 ms off, with the msg raw resource as their sound.
     */
    private StatusBarNotificationConfig getDefultConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MessagActivity.class; // 点击通知打开的内容
        config.notificationSound = "android.resource://com.online.aiyi/raw/msg";
        config.notificationFolded = true;//折叠通知
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        config.ring = true;
        return config;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending delay from opening the next screen after the splash has been
        // left early; the field is null only if initData2 never ran.
        if (mSplashDisposable != null) {
            mSplashDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initObservers() {

    }
}
