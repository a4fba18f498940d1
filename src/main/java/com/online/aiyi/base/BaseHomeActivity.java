/*
 * Base class for home screens that chains an app update check, a pop-up ad fetch, push-payload
 * handling and a clipboard check that opens a course dialog. checkUpdate asks the server for the
 * newest version, compares it with the installed one and may show an update dialog. Only after it
 * sets the checkUpdate flag can getADInfo fetch an ad for a logged-in user and pass it to
 * onGetAdInfoSuccess. Each resume reads the clipboard and, for marked text, loads course details
 * through getDetail, whose subscription is disposed in onDestroy. Two back presses within two
 * seconds are needed to finish the activity.
 */
package com.online.aiyi.base;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.CheckUpdateBean;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.widgets.CopyToCourseDialog;
import com.online.aiyi.widgets.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public abstract class BaseHomeActivity extends BaseActivity {
    /**
     * Set when the update check ends without a forced update; getADInfo does nothing while it is
     * false, so a forced update blocks the ad.
     */
    private boolean checkUpdate = false;
    protected RxPermissions mPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void getADInfo(boolean hasLogin) {
        // Needs both a finished update check and a logged-in user; otherwise the call does nothing
        // and is not queued for later.
        if (checkUpdate) {
            if (hasLogin) {
                //弹窗广告
                RequestManager.getIntance().getPopAd(new BaseObserver<Banner>() {
                    @Override
                    public void onSuccess(Banner content) {
                        // The banner is cached in preferences before the hook runs, so showPopAd
                        // can show it later from storage.
                        SharePreferUtil.getInstence().setPopAd(content);
                        onGetAdInfoSuccess(content);
                    }

                    @Override
                    public void onFailed(int errCode, Throwable throwable) {
                    }
                });
            }
        }
    }
    public abstract void onGetAdInfoSuccess(Banner banner);
    protected void analysisPush() {
        // The push payload is JSON whose "extras" field holds a Banner as a JSON string.
        String push = getIntent().getStringExtra("push_data");
        if (!TextUtils.isEmpty(push)) {

            try {
                JSONObject jsonObject = new JSONObject(push);
                CommUtil.Log_e(jsonObject.optString("extras"));
                Banner bean = new Gson().fromJson(jsonObject.optString("extras"), Banner.class);
                String version = SharePreferUtil.getInstence().getStage();
                // A push acts only when its target matches the stage stored in preferences:
                // "DoubleTeacher" needs "double_teacher" and "ArtExamination" needs "Arts_exam";
                // other targets are ignored.
                if (TextUtils.equals(bean.getAppVersion(), "DoubleTeacher")) {
                    if (TextUtils.equals(version, "double_teacher")) {
                        doWithAction(bean.getIslogin(), bean.getAction(), bean.getUrl(), bean.getShare());
                    }
                } else if (TextUtils.equals(bean.getAppVersion(), "ArtExamination")) {
                    if (TextUtils.equals(version, "Arts_exam")) {
                        doWithAction(bean.getIslogin(), bean.getAction(), bean.getUrl(), bean.getShare());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed even after a failure, so calling analysisPush again on the same Intent does
            // not repeat the action.
            getIntent().removeExtra("push_data");
        }
    }

    protected void showOpenNotificationDialog() {
        new CustomDialog.Builder(this)
                .setTitle("开启通知权限")
                .setMsg("当前没有开启通知权限，将无法收到最新系统消息")
                .setRightButton("设置", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        //去设置通知权限页面
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 9 the standard app-details settings screen for this package is
                        // opened; the FROYO branch uses the older settings activity instead.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(intent);
                    }
                })
                .setLeftButton("不再提示", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        // Stores the opt-out flag in preferences; this method does not read it
                        // back itself.
                        SharePreferUtil.getInstence().setRemind(false);
                    }
                })
                .build()
                .show();
    }

    /**
     * getAd is passed to each getADInfo call as its login flag; apart from a forced update, each
     * path sets checkUpdate and requests the ad, either directly or from a dialog button.
     */
    protected void checkUpdate(boolean getAd) {
        RequestManager.getIntance().getApplicationNewVersion(new V2BaseObserver<CheckUpdateBean>() {
            @Override
            public void onSuccess(CheckUpdateBean content) {
                // An empty server version means there is no update, so the ad step runs at once.
                if (TextUtils.isEmpty(content.getNewVersion())) {
                    checkUpdate = true;
                    getADInfo(getAd);
                    return;
                }
                boolean showUpdate = false;
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(content.getNewVersion())) {
                        // Versions are compared segment by segment as integers: local 1.2.10
                        // against server 1.3.0 stops at 2 < 3 and shows the update, while 1.10.0
                        // against 1.9.5 stops at 10 > 9 and does not.
                        String[] local = versionName.split("\\.");
                        String[] server = content.getNewVersion().split("\\.");
                        // A different segment count, for example 1.2 against 1.2.0, counts as an
                        // update without comparing numbers.
                        if (local.length != server.length) {
                            showUpdate = true;
                        } else {
                            CommUtil.Log_e(String.valueOf(local.length) + " " + String.valueOf(server.length));
                            // Equal versions leave showUpdate false, and a non-numeric segment
                            // throws NumberFormatException into the catch below.
                            for (int i = 0; i < local.length; i++) {
                                if (Integer.parseInt(local[i]) < Integer.parseInt(server[i])) {
                                    showUpdate = true;
                                    break;
                                } else if (Integer.parseInt(local[i]) > Integer.parseInt(server[i])) {
                                    showUpdate = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (showUpdate) {
                        CommUtil.Log_i("show uodate local:%s server:%s", versionName, content.getNewVersion());
                        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(BaseHomeActivity.this)
                                .setTitle("发现新版本")
                                .setMsg(content.getUpdateDescription());
                        // valueOf throws for a type name outside the enum, and the catch then
                        // takes the no-update path.
                        switch (CheckUpdateBean.UpdateType.valueOf(content.getVersionUpdateType())) {
                            // A forced update has only the update button and cannot be cancelled;
                            // the button does not dismiss it and checkUpdate stays false, so no ad
                            // is fetched.
                            case ForceUpdate:
                                dialogBuilder.setRightButton("去更新", new CustomDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        downloadApk(content.getApkUrl());
                                    }
                                })
                                        .setCancelable(false)
                                        .build()
                                        .show();
                                break;
                            case RemindUpdate:
                                // Set before the dialog appears so that either button's getADInfo
                                // call passes the flag check.
                                checkUpdate = true;
                                dialogBuilder.setLeftButton("取消", new CustomDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        getADInfo(getAd);
                                        dialog.dismiss();
                                    }
                                })
                                        .setRightButton("去更新", new CustomDialog.OnClickListener() {
                                            @Override
                                            public void onClick(CustomDialog dialog) {
                                                getADInfo(getAd);
                                                downloadApk(content.getApkUrl());
                                                dialog.dismiss();
                                            }
                                        })
                                        .build()
                                        .show();
                                break;
                            // Any other update type skips the dialog and goes straight to the ad.
                            default:
                                checkUpdate = true;
                                getADInfo(getAd);
                        }
                    } else {
                        checkUpdate = true;
                        getADInfo(getAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkUpdate = true;
                    getADInfo(getAd);
                }
            }

            @Override
            public void onFailed(int errCode, Throwable throwable) {
                // A failed request also continues to the ad step.
                throwable.printStackTrace();
                checkUpdate = true;
                getADInfo(getAd);
            }
        });
    }

    private void downloadApk(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it, so the download happens
        // outside this activity.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //展示广告
    protected void showPopAd() {
        //显示弹窗广告
        Banner content = SharePreferUtil.getInstence().getPopAd();
        // Nothing is shown when no ad is cached or when getPopClick reports that it was already
        // clicked.
        if (content != null) {
            if (!SharePreferUtil.getInstence().getPopClick()) {
                // The image is loaded first, and showAD runs only once it is ready; if loading
                // fails, showAD is not called.
                Glide.with(this)
                        .load(content.getImg())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                showAD();
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending course-detail response from opening a dialog after the
        // activity is destroyed.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }

    }

    /**
     * Time in ms of the first back press, or 0 when no press is pending.
     */
    protected long clickBack = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: a press at 0 shows the toast and stores the time; a second press at 1500 ms
            // finishes; a press at 2500 ms only resets to 0, so the next press shows the toast
            // again.
            if (clickBack == 0) {
                showToast("连续点击两次关闭程序");
                clickBack = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - clickBack <= 2000) {
                finish();
            } else {
                clickBack = 0;
            }
        }
        // Returning true consumes every key-up event, not only back.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is checked on every resume, so text copied in another app is seen when the
        // user returns.
        clipboardListener();
    }

    private void clipboardListener() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        // Clips with no label, or labelled "aiyi", are skipped.
        if (data == null || data.getDescription().getLabel() == null || data.getDescription().getLabel().equals("aiyi")) {
            return;
        }

        ClipData.Item item = data.getItemAt(0);
        if (item == null || item.getText() == null) {
            return;
        }
        String string = item.getText().toString();
        Log.e("command", string);
        // Text carrying the share marker is split on "₴", and the second piece is the course id:
        // "a₴123₴b" gives "123", while text with no separator gives no id.
        if (string.contains("👉艾艺在线👈")) {
            String[] split = string.split("₴");
            final String id;
            id = split.length > 1 ? split[1] : null;
            // No detail request is made while FastLoginActivity is on top.
            if (!TextUtils.isEmpty(id) && !getCurrentActivity())
                getDetail(id);
        }
    }

    @Override
    public void getDetail(final String id) {

            // Each call replaces detailDisposable, and only the latest subscription is disposed in
            // onDestroy.
            detailDisposable = RequestManager.getIntance()
                    .service()
                    .getCourseDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseMsg<CourseDetial>>() {
                        @Override
                        public void accept(BaseMsg<CourseDetial> courseDetialBaseMsg) throws Exception {
                            // Failed responses are dropped without feedback, and errors below are
                            // only printed.
                            if (courseDetialBaseMsg.isSucceed()) {
                                copyToCourseDialog = CopyToCourseDialog.getInstence(id, BaseHomeActivity.this, courseDetialBaseMsg.getData().getTitle(), courseDetialBaseMsg.getData().getCover().getLarge());
                                // If the returned dialog instance is already added, it is removed
                                // instead of shown again.
                                if (!copyToCourseDialog.isAdded()) {
                                    copyToCourseDialog.show(getSupportFragmentManager(), "copy");
                                } else {
                                    getSupportFragmentManager().beginTransaction().remove(copyToCourseDialog).commit();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
    }

    private Disposable detailDisposable;

    CopyToCourseDialog copyToCourseDialog;

    /**
     * Reads the top activity of the first running task and reports whether its class name ends in
     * ".FastLoginActivity".
     */
    private boolean getCurrentActivity() {
        ComponentName cn = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
        return cn.getClassName().endsWith(".FastLoginActivity");
    }
}
