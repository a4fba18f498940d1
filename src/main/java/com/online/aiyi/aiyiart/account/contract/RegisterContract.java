/*
 * Ties together registering or binding a phone account after a third-party sign-in. The view
 * supplies the access token, openId and authType along with the phone number, codes, password,
 * captcha values and invite code. Through the model, getFastLoginToken returns to
 * paramFastLoginToken, and doRegister ends in doBindSuccess, which the view sees as
 * doRegisterSuccess. sendVerifyFailed and needRegister carry the other outcomes.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.content.Context;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.FastLoginBean;

public interface RegisterContract {

    interface RegisterModel extends BaseModel {

        void getFastLoginToken(RegisterPresenter presenter, String access_token, String openId, String authType);

        /**
         * Nine strings passed by position; the compiler cannot catch two of them swapped.
         */
        void fastBindLogin(RegisterPresenter presenter, String vhash, String vcode, String code, String psw, String access_token, String openId, String authType, String ucode);
    }

    interface RegisterPresenter extends Presenter<RegisterView> {

        void doRegister(boolean checked);

        void getFastLoginToken(boolean checked);

        void paramFastLoginToken(FastLoginBean bean);

        void doBindSuccess();

        void sendVerifyFailed();
    }

    /**
     * The view is the source of the third-party token, the openId and the authType; here the model
     * has no fields for them.
     */
    interface RegisterView extends BaseView {

        String getAccessToken();

        String getOpenId();

        String getAuthType();

        String getPSW();

        String getvCode();

        String getvHash();

        String getInviteCode();

        String getPhoneNumber();

        String getVerifyCode();

        void setVerifyCode(String verifyCode);

        Context getContext();

        void showCaptcha();

        void setSendVerifyCodeBtn(String text, boolean enabled);

        void doRegisterSuccess();

        void needRegister(boolean hasRegister);
    }

}
