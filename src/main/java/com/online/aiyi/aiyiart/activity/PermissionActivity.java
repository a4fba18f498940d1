package com.online.aiyi.aiyiart.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.guide.GuideActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * First-launch screen: explains which permissions the app uses and asks for them. Whatever the
 * answer, the guide comes next with the extras this screen received, and this screen finishes.
 * Features that cannot work without a permission ask for it again when they are used.
 */
public class PermissionActivity extends BaseActivity {

    /**
     * Storage for downloads, cached courses and saved pictures; camera for homework photos and the
     * QR scanner; microphone and phone state for messages and live classes.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    @BindView(R.id.tv_confirm)
    TextView mConfirm;

    private RxPermissions mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen like the splash and guide screens around it; window features must be set
        // before super.onCreate adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPermissions = new RxPermissions(this);
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        if (isFastClick()) return;
        mPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {
                    showToast("部分权限未开启，相关功能使用时会再次申请");
                }
                goGuide();
            }
        });
    }

    private void goGuide() {
        // The extras from the splash screen (e.g. a push payload) travel on to the guide, which
        // hands them to the stage screen and then to the home screen.
        startActivity(GuideActivity.class, getIntent().getExtras());
        finish();
    }
}
