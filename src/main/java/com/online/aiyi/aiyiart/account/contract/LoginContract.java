/*
 * Ties together password login, login with an SMS code, and QQ or WeChat login. Each model method
 * takes the presenter as its callback target, and the presenter's loginSuccess,
 * paramFastLoginToken, needBindAccount and sendVerifyFailed receive the results. The model also
 * keeps an openID, an access token and a type through setter and getter pairs, so that state lasts
 * between calls. The view supplies the password, phone number, codes, captcha values and invite
 * code, and shows the register or bind steps.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.FastLoginBean;

public interface LoginContract {

    interface LoginModel extends BaseModel {

        void loginIn(LoginPresenter presenter, String userName, String password);

        void getFastLoginToken(LoginPresenter presenter, String access_token, String openId, String type);

        /**
         * Takes only the presenter and no credentials of its own, unlike getFastLoginToken and
         * getFastLoginUserInfo.
         */
        void bindLogin(LoginPresenter presenter);

        /**
         * Adds vCode and VHash to the token, the openId and the type; all are strings passed by
         * position.
         */
        void getFastLoginUserInfo(LoginPresenter presenter, String access_token, String openId, String type, String vCode, String VHash);

        void setOpenID(String openID);

        String getOpenID();

        void setAccess_token(String access_token);

        String getAccess_token();

        void setType(String type);

        String getType();
    }

    interface LoginPresenter extends Presenter<LoginView> {

        void loginIn(String userName, String password);

        /**
         * Takes the result the host Activity forwards; data may be null.
         */
        void onActivityResult(Context context, int requestCode, int resultCode, @Nullable Intent data);

        void fastLogin(boolean checked);

        void getFastLoginToken(boolean checked);

        void paramFastLoginToken(FastLoginBean bean);

        void loginSuccess();

        void loginProgress();

        /**
         * A setup step that needs a Context and is separate from the loginWithQQ and
         * loginWithWeiXin calls.
         */
        void initUMShareAPI(Context context);

        void loginWithQQ(Activity context);

        void loginWithWeiXin(Activity context);

        void gotoForgetActivity();

        void gotoAgreementActivity(Activity activity);

        void needBindAccount();

        void sendVerifyFailed();
    }

    interface LoginView extends BaseView {

        String getPSW();

        void loginSuccess();

        /**
         * hasRegister tells the view whether the number is already registered.
         */
        void needRegister(boolean hasRegister);

        String getPhoneNumber();

        String getvCode();

        String getvHash();

        void gotoBindAccountActivity();

        void setVerifyCode(String verifyCode);

        Context getContext();

        String getFastPsw();

        void showCaptcha();

        void setSendVerifyCodeBtn(String text, boolean enabled);

        void setLabPhoneNumber(String phoneNumber);

        String getVerifyCode();

        String getInviteCode();
    }

}
