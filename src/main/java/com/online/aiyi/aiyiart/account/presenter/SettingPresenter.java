/*
 * Backs the settings screen. initData fills in the Wi-Fi switch from shared preferences, the cache
 * size, the login state from the model, and the app's version name. Clearing the cache, logging
 * out and toggling Wi-Fi change state first and report to the view only if it is still attached.
 * The remaining methods open the pay-password reset, privacy page or account-binding screens.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.SettingContract;
import com.online.aiyi.aiyiart.account.model.SettingModel;
import com.online.aiyi.aiyiart.account.view.BindAccountActivity;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.util.CleanMessageUtil;
import com.online.aiyi.util.SharePreferUtil;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView, SettingContract.SettingModel> implements SettingContract.SettingPresenter {
    public SettingPresenter(SettingContract.SettingView tView) {
        super(tView);
    }

    @Override
    public SettingContract.SettingModel bindModel() {
        return (SettingModel) SettingModel.newInstance();
    }

    @Override
    public void initData(Context context) {
        if (isViewAttached()) {
            mView.setSwitchWifiView(SharePreferUtil.getInstence().getWIFIstatus());
            // Each lookup has its own try, so a failed cache-size read still lets the login state
            // and version appear.
            try {
                mView.setCacheSizeView(CleanMessageUtil.getTotalCacheSize(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mView.showLoginOutView(mModel.isLogin());
            try {
                // versionName comes from this app's own package info; NameNotFoundException is
                // caught because getPackageInfo declares it.
                mView.setVersionView(String.format("当前版本： %s", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void clearCache(Context context) {
        // The size is refreshed and success shown only when clearing returns true; a false result
        // shows no message.
        if (CleanMessageUtil.clearAllCache(context)) {
            if (isViewAttached()) {
                try {
                    mView.setCacheSizeView(CleanMessageUtil.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.showToast("清除缓存成功");
            }
        }
    }

    @Override
    public void loginOut() {
        mModel.loginOut();
        if (isViewAttached()) {
            mView.showToast("退出登录");
        }
    }

    @Override
    public void gotoChangePayPSWActivity() {
        if (isViewAttached()) {
            // Reuses the reset-password screen with the pay-password type, which
            // FindPswPresenter.initFormIntent turns into a six-digit numeric form.
            mView.startActivity(FindLoginPWDActivity.class, "sms_type", "sms_forget_pay_password");
        }
    }

    @Override
    public void gotoPrivacyActivity(Activity activity) {
        WebActivity.StartWebActivity(activity, activity.getResources().getString(R.string.URL_PRIVACY));
    }

    @Override
    public void gotoBindAccountActivity() {
        mView.startActivity(BindAccountActivity.class);
    }

    @Override
    public void changeWifiStatus(boolean isOpen) {
        // The preference is saved even when the view is detached; only the toast depends on it.
        SharePreferUtil.getInstence().setWIFIStatus(isOpen);
        if (isViewAttached()) {
            mView.showToast(isOpen ? "wifi观看状态已开启" : "wifi观看状态已关闭");
        }
    }
}
