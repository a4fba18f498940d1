/*
 * Drives a phone-number password-reset screen for either the login password or the pay password,
 * chosen by the "sms_type" intent extra. initFormIntent must run first: it sets up the view's
 * title, hint and input type, and stores the type both in the model and in mSmsType, which
 * doFindPsw reads later. sendVerifyCode checks the number, starts a shared 120-second countdown
 * that locks the resend button, and then either shows a captcha or asks the model to send the SMS;
 * sendVerifyFailed ends that countdown early. doFindPsw checks the number, code and password
 * before handing them to the model, whose results arrive in findPswSuccess or doNetError.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.FindPswContract;
import com.online.aiyi.aiyiart.account.model.FindPswModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SMSUtil;

import java.util.regex.Pattern;

public class FindPswPresenter extends BasePresenter<FindPswContract.FindPswView, FindPswContract.FindPswModel> implements FindPswContract.FindPswPresenter {
    public FindPswPresenter(FindPswContract.FindPswView tView) {
        super(tView);
    }

    @Override
    public FindPswContract.FindPswModel bindModel() {
        return (FindPswModel) FindPswModel.newInstance();
    }

    @Override
    public void initFormIntent(Intent intent) {
        // While detached nothing is stored, so mSmsType stays null and only the general password
        // pattern applies later.
        if (isViewAttached()) {
            String smsType = intent.getStringExtra("sms_type");
            if (TextUtils.equals(smsType, "sms_forget_password")) {
                mView.setTitle("找回密码");
                mView.setDescription("只能输入6位及以上数字、字母组成");
                mView.setNewPswInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (TextUtils.equals(smsType, "sms_forget_pay_password")) {
                mView.setTitle("重置支付密码");
                mView.setDescription("只能输入6位数字");
                mView.setNewPswInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            // A missing or unknown type leaves the view's title and input type unchanged, but the
            // type is still stored.
            mModel.setType(smsType);
            mSmsType = smsType;
        }
    }

    @Override
    public boolean checkPhoneNumber(Context context) {
        if (isViewAttached()) {
            // A valid number also updates the view's "sent to" line, so every caller of this check
            // has that side effect.
            if (!SMSUtil.isNotPhoneNumber(mView.getPhoneNumber())) {
                mView.setSendPhoneView("已发送至" + mView.getPhoneNumber());
                return true;
            }
            mView.showToast(context.getString(R.string.lab_error_phone));
        }
        return false;
    }

    /**
     * 检验手机号码并发送验证码
     */
    @Override
    public void sendVerifyCode(Context context, boolean captcha) {
        if (checkPhoneNumber(context)) {
            // The timer is built on the first send and reused for later sends.
            if (mCountDownTimer == null) {
                initCountDownTimer(context);
            }
            mCountDownTimer.start();
            // The countdown starts before the captcha is shown, so the button stays locked while
            // the user solves it.
            if (captcha) {//要求验证
                mView.showCaptcha();
            } else {
                //直接发送短信验证码
                mModel.sendVerifyCode(this, mView.getPhoneNumber(), mView.getVcode(), mView.getVhash());
            }
        } else if (isViewAttached()) {
            mView.setSendVerifyCodeBtn("重新发送", true);
        }
    }

    @Override
    public void sendVerifyFailed() {
        // CountDownTimer.cancel does not call onFinish, so it is called by hand to re-enable the
        // resend button at once.
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
    }

    @Override
    public void doFindPsw(Context context) {
        if (isViewAttached()) {
            if (!checkPhoneNumber(context)) {//手机号码有误
                mView.showToast("电话号码信息丢失，请重试");
            } else if (TextUtils.isEmpty(mView.getVerifyCode())) {
                mView.showToast("请输入正确的验证码");
            } else if (TextUtils.equals(mSmsType, "sms_forget_pay_password") && !Pattern.compile("^[0-9]{6}$").matcher(mView.getPsw()).matches()) {
                mView.showToast("请输入规范密码");
            } else if (!Pattern.compile("^([a-zA-Z0-9!@#%&*_]){6,12}$").matcher(mView.getPsw()).matches()) {
                mView.showToast("请输入规范密码");
            } else {
                // The loading dialog stays until findPswSuccess or doNetError closes it.
                mView.showLoading(false, "提交中...");
                mModel.doFindPSW(this, mView.getPhoneNumber(), mView.getVerifyCode(), mView.getPsw());
            }
        }
    }

    @Override
    public void doNetError(boolean netError, int what, Throwable exception) {
        // The base error handling runs first; then the loading dialog opened by doFindPsw is
        // closed.
        super.doNetError(netError, what, exception);
        if (isViewAttached()) {
            mView.dismissLoading();
        }
    }

    @Override
    public void findPswSuccess(String msg) {
        if (isViewAttached()) {
            CommUtil.Log_e(msg);
            mView.dismissLoading();
            mView.showToast(msg);
            mView.findPSWSuccess();
        }
    }

    private CountDownTimer mCountDownTimer;

    private String mSmsType;

    private void initCountDownTimer(final Context context) {
        // 120 000 ms in total with one tick per second; each tick shows whole seconds, so 119 500
        // ms left shows 119.
        mCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewAttached()) {
                    mView.setSendVerifyCodeBtn(String.format(context.getString(R.string.lab_re_send), millisUntilFinished / 1000), false);
                }
            }

            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    mView.setSendVerifyCodeBtn("重新发送", true);
                }
            }
        };
    }
}
