/*
 * Drives a phone sign-up screen with two modes chosen by the "sms_type" extra: plain registration
 * (the default) and binding a phone and password to a third-party login whose token, open id and
 * auth type arrive as intent extras. The user enters a phone number and requests an SMS code
 * through sendVerif. sendVerif stores the returned VerifySms and runs a two-minute resend
 * countdown. The user then submits through doRegister, which checks the typed code against that
 * stored VerifySms before calling RequestManager, so a code must have been requested successfully
 * on this screen. Text watchers keep the phone number spaced, toggle the clear icons and enable
 * the submit button only while all three fields are non-empty.
 */
package com.online.aiyi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.RegiterBean;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SMSUtil;

public class RegistActivity extends IMAuthActivity {

    /**
     * Created in initData2 and shared by sendVerif, its failure callback and onDestroy. The
     * failure callback uses it without a null check, so sendVerif must not run before initData2.
     */
    private CountDownTimer mCountDownTimer;

    @BindView(R.id.phone_input)
    EditText mPhone;
    @BindView(R.id.verifi_input)
    EditText mVerifi;
    @BindView(R.id.pwd_input)
    EditText mPwd;

    @BindView(R.id.send_tv)
    TextView mSend;
    @BindView(R.id.regist_tv)
    TextView mRegist;
    @BindView(R.id.iv_back)
    ImageView mBackView;

    @BindView(R.id.rl_login_parent)
    RelativeLayout mLoginParentView;

    @BindView(R.id.clean_iv)
    ImageView mPhoneClean;
    @BindView(R.id.pclean_iv)
    ImageView mPwdClean;

    @BindView(R.id.tv_title)
    TextView mTitleView;

    /**
     * Reply from the last successful code request; it holds the expected code and the verified
     * token that the register or bind call sends. It stays null until a request succeeds, and
     * doRegister refuses to submit while it is null.
     */
    private VerifySms mVerifySms; // 验证码

    /**
     * Defaults to "sms_registration" when the extra is missing or empty. The value is sent with
     * the SMS request and also picks the branch in doRegister and the back-button behavior.
     */
    private String mVerifyType; // 验证码类型

    @OnClick({R.id.send_tv, R.id.agreement_tv, R.id.regist_tv, R.id.iv_back,
            R.id.login_tv, R.id.clean_iv,R.id.pclean_iv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.send_tv:
                sendVerif();
                break;
            case R.id.regist_tv:
                doRegister();
                break;
            case R.id.iv_back:
                // In bind mode the back button starts LoginActivity before finishing; in
                // registration mode it only finishes.
                if (TextUtils.equals("sms_bind", mVerifyType)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.agreement_tv:
                com.online.aiyi.base.WebActivity.StartWebActivity(this,getString(R.string.URL_LOGIN_AGREEMENT));
                break;
            // The login link only closes this screen, returning to the previous activity on the
            // back stack.
            case R.id.login_tv:
                finish();
                break;
            case R.id.clean_iv:
                cleanInput(mPhone);
                break;
            case R.id.pclean_iv:
                cleanInput(mPwd);
                break;
        }
    }

    /**
     * Checks the phone, then the code, then the password, and then sends the request for the
     * current mode. Each failed check shows a toast and returns before any request is made.
     */
    private void doRegister() {
        // Spaces added by the phone formatter are removed here, so "138 1234 5678" becomes the
        // 11-digit "13812345678" that passes the check below.
        String phone = mPhone.getText().toString().trim().replace(" ", "");
        String code = mVerifi.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            showToast(getString(R.string.lab_error_phone));
            return;
        }

        // The code is compared locally with the one carried in the stored VerifySms. A null
        // mVerifySms, meaning no code was requested or the request failed, is rejected here.
        if (TextUtils.isEmpty(code) || mVerifySms == null || !TextUtils.equals(code, mVerifySms.getSms_code())) {
            showToast("请输入正确的验证码");
            return;
        }

        // The password is only trimmed, not stripped of inner spaces as phone and code are; any
        // six or more characters pass, e.g. "abc123".
        String pwd = mPwd.getText().toString().trim();
        if (pwd.length() < 6) {
            showToast("请输入六位及以上密码");
            return;
        }
        if (mVerifySms == null) {
            showToast("请重新发送验证码");
            return;
        }

        showLoading(false, "注册中...");
        // Registration sends the phone, code, password and verified token, with the other two
        // arguments null; on success it hides the loader, shows a toast and closes the screen.
        if (TextUtils.equals(mVerifyType, "sms_registration")) {
            RequestManager.getIntance().appRegister(phone, code, pwd, null, mVerifySms.getVerified_token(), null, new BaseObserver<RegiterBean>() {
                @Override
                public void onSuccess(RegiterBean data) {
                    RegistActivity.this.dismissLoading();
                    RegistActivity.this.showToast("注册成功");
                    RegistActivity.this.finish();
                }

                @Override
                public void onFailed(int coode, Throwable throwable) {
                    RegistActivity.this.doNetError(false, coode, throwable);
                }
            });


        } else if (TextUtils.equals(mVerifyType, "sms_bind")) {
            showLoading(false, "绑定中...");
            // Third-party login values come from the launching intent; getStringExtra gives null
            // for any extra the launcher did not set.
            String access_token = getIntent().getStringExtra("access_token");
            String openId = getIntent().getStringExtra("openId");
            String auth_type = getIntent().getStringExtra("auth_type");
            // The literal "2" is passed through as given. On success the returned LogInMsg goes to
            // the inherited handleLogin, and this code does not finish the screen itself.
            RequestManager.getIntance().bindAppUser(access_token, openId, phone, pwd,
                    auth_type, String.valueOf(2), code, mVerifySms.getVerified_token(), new BaseObserver<LogInMsg>() {
                        @Override
                        public void onSuccess(LogInMsg data) {
                            RegistActivity.this.showToast("绑定成功");
                            RegistActivity.this.handleLogin(data);
                        }

                        @Override
                        public void onFailed(int coode, Throwable throwable) {
                            RegistActivity.this.doNetError(false, coode, throwable);
                        }
                    });

        }

    }


    /**
     * Requests an SMS code for the typed number. The send button is disabled and the countdown
     * started before the reply arrives, so repeat taps are blocked until the timer ends or the
     * request fails.
     */
    private void sendVerif() {
        String phone = mPhone.getText().toString().trim().replace(" ", "");
        if (SMSUtil.isNotPhoneNumber(phone)) {
            showToast(getString(R.string.lab_error_phone));
            // On an invalid number only the label is reset; the button stays enabled, so the user
            // can retry at once.
            mSend.setText("重新发送");
            return;
        }
        mSend.setEnabled(false);
        updateEnable(mSend);
        if (mCountDownTimer != null) mCountDownTimer.start();
        SMSUtil.sendSMSByType(phone, mVerifyType, null, null, new BaseObserver<VerifySms>() {
            @Override
            public void onSuccess(VerifySms data) {
                // Kept for doRegister; each later successful reply overwrites it, so only the code
                // from the last reply to arrive is accepted.
                mVerifySms = data;
            }

            @Override
            public void onFailed(int coode, Throwable throwable) {
                // On failure the timer is stopped and onFinish is called by hand. That restores
                // the label, re-enables the button and its white color without waiting out the two
                // minutes.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                RegistActivity.this.doNetError(false, coode, throwable);
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The submit button starts disabled; afterwards only isRealy changes its enabled state.
        mRegist.setEnabled(false);
        mVerifyType = getIntent().getStringExtra("sms_type");
        if (TextUtils.isEmpty(mVerifyType)) mVerifyType = "sms_registration";
        boolean regist = TextUtils.equals("sms_registration", mVerifyType);
        // The login link row is shown only when registering; binding hides it and relabels both
        // the title and the submit button.
        mLoginParentView.setVisibility(regist ? View.VISIBLE : View.GONE);
        mTitleView.setText(regist ? getText(R.string.regits) : getString(R.string.lab_bind));
        mRegist.setText(regist ? getText(R.string.regits) : getString(R.string.lab_bind));

        initCountDownTimer();
        // Paints the send button for its current enabled state before any tap.
        updateEnable(mSend);
        // Inserts spaces so the phone number reads as "xxx xxxx xxxx"
        mPhone.addTextChangedListener(new TextWatcher() {

            // Spaces belong at indexes 3 and 8, giving "xxx xxxx xxxx". Lengths 4 and 9 are the
            // builder sizes at which the digit just appended must be pushed one place right,
            // behind a new space.
            int firstGroupLen = 4;
            int secondGroupLen = 9;

            int firstGap = 3;
            int secondGap = 8;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is only swapped between VISIBLE and INVISIBLE; a GONE icon is
                // left as it is.
                if (TextUtils.isEmpty(s)){
                    if (mPhoneClean!=null&&mPhoneClean.getVisibility()==View.VISIBLE){
                        mPhoneClean.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if (mPhoneClean!=null&&mPhoneClean.getVisibility()==View.INVISIBLE){
                        mPhoneClean.setVisibility(View.VISIBLE);
                    }
                }
                // Called before the early return, so emptying the field also disables the submit
                // button.
                isRealy();

                if (s == null || s.length() == 0) {
                    return;
                }

                // Rebuilds the text, dropping every space except those at input indexes 3 and 8. A
                // space goes in whenever the builder reaches length 4 or 9 ending in a non-space.
                // Typing the fourth digit of "1381" gives length 4, so a space is inserted before
                // the last digit, making "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != firstGap && i != secondGap && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == firstGroupLen || sb.length() == secondGroupLen) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The field is rewritten only when the result differs. setText re-enters this
                // method, and the second pass finds "138 1" rebuilding to itself, so the recursion
                // stops.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes after the edited character and then skips a space at the
                    // edit point: forward when inserting, back when deleting; deleting a non-space
                    // moves it back one. For the "1381" case start is 3 and before is 0, so index
                    // becomes 5, the end of "138 1".
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mPhone.setText(sb.toString());
                    // Clamped to the new length so setSelection never gets an index past the end
                    // of the text.
                    mPhone.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mVerifi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code field only needs to refresh the submit button.
                isRealy();

            }
        });
        mPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    if (mPwdClean!=null&&mPwdClean.getVisibility()==View.VISIBLE){
                        mPwdClean.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if (mPwdClean!=null&&mPwdClean.getVisibility()==View.INVISIBLE){
                        mPwdClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isRealy();

            }
        });
    }


    private void initCountDownTimer() {
        // Runs for 120 000 ms with a one-second tick. onTick shows the whole seconds left through
        // the lab_re_send format, e.g. 90 000 ms left shows 90.
        mCountDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mSend.setText(String.format(getString(R.string.lab_re_send), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the send button so another code can be requested.
                mSend.setText("重新发送");
                mSend.setEnabled(true);
                updateEnable(mSend);
            }
        };
    }

    /**
     * Empty fields are skipped, so setText does not fire the text watchers for no change.
     */
    private void cleanInput(EditText text) {
        if (!TextUtils.isEmpty(text.getText())) text.setText("");
    }

    /**
     * The parameter shadows the field of the same name. Color follows the enabled flag: white when
     * enabled, gray when disabled.
     */
    private void updateEnable(TextView mSend) {
        if (mSend.isEnabled()) mSend.setTextColor(Color.parseColor("#FFFFFF"));
        else mSend.setTextColor(Color.parseColor("#BDBDBD"));
    }

    /**
     * Enables submit whenever phone, code and password are all non-empty. Length and format are
     * checked only in doRegister, so "1" with any code and password still enables the button.
     */
    private boolean isRealy() {
        boolean enable = true;
        if (TextUtils.isEmpty(mPhone.getText())) {
            enable = false;
        }

        if (TextUtils.isEmpty(mVerifi.getText())) {
            enable = false;
        }

        if (TextUtils.isEmpty(mPwd.getText())) {
            enable = false;
        }

        mRegist.setEnabled(enable);


        return enable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch the views after the screen is
        // destroyed.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

}
