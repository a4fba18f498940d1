/*
 * Login screen that accepts an account and password, or third-party authorisation through
 * UMShareAPI for WEIXIN and QQ. Typing in either field re-evaluates whether the login button is
 * enabled. Password login calls RequestManager.logIn, and a third-party grant calls bindLogin with
 * the platform's id; both successful paths end in the inherited handleLogin. If bindLogin fails
 * with code 300, the granted credentials go to RegistActivity. The openId, accessToken and
 * authType fields carry the grant from onComplete into that failure callback.
 */
package com.online.aiyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.ShowOrHideBTN;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends IMAuthActivity implements UMAuthListener {

    @BindView(R.id.account_input)
    EditText mUinput;
    @BindView(R.id.pwd_input)
    EditText mPinput;
    @BindView(R.id.hide_iv)
    ShowOrHideBTN mHild;
    @BindView(R.id.login_tv)
    TextView mLogin;
    @BindView(R.id.clean_iv)
    ImageView mClean;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    /**
     * Filled in onComplete and read again in bindLogin's failure callback. A later grant
     * overwrites the earlier values.
     */
    String openId = "";

    /**
     * "2" for WEIXIN and "1" for QQ, as set in onComplete.
     */
    String authType = "";
    String accessToken = "";
    UMShareAPI shareAPI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The button starts disabled, and isRealy then recomputes its state from whatever text the
        // fields already hold.
        mLogin.setEnabled(false);
        shareAPI = UMShareAPI.get(this);
        isRealy();
        mUinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The account field also toggles the clear icon, while the password field only
                // updates the button.
                checkInput(s);
                isRealy();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isRealy();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //更新UI
        checkInput(mUinput.getText());
    }


    /**
     * Shows the clear icon only while the account field has text. Empty text hides a visible icon,
     * and any text shows an invisible one. Only VISIBLE and INVISIBLE are switched, so an icon set
     * to GONE elsewhere stays as it is. The null check covers calls made after the binding has
     * cleared mClean.
     */
    private void checkInput(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            if (mClean != null && mClean.getVisibility() == View.VISIBLE) {
                mClean.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mClean != null && mClean.getVisibility() == View.INVISIBLE) {
                mClean.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * One handler for all listed ids, wired by the generated binding, which switches on the
     * clicked view's id.
     */
    @OnClick({R.id.findpwd, R.id.wechart_iv, R.id.qq_iv, R.id.regist_tv, R.id.hide_iv, R.id.clean_iv, R.id.login_tv, R.id.iv_back, R.id.visitor_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.visitor_iv:
                // The visitor entry skips login entirely and opens HomeActivity directly.
                startActivity(HomeActivity.class);
                finish();
                break;
            case R.id.findpwd:
                //找回登录密码
                startActivity(FindLoginPWDActivity.class, "sms_type", "sms_forget_password");
                break;
            case R.id.wechart_iv:
                //微信登录
                boolean isInstall = shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                // Authorisation is attempted only when the client app is installed. Otherwise a
                // toast asks the user to install it, and no loading dialog is shown.
                if (isInstall) {
                    shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(this).setShareConfig(config);

                } else showToast("请安装微信客户端");

                break;
            case R.id.qq_iv:
                // Same install check as WEIXIN, but without changing the share config.
                boolean isQQInstall = shareAPI.isInstall(this, SHARE_MEDIA.QQ);
                if (isQQInstall)
                    shareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                else showToast("请安装QQ客户端");

                break;
            case R.id.regist_tv:
                startActivity(RegistActivity.class);
                break;

            case R.id.clean_iv:
                // 清空账号输入
                if (!TextUtils.isEmpty(mUinput.getText()))
                    mUinput.setText("");
                break;
            // Masks the password when the toggle reports hidden, and shows it in plain text
            // otherwise.
            case R.id.hide_iv:
                //显示或隐藏密码
                if (mHild.isHided())
                    mPinput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    mPinput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPinput.setSelection(mPinput.getText().length());
                break;
            case R.id.login_tv:
                checkInfor();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 登录方法
     */
    private void checkInfor() {
        // Spaces are removed everywhere in the account, not just at the ends. For example, " ab c
        // " becomes "ab c" after trim and "abc" after replace.
        String username = mUinput.getText().toString().toString().trim();
        username = username.replace(" ", "");
        // The toast covers the case of an empty password. The button state already requires both
        // fields to be non-empty.
        if (TextUtils.isEmpty(mPinput.getText())) {
            showToast("请输入密码");
            return;
        }
        // The password is sent exactly as typed, with no trimming, unlike the account.
        String pwd = mPinput.getText().toString();
        RequestManager.getIntance().logIn(username, pwd, new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg data) {
                handleLogin(data);
            }

            @Override
            public void onFailed(int code, Throwable error) {

                doNetError(false, code, error);
            }

            // The loading dialog appears when the request starts, and handleLogin dismisses it on
            // success.
            @Override
            public void onProgress() {
                super.onProgress();
                showLoading(false, "登录中...");
            }
        });
    }


    /**
     * 启用或禁用登录按钮
     */
    private void isRealy() {
        // A single character in each field, even a space, enables the button.
        if (!TextUtils.isEmpty(mUinput.getText()) && !TextUtils.isEmpty(mPinput.getText())) {
            mLogin.setEnabled(true);
        } else
            mLogin.setEnabled(false);
    }

    @Override
    protected void initObservers() {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Called when authorisation begins. Loading is dismissed in onError, onCancel, a missing
        // id in onComplete, the bind failure handler, or handleLogin.
        showLoading(false, "授权登录中");
    }


    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        showToast("授权成功,登录中");
        //完成后获取到用户信息，并做业务登录
        switch (platform) {
            // WEIXIN is identified by unionid with access_token, and QQ by openid with
            // access_code. The authType string tells the server which platform issued the id.
            case WEIXIN:
                openId = data.get("unionid");
                accessToken = data.get("access_token");
                authType = String.valueOf(2);
                break;
            case QQ:
                openId = data.get("openid");
                accessToken = data.get("access_code");
                authType = String.valueOf(1);
                break;

        }
        // data.get returns null for a missing key, and isEmpty treats null as empty, so a grant
        // without an id never reaches bindLogin.
        if (TextUtils.isEmpty(openId)) {
            dismissLoading();
            showToast("登录信息丢失,请重试");
        } else {
            //先检查是否绑定
            RequestManager.getIntance().bindLogin(openId, authType, new BaseObserver<LogInMsg>() {
                @Override
                public void onSuccess(LogInMsg data) {
                    //登录
                    showToast("登录成功");
                    handleLogin(data);
                }

                @Override
                public void onFailed(int code, Throwable error) {
                    dismissLoading();
                    //没有绑定进入注册页面，否则出错直接提示
                    if (code == 300) {
                        showToast("授权成功,请绑定账号");
                        // The registration screen receives the granted id, token and platform
                        // type, with sms_type set to sms_bind.
                        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                        intent.putExtra("sms_type", "sms_bind");
                        intent.putExtra("access_token", accessToken);
                        intent.putExtra("openId", openId);
                        intent.putExtra("auth_type", authType);
                        // Login closes so that backing out of registration does not return here,
                        // and first, so that the home screen a start from the stage opens lies below.
                        finish();
                        startActivity(intent);
                    } else
                        doNetError(false, code, error);
                }
            });
        }
        Log.e("login", "onComplete" + platform);

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        dismissLoading();
        showToast("授权拉取失败，请重试");

    }


    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismissLoading();
        showToast("授权取消");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish the authorisation and call this
        // listener's onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
