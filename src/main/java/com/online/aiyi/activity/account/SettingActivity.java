/*
 * Settings screen for the Wi-Fi viewing preference, cache clearing, password change, privacy page,
 * version display and logout. initData2 fills the switch from SharePreferUtil, sets the cache size
 * and version text, and shows the logout entry only when MyApp reports a signed-in user.
 * onViewClicked routes clicks by view id, and onWifiSetChange writes the switch's new state back
 * to the preferences.
 */
package com.online.aiyi.activity.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMSDK;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.activity.FindLoginPWDActivity;
import com.online.aiyi.util.CleanMessageUtil;
import com.online.aiyi.util.SharePreferUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mClearCacheView;
    @BindView(R.id.tv_cache_size)
    TextView mCacheSizeView;
    @BindView(R.id.ll_change_psw)
    LinearLayout mChangePswView;
    @BindView(R.id.switch_wifi)
    SwitchCompat mSwitchWifiView;
    @BindView(R.id.tv_version)
    TextView mVersionView;
    @BindView(R.id.tv_login_out)
    TextView mLoginOutView;
    @BindView(R.id.ll_privacy)
    LinearLayout mPrivacyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData2(Bundle arg0) {
        mSwitchWifiView.setChecked(SharePreferUtil.getInstence().getWIFIstatus());
        // If measuring the cache throws, the size text keeps whatever the layout set.
        try {
            mCacheSizeView.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLoginOutView.setVisibility(MyApp.getMyApp().isLogIn()?View.VISIBLE:View.GONE);
        try {
            // If versionName is null, String.valueOf turns it into the text "null" rather than
            // throwing.
            mVersionView.setText(String.format("当前版本： %s",
                    String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initObservers() {

    }

    @OnClick({R.id.iv_back, R.id.ll_change_psw,R.id.ll_privacy,R.id.ll_clear_cache,R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_change_psw:
                // Opens the password screen with an "sms_type" extra of "sms_forget_pay_password".
                startActivity(FindLoginPWDActivity.class, "sms_type", "sms_forget_pay_password");
                break;
            case R.id.ll_clear_cache:
                // The size is measured again and the toast shown only when clearing reports
                // success; otherwise nothing changes on screen.
                if (CleanMessageUtil.clearAllCache(this)) {
                    try {
                        mCacheSizeView.setText(CleanMessageUtil
                                .getTotalCacheSize(this));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    showToast("清除缓存成功");
                }
                break;
            case R.id.ll_privacy:
                WebActivity.StartWebActivity(this,getString(R.string.URL_PRIVACY));
                break;

            case R.id.tv_login_out:
                showToast("退出登录");
                // Drops the stored user, then closes this screen.
                MyApp.getMyApp().clearUserBean();
                finish();
                break;
        }
    }
    @OnCheckedChanged(R.id.switch_wifi)
    public void onWifiSetChange(CompoundButton buttonView, boolean isChecked){
        switch (buttonView.getId()){
            case R.id.switch_wifi:
                // Persists the new state at once, and the toast reflects it.
                SharePreferUtil.getInstence().setWIFIStatus(isChecked);
                showToast(isChecked?"wifi观看状态已开启":"wifi观看状态已关闭");
                break;
        }
    }
    /**
     * Logs out of the NetEase IM SDK's auth service and clears the stored IM account.
     */
    private void logoutIM() {
        NIMSDK.getAuthService().logout();
        SharePreferUtil.getInstence().setWYAccount(null);
    }

}
