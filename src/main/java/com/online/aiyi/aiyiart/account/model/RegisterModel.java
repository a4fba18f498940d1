/*
 * Drives fast phone login and binding. getFastLoginToken asks for a token for a phone number and
 * keeps it, and fastBindLogin later sends that token along with the verification code and profile
 * fields. On success it reports to the presenter, passes the login to doUserLoginSuccess from the
 * parent class, binds an optional invite code and fires a one-time bind task for QQ or Weixin
 * logins. Failures go to the presenter's doNetError. Until getFastLoginToken has succeeded once,
 * fastBindLogin sends a null token.
 */
package com.online.aiyi.aiyiart.account.model;

import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.RegisterContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v2.FastLoginBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.util.TaskHelper;

public class RegisterModel extends IMAuthModel implements RegisterContract.RegisterModel {
    public static BaseModel newInstance() {
        return new RegisterModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    /**
     * Set only by a successful getFastLoginToken with data; a failed request leaves the previous
     * value in place.
     */
    private String login_token;

    @Override
    public void getFastLoginToken(final RegisterContract.RegisterPresenter presenter, String cellphone, String areaCode,
                                  String deviceId) {
        // The phone number is saved to shared preferences before the request, so it is stored even
        // when the request fails.
        SharePreferUtil.getInstence().setPhoneCount(cellphone);
        RequestManager.getIntance().getFastLoginToken(cellphone, areaCode, deviceId, new BaseObserver<FastLoginBean>() {
            @Override
            public void onSuccess(FastLoginBean bean) {
                // A response without data counts as a failed send: the presenter gets
                // sendVerifyFailed and an error with code 16.
                if (bean.getData() != null) {
                    login_token = bean.getData().getToken();
                    presenter.paramFastLoginToken(bean);
                } else {
                    presenter.sendVerifyFailed();
                    presenter.doNetError(false, 16, new ServerException("验证码发送失败"));
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                presenter.sendVerifyFailed();
                presenter.doNetError(false, code, throwable);
            }
        });
    }

    @Override
    public void fastBindLogin(final RegisterContract.RegisterPresenter presenter, String cellphone, String setVerifyCode,
                              String setPassword, String nickname, String gender, String birthday, final String loginType,
                              final String inviteCode) {
        RequestManager.getIntance().fastBindLogin(cellphone, setVerifyCode, login_token, setPassword, nickname, gender, birthday, loginType, new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                // The presenter is told first, then the login is stored, the invite code is bound
                // and the bind task runs.
                presenter.doBindSuccess();
                doUserLoginSuccess(logInMsg);
                bindInviteCode(inviteCode);
                bindTask(loginType);
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                // If the server message names a LoginModel.ErrorCode constant, it is replaced with
                // that constant's remark. Otherwise valueOf throws, which is caught here, and the
                // original throwable is passed on unchanged.
                String msg = throwable.getMessage();
                try {
                    msg = LoginModel.ErrorCode.valueOf(msg).getRemark();
                    throwable = new Throwable(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.doNetError(false, code, throwable);
            }
        });
    }

    private void bindInviteCode(String inviteCode) {
        // A null or empty invite code skips the request, and the bind result is ignored either
        // way.
        if (!TextUtils.isEmpty(inviteCode)) {
            RequestManager.getIntance().bindParent("", inviteCode, new V2BaseObserver<Void>() {
                @Override
                public void onSuccess(Void bean) {

                }

                @Override
                public void onFailed(int code, Throwable throwable) {

                }
            });
        }
    }

    private void bindTask(String loginType) {
        // "qq" runs the QQ bind task and "weixin" the Weixin one; other types run none. loginType
        // must not be null.
        if (loginType.equals(LoginModel.TYPE_QQ)) {
            TaskHelper.doFlashTask("UserBindQQOnce");
        } else if (loginType.equals(LoginModel.TYPE_WEIXIN)) {
            TaskHelper.doFlashTask("UserBindWeixinOnce");
        }
    }
}
