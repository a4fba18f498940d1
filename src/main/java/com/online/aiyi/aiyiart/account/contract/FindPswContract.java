/*
 * Ties together resetting a password with an SMS verification code. The presenter sets itself up
 * from an Intent and reads the phone number, code, captcha values and new password from the view's
 * getters. It asks the model to send the code or to reset the password, and the model answers with
 * findPswSuccess or sendVerifyFailed. The view can show a captcha, change the state of the send
 * button and show the title and description.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.content.Context;
import android.content.Intent;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface FindPswContract {

    interface FindPswPresenter extends Presenter<FindPswView>{

        void initFormIntent(Intent intent);

        /**
         * Returns whether the phone number passes the check, so the caller can stop before sending
         * anything.
         */
        boolean checkPhoneNumber(Context context);

        void sendVerifyCode(Context context,boolean checked);

        void doFindPsw(Context context);

        void findPswSuccess(String cause);

        void sendVerifyFailed();

    }

    interface FindPswView extends BaseView{

        void findPSWSuccess();

        void setTitle(String title);

        void setDescription(String description);

        void setSendPhoneView(String phoneNumber);

        /**
         * Sets both the label and the enabled state of the send button in a single call.
         */
        void setSendVerifyCodeBtn(String text,boolean enabled);

        void setNewPswInputType(int type);

        String getPhoneNumber();

        String getVerifyCode();

        void showCaptcha();

        String getVcode();

        String getVhash();

        String getPsw();
    }

    interface FindPswModel extends BaseModel{

        /**
         * phoneNumber, type and authType are all strings passed by position.
         */
        void sendVerifyCode(FindPswPresenter findPswPresenter, String phoneNumber, String type, String authType);

        void doFindPSW(FindPswPresenter findPswPresenter,String phoneNumber, String verifyCode, String password);

        void setType(String type);


    }

}
