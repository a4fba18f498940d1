/*
 * Runs password recovery in two steps. sendVerifyCode gets an SMS verification token, and
 * doFindPSW uses it with the code and new password to reset either the login or the pay password.
 * setType must be called first, since mVerifyType picks both the SMS kind and the reset request.
 * The token is kept in a field and in shared preferences, so a fresh instance can still finish the
 * reset.
 */
package com.online.aiyi.aiyiart.account.model;

import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.FindPswContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SMSUtil;
import com.online.aiyi.util.SharePreferUtil;

public class FindPswModel extends IMAuthModel implements FindPswContract.FindPswModel {
    /**
     * Token from the last successful code send; null until one succeeds.
     */
    private String smsToken;
    private String mVerifyType;
    public static BaseModel newInstance() {
        return new FindPswModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void setType(String mVerifyType) {
        this.mVerifyType = mVerifyType;
    }

    @Override
    public void sendVerifyCode(final FindPswContract.FindPswPresenter presenter, String account, String country_code, String captcha_code) {
        SMSUtil.sendSMSByType(account, mVerifyType, country_code, captcha_code, new BaseObserver<VerifySms>() {
            @Override
            public void onSuccess(VerifySms verifySms) {
                // On success only the token is stored; the presenter hears back only on failure.
                smsToken=verifySms.getVerified_token();
                //临时存储
                SharePreferUtil.getInstence().setSmsToken(smsToken);
            }
            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.sendVerifyFailed();
                presenter.doNetError(true, errorCode, e);
            }
        });
    }

    @Override
    public void doFindPSW(final FindPswContract.FindPswPresenter presenter, String account, final String code, String psw) {
        // Falls back to the saved token when this instance has not received one itself.
        if (smsToken==null){
            smsToken=SharePreferUtil.getInstence().getSmsToken();
        }
        // Only these two type values start a request; any other mVerifyType, including null, makes
        // this call do nothing.
        if (TextUtils.equals(mVerifyType, "sms_forget_password")) {
            RequestManager.getIntance().findPassword(account, code, psw, smsToken, new BaseObserver<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    presenter.findPswSuccess("修改成功");
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    presenter.doNetError(false, errorCode, e);
                }
            });
        } else if (TextUtils.equals(mVerifyType, "sms_forget_pay_password")) {
            RequestManager.getIntance().resetPayPassword(code, psw, smsToken, new BaseObserver<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    presenter.findPswSuccess("重置成功");
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    presenter.doNetError(true, errorCode, e);
                }
            });
        }
    }

}
