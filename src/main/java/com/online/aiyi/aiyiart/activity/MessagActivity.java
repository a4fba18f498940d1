/*
 * Shows a two-tab message screen. The first page of the ViewPager is the IM recent-contacts list
 * when MyApp reports an IM login, or an empty placeholder otherwise, and the second page is system
 * notifications, with the TabLayout mirroring the pager. On each onStart it asks for microphone
 * and camera permissions through a lazily created RxPermissions and shows a toast for each one
 * denied. The back button finishes the activity, and the other bound button opens a peer chat
 * session.
 */
package com.online.aiyi.aiyiart.activity;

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
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.fragment.EmptyMesgFragment;
import com.online.aiyi.aiyiart.fragment.MessageSysFragment;
import com.online.aiyi.aiyiart.viewmodel.MessageViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MessagActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    MessageViewModel mMessage;
    RxPermissions mPermissions;
    VPAdapter mVpAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_messag;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // btn starts hidden, so by default only left_btn reaches onClick.
        findViewById(R.id.btn).setVisibility(View.GONE);
        mVpAdapter = new VPAdapter(getSupportFragmentManager());
        // The login state is read only once, here, so the first page does not change if the IM
        // login changes while this activity is alive.
        if (MyApp.getMyApp().isIMLogin()) {
            mVpAdapter.addFragment(new RecentContactsFragment(), "消息");
        } else {
            mVpAdapter.addFragment(new EmptyMesgFragment(), "消息");
        }
        mVpAdapter.addFragment(new MessageSysFragment(), "通知");
        mVp.setAdapter(mVpAdapter);
        // This must come after setAdapter so the tabs are built from the pager's adapter.
        mTabs.setupWithViewPager(mVp);
        int resId[] = {R.drawable.ic_message_list_icon_bulletin,
                R.drawable.ic_message_list_icon_coursebulletin,
                R.drawable.ic_message_list_icon_news,
                R.drawable.ic_message_myqa_list_icon_qa};
    }

    @Override
    protected void initModelObserver() {
        mMessage = getViewModel().create(MessageViewModel.class);
    }

    /**
     * Reads the NIM app key from this package's manifest meta-data; any exception during the
     * lookup is printed and null is returned.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the screen asks again, and each request
        // reports its own result.
        requestPermission(Manifest.permission.RECORD_AUDIO, "禁用麦克风将无法正常使用媒体消息");
        requestPermission(Manifest.permission.CAMERA, "禁用相机将无法正常使用媒体消息");
    }

    private void requestPermission(String permission,String remark) {
        // The RxPermissions instance is created on first use and reused for later requests.
        if (mPermissions == null) {
            mPermissions = new RxPermissions(this);
        }
        mPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // False means the permission was not granted, so the toast uses the remark given
                // for that permission.
                if (!aBoolean) {
                    showToast(remark);
                }
            }
        });

    }

    @OnClick({R.id.left_btn, R.id.btn})
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps, on top of the debouncing listener that forwards
        // them here.
        if (isFastClick())
            return;
        if (view.getId() == R.id.btn) {
            NimUIKit.startP2PSession(this, "test1");
        } else {
            finish();
        }
    }
}
