/*
 * Shared post-login step for login screens. handleLogin records the server's user with its token
 * on the application, then signs into NIM with the account id and token from the same response.
 * The activity finishes whether that sign-in succeeds, fails or throws. finish is overridden so
 * that an activity started with the open_from_stage extra launches HomeActivity before closing.
 */
package com.online.aiyi.activity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class IMAuthActivity extends BaseActivity {
    /**
     * Subclasses call this from a network success callback. It dismisses the loading dialog those
     * callers showed.
     */
    protected void handleLogin(LogInMsg data) {
        dismissLoading();
        UserBean bean = data.getUser();
        MobclickAgent.onProfileSignIn(bean.getId());
        // The token comes from the response envelope, not the user object, so it is copied onto
        // the user before the user is stored.
        bean.setToken(data.getToken());
        //会员相关
        bean.setRoles(bean.getRoles());
        bean.setVipList(bean.getVipList());
        MyApp.getMyApp().setUserBean(bean);
        // The IM sign-in is asynchronous, so the activity closes from its callbacks rather than
        // here.
        wyIMLogin(data.getAccid(), data.getWytoken());
    }


    private void wyIMLogin(String accid, String wytoken) {
        CommUtil.Log_i("云信登录：%s", accid);
        NimUIKit.login(new LoginInfo(accid, wytoken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                CommUtil.Log_i("云信登录 成功 %s", param.getAccount());
                NimUIKit.loginSuccess(param.getAccount());
                // Only a successful sign-in saves the account to shared preferences.
                SharePreferUtil.getInstence().setWYAccount(param);
                finish();
            }

            @Override
            public void onFailed(int code) {
                CommUtil.Log_i("云信登录 失败 %s", code);
                finish();

            }

            @Override
            public void onException(Throwable exception) {
                CommUtil.Log_i("云信登录 onException %s", exception.getMessage());
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The extra defaults to false, so without it the activity simply closes.
        boolean isFromHome = getIntent().getBooleanExtra("open_from_stage", false);
        if (isFromHome) {
            startActivity(HomeActivity.class);
        }
        super.finish();

    }
}
