/*
 * Settings screen that displays values pushed by a presenter and sends user actions back to it.
 * initView creates the presenter and asks it to load data. The presenter then fills the screen
 * through the four setter methods: wifi switch state, logout visibility, version text and cache
 * size. Taps go through onViewClicked, which drops fast repeats and dispatches on the view id, and
 * changes to the wifi switch go through onWifiSetChange.
 */
package com.online.aiyi.aiyiart.account.view;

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

import com.netease.nim.uikit.R;
import com.online.aiyi.aiyiart.account.contract.SettingContract;
import com.online.aiyi.aiyiart.account.presenter.SettingPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.eventBean.UserChangeEvent;
import com.online.aiyi.util.SharePreferUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements SettingContract.SettingView {

    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(com.online.aiyi.R.id.switch_wifi)
    SwitchCompat mSwitchWifiView;
    @BindView(com.online.aiyi.R.id.tv_cache_size)
    TextView mCacheSizeView;
    @BindView(com.online.aiyi.R.id.ll_clear_cache)
    LinearLayout mClearCacheView;
    @BindView(com.online.aiyi.R.id.ll_change_psw)
    LinearLayout mChangePswView;
    @BindView(com.online.aiyi.R.id.tv_login_out)
    TextView mLoginOutView;
    @BindView(com.online.aiyi.R.id.tv_version)
    TextView mVersionView;
    @BindView(com.online.aiyi.R.id.ll_privacy)
    LinearLayout mPrivacyView;
    /**
     * Created in initView; the handlers below assume it is already set.
     */
    private SettingContract.SettingPresenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity passes itself as the view, so the presenter can call the setters below.
        mPresenter = new SettingPresenter(this);
        // Must follow construction: initData is what fills the switch, version, cache size and
        // logout views.
        mPresenter.initData(this);
    }

    /**
     * This screen registers no model observers.
     */
    @Override
    protected void initModelObserver() {

    }

    @Override
    protected int getContentId() {
        // Layout whose ids the bound fields and handlers refer to.
        return com.online.aiyi.R.layout.activity_setting;
    }


    @OnCheckedChanged(com.online.aiyi.R.id.switch_wifi)
    public void onWifiSetChange(CompoundButton view, boolean isCheck) {
        // Only switch_wifi is bound to this handler, so the default case is never reached from the
        // binding.
        switch (view.getId()) {
            case com.online.aiyi.R.id.switch_wifi:
                // setSwitchWifiView also lands here when it changes the state, because the
                // checked-change listener fires for programmatic setChecked too.
                mPresenter.changeWifiStatus(isCheck);
                break;
            default:
        }
    }

    @Override
    public void setSwitchWifiView(boolean check) {
        mSwitchWifiView.setChecked(check);
    }

    @Override
    public void showLoginOutView(boolean show) {
        // GONE rather than INVISIBLE, so a hidden logout button takes no layout space.
        mLoginOutView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVersionView(String version) {
        mVersionView.setText(version);
    }

    @Override
    public void setCacheSizeView(String size) {
        mCacheSizeView.setText(size);
    }

    @OnClick({R.id.iv_back, com.online.aiyi.R.id.ll_bind_account, com.online.aiyi.R.id.ll_change_psw, com.online.aiyi.R.id.ll_clear_cache, com.online.aiyi.R.id.ll_privacy, com.online.aiyi.R.id.tv_login_out})
    public void onViewClicked(View view) {
        // Exits when isFastClick reports a repeat tap, on top of the binding's own debouncing.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.ll_change_psw:
                mPresenter.gotoChangePayPSWActivity();
                break;
            case com.online.aiyi.R.id.ll_clear_cache:
                mPresenter.clearCache(this);
                break;
            case com.online.aiyi.R.id.ll_privacy:
                mPresenter.gotoPrivacyActivity(this);
                break;
            case com.online.aiyi.R.id.tv_login_out:
                // Logout order: presenter first, then the event, the preference reset, and closing
                // the screen.
                mPresenter.loginOut();
                // Posting sticky lets subscribers that register later still receive the logout
                // event.
                EventBus.getDefault().postSticky(new UserChangeEvent(UserChangeEvent.LOGOUT));
                SharePreferUtil.getInstence().setShowSchoolInfo(0);
                finish();
                break;
            case com.online.aiyi.R.id.ll_bind_account:
                // The bind-account row has no field on this class; it exists here only as a click
                // target.
                mPresenter.gotoBindAccountActivity();
            default:
        }
    }
}
