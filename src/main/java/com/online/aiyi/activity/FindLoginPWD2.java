/*
 * Handles the second step of resetting a login or payment password. It takes a phone number and an
 * "sms_type" from the intent; the user requests an SMS code, types it with a new password, and
 * submits. sendVerif starts a two-minute resend countdown and stores the VerifySms the server
 * returns. changePsw checks the typed code against that stored code, checks the password length,
 * then calls findPassword or resetPayPassword with the verified token, depending on mType. Text
 * watchers enable the submit button only while both fields are non-empty.
 */
package com.online.aiyi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SMSUtil;

public class FindLoginPWD2 extends BaseActivity {

    @BindView(R.id.left_btn)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.send_tv)
    TextView mSend;
    @BindView(R.id.verifi_input)
    EditText mVerifi;
    @BindView(R.id.pwd_input)
    EditText mPwd;
    @BindView(R.id.updatepwd_tv)
    TextView mUpdate;
    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.pclean_iv)
    ImageView mPwdClean;

    /**
     * Created once in initData2 and cancelled in onDestroy. sendVerif restarts it on each send.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Stays null until a send succeeds. changePsw refuses to submit without it, and a later
     * successful send replaces it.
     */
    private VerifySms mVerifySms;
    private String phone;
    /**
     * Only "sms_forget_password" and "sms_forget_pay_password" are recognized. Any other value
     * keeps the layout's title, and submit stops after validation without sending a request.
     */
    private String mType;

    @Override
    protected void initObservers() {

    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("sms_type");

        if(TextUtils.equals(mType, "sms_forget_password")){
            mTitle.setText("找回密码");
        }else if(TextUtils.equals(mType, "sms_forget_pay_password")){
            mTitle.setText("重置支付密码");
        }

        phone = getIntent().getStringExtra("verifyPhone");
        // An invalid number sends the user back to the first step with the same type. finish does
        // not return, so the setup below still runs.
        if(SMSUtil.isNotPhoneNumber(phone)){
            showToast("号码丢失，请重新输入");
            startActivity(FindLoginPWDActivity.class,"sms_type",mType);
            finish();
        }

        initCountDownTimer();

        // Submit starts disabled until both fields have text, and the send button starts enabled
        // and white.
        mNext.setVisibility(View.GONE);
        mUpdate.setEnabled(false);
        updateEnable(mSend,true);
        mBack.setImageResource(R.drawable.ic_close_24dp);

        mPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password clear icon is only switched between VISIBLE and INVISIBLE,
                // following whether the field is empty.
                if(TextUtils.isEmpty(s)){
                    if(mPwdClean != null && mPwdClean.getVisibility() == View.VISIBLE) {
                        mPwdClean.setVisibility(View.INVISIBLE);
                    }
                }else{
                    if(mPwdClean != null && mPwdClean.getVisibility() == View.INVISIBLE) {
                        mPwdClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Readiness is rechecked after every edit of either field.
                isRealy();
            }
        });

        mVerifi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isRealy();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_login_pwd2;
    }

    @OnClick({R.id.left_btn,R.id.updatepwd_tv,R.id.send_tv,R.id.pclean_iv})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.send_tv:
                sendVerif();
                break;
            case R.id.updatepwd_tv:
                changePsw();

                break;
            case R.id.pclean_iv:
                mPwd.setText("");
                break;
        }
    }

    /**
     * White text for enabled, grey for disabled. The text colour is the only visual cue besides
     * the enabled state.
     */
    private void updateEnable(TextView tv,boolean enable){
        tv.setEnabled(enable);
        if(tv.isEnabled())
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        else
            tv.setTextColor(Color.parseColor("#BDBDBD"));
    }

    private void changePsw() {

        // Trims the code and removes inner spaces, so " 12 34 " becomes "1234". It must then
        // exactly equal the code stored from the last send.
        String verify = mVerifi.getText().toString().trim().replace(" ","");
        if(TextUtils.isEmpty(verify) || mVerifySms == null || !TextUtils.equals(verify,mVerifySms.getSms_code())){
            showToast("请输入正确的验证码");
            return;
        }

        String pwd = mPwd.getText().toString().trim();
        // The length is measured after trimming, so "abc12" or " abc12 " is rejected and "abc123"
        // passes.
        if(pwd.length() < 6){
            showToast("请输入六位及以上密码");
            return;
        }


        if(mVerifySms != null){
            if(TextUtils.equals(mType, "sms_forget_password")) {
                // A login reset sends the phone, code, new password and verified token. The
                // payment reset below sends no phone.
                RequestManager.getIntance().findPassword(phone, verify, pwd, mVerifySms.getVerified_token(), new BaseObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        doNetError(false, code, e);
                    }
                });
            }else if(TextUtils.equals(mType, "sms_forget_pay_password")){
                RequestManager.getIntance().resetPayPassword(verify, pwd, mVerifySms.getVerified_token(),new BaseObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showToast("重置成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        doNetError(true, code, e);
                    }
                });
            }
        }else{
            showToast("请重新发送验证码");
        }
    }

    /**
     * Disables the send button and starts the countdown before the request, so it cannot be resent
     * for two minutes. On failure the timer is cancelled and onFinish is called directly,
     * re-enabling the button at once.
     */
    private void sendVerif() {

        updateEnable(mSend,false);
        if(mCountDownTimer != null) {
            mCountDownTimer.start();
        }

        SMSUtil.sendSMSByType(phone,mType, null, null, new BaseObserver<VerifySms>() {
            @Override
            public void onSuccess(VerifySms verifySms) {
                mVerifySms = verifySms;
            }

            @Override
            public void onFailed(int code, Throwable e) {
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                doNetError(false, code, e);
            }
        });


    }
    private void initCountDownTimer() {
        //Constructor arguments:
        //the number of millis in the future from the call to start()
        //until the countdown is done and onFinish() is called
        //the interval along the way to receive onTick(long) callbacks
        mCountDownTimer = new CountDownTimer(60 * 1000L * 2L, 1 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSend.setText(String.format("重新发送（%d）",Long.valueOf(millisUntilFinished/1000L))); //更新Tv的文本
            }
            @Override
            public void onFinish() {
                mSend.setText("重新发送");
                updateEnable(mSend,true);
            }
        };
    }

    /**
     * Only checks that both fields are non-empty. The actual code and length checks happen in
     * changePsw when submit is tapped.
     */
    private void isRealy(){
        if(!TextUtils.isEmpty(mPwd.getText()) && !TextUtils.isEmpty(mVerifi.getText())){
            mUpdate.setEnabled(true);
        }else{
            mUpdate.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating mSend after the screen is destroyed.
        mCountDownTimer.cancel();
    }
}
