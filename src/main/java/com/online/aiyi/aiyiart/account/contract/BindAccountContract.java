/*
 * Ties together linking QQ and WeChat accounts to the user. The presenter starts each platform's
 * sign-in from an Activity and gets the host's activity results. The model reads the list of bound
 * accounts into swapBindAccountList and records a new bind with a token, an openId and a type. The
 * view only switches each platform's bound state on or off.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.AccountBindBean;

import java.util.List;

public interface BindAccountContract {

    interface BindAccountPresenter extends com.online.aiyi.base.Presenter<BindAccountView> {

        void bindQQ(Activity context);

        void bindWeiXin(Activity context);

        void bindSuccess();

        /**
         * The host Activity forwards its result here; data may be null.
         */
        void onActivityResult(Activity context, int requestCode, int resultCode, @Nullable Intent data);

        void getBindAccountList();

        void swapBindAccountList(List<AccountBindBean.DataBean> bindAccountList);

    }

    interface BindAccountView extends BaseView {

        void updateQQBindViews(boolean isBind);

        void updateWeiXinBindViews(boolean isBind);

    }

    interface BindAccountModel extends BaseModel {

        void getBindAccountList(BindAccountPresenter presenter);

        /**
         * Takes the token, the openId and the type as separate strings, all passed by position.
         */
        void updateUserBind(BindAccountPresenter presenter, String access_token, String openId, String autoType);

    }

}
