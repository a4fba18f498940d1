/*
 * Messages screen with a tab bar over a ViewPager. A recent-contacts page from the NIM UIKit is
 * added only when CommUtil.chartLogin() returns true, followed by a notice page, so the pager
 * holds one or two pages. Each onStart requests microphone and camera permissions through
 * RxPermissions and shows a toast for each one refused. The back icon closes the screen.
 */
package com.online.aiyi.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.online.aiyi.R;
import com.online.aiyi.adapter.VPAdapter;
import com.online.aiyi.fragment.MessageSysFragment;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.viewmodel.MessageViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MessagActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.vp)
    ViewPager mVp;
    VPAdapter adapter;
    MessageViewModel viewModel;
    RxPermissions permissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messag;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        findViewById(R.id.btn).setVisibility(View.GONE);
        adapter = new VPAdapter(getSupportFragmentManager());
        // Pages appear in the order they are added. With the chat page, notices are second;
        // without it, notices are the only page.
        if (CommUtil.chartLogin())
            adapter.addFragment(new RecentContactsFragment(), "消息");
        adapter.addFragment(new MessageSysFragment(), "通知");
        mVp.setAdapter(adapter);
        // The tabs take their titles from the adapter's page titles, so this call follows
        // setAdapter.
        mTabs.setupWithViewPager(mVp);

        int[] icons = new int[]{
                R.drawable.ic_message_list_icon_bulletin,
                R.drawable.ic_message_list_icon_coursebulletin,
                R.drawable.ic_message_list_icon_news,
                R.drawable.ic_message_myqa_list_icon_qa
        };
    }

    @Override
    protected void initObservers() {
        viewModel = getViewModel().create(MessageViewModel.class);
    }

    @OnClick({R.id.btn, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:

                NimUIKit.startP2PSession(this, "test1");


                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void login() {
        CommUtil.Log_i("网易云信 token: %s", "******");
        NimUIKit.login(new LoginInfo("test2", "YOUR_TEST_PASSWORD"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                CommUtil.Log_i("login success");
                NimUIKit.loginSuccess(param.getAccount());
                SharePreferUtil.getInstence().setWYAccount(param);

            }

            @Override
            public void onFailed(int code) {
                CommUtil.Log_i("login Failed %s", code);

            }

            @Override
            public void onException(Throwable exception) {
                CommUtil.Log_i("login onException %s", exception.getMessage());


            }
        });
    }

    private String tokenFromPassword(String password) {
        String appKey = readAppKey(this);
        boolean isDemo = "YOUR_NIM_DEMO_APP_KEY_1".equals(appKey) || "YOUR_NIM_DEMO_APP_KEY_2".equals(appKey);

        return isDemo ? MD5.getStringMD5(password) : password;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen asks again for any permission still
        // missing. A permission already granted is reported as granted without showing a dialog.
        requestPermission(Manifest.permission.RECORD_AUDIO, "禁用麦克风将无法正常使用媒体消息");
        requestPermission(Manifest.permission.CAMERA, "禁用相机将无法正常使用媒体消息");
    }

    private void requestPermission(String str, final String desc) {
        // Created once on first use and reused across later onStart calls.
        if (permissions == null)
            permissions = new RxPermissions(this);
        permissions.request(str).subscribe(new Consumer<Boolean>() {//权限请求结果的回调
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Only a refusal shows the message passed in desc.
                if (!aBoolean)
                    showToast(desc);

            }
        });
    }


    /**
     * 获取AppKey
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
