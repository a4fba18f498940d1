/*
 * Handles each login route for the login presenter: account and password, third-party login
 * through an open ID, and phone login with a code. Phone login needs two calls in order, since
 * getFastLoginToken saves the login_token that getFastLoginUserInfo sends back. Each successful
 * route passes the server's answer to doUserLoginSuccess to cache the user and token before
 * loginSuccess is called. The third-party details are set through the setters before bindLogin
 * runs.
 */
package com.online.aiyi.aiyiart.account.model;

import android.text.TextUtils;
import android.util.Log;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.LoginContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v2.FastLoginBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SharePreferUtil;

public class LoginModel extends IMAuthModel implements LoginContract.LoginModel {
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WEIXIN = "weixin";
    /**
     * Set only by a successful getFastLoginToken and null before that, so fastLogin would go out
     * without it.
     */
    private String login_token;
    /**
     * These start as empty strings, so the getters return "" rather than null until a setter runs.
     */
    private String openID = "";
    private String access_token = "";
    private String type = "";

    public static BaseModel newInstance() {
        return new LoginModel();
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private LoginModel() {
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void setOpenID(String openID) {
        this.openID = openID;
    }

    @Override
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getOpenID() {
        return this.openID;
    }

    @Override
    public String getAccess_token() {
        return this.access_token;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void bindLogin(final LoginContract.LoginPresenter presenter) {
        // Maps type to the server's numeric code: "qq" gives "1", "weixin" gives "2", and any
        // other value, including the empty default, also gives "1".
        String aType = String.valueOf(1);
        if (TextUtils.equals(type, TYPE_QQ)) {
            aType = String.valueOf(1);
        } else if (TextUtils.equals(type, TYPE_WEIXIN)) {
            aType = String.valueOf(2);
        }
        // Only openID and the numeric type are sent; access_token is not part of this request.
        RequestManager.getIntance().bindLogin(openID, aType, new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                //成功返回用户信息表示已经绑定过了直接调用内部登录成功
                doUserLoginSuccess(logInMsg);
                presenter.loginSuccess();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                // 错误码返回300表示需要绑定账号
                if (errorCode == 300) {
                    presenter.needBindAccount();
                } else {
                    presenter.doNetError(false, errorCode, e);
                }
            }
        });
    }

    @Override
    public void loginIn(final LoginContract.LoginPresenter presenter, String userName, String psw) {
        RequestManager.getIntance().logIn(userName, psw, new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                //显示学校提示
                SharePreferUtil.getInstence().setShowSchoolInfo(0);
                Log.e("showSchoolInfoLogin", SharePreferUtil.getInstence().getShowScoolInfo() + "");
                doUserLoginSuccess(logInMsg);
                presenter.loginSuccess();
            }

            @Override
            public void onFailed(int errorCode, Throwable t) {
                presenter.doNetError(false, errorCode, t);
            }

            @Override
            public void onProgress() {
                super.onProgress();
                // Called after super.onProgress, so the base observer's handling runs first.
                presenter.loginProgress();
            }
        });
    }

    @Override
    public void getFastLoginToken(final LoginContract.LoginPresenter presenter, String mobile, String country_code, String captcha_code) {
        // The phone number is saved before the request, so it is kept even if sending the code
        // fails.
        SharePreferUtil.getInstence().setPhoneCount(mobile);
        RequestManager.getIntance().getFastLoginToken(mobile, country_code, captcha_code, new BaseObserver<FastLoginBean>() {
            @Override
            public void onSuccess(FastLoginBean fastLoginBean) {
                // A success without data counts as a failed send and is reported with code 16 and
                // a generic server exception.
                if (fastLoginBean.getData() != null) {
                    login_token = fastLoginBean.getData().getToken();
                    presenter.paramFastLoginToken(fastLoginBean);
                } else {
                    presenter.sendVerifyFailed();
                    presenter.doNetError(false, 16, new ServerException("验证码发送失败"));
                }
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.sendVerifyFailed();
                presenter.doNetError(false, errorCode, e);
            }
        });
    }

    @Override
    public void getFastLoginUserInfo(final LoginContract.LoginPresenter presenter, String mobile, String code, String inviterCode, String channel, final String inviteCode) {
        // inviterCode travels with the login request itself, while inviteCode is bound separately
        // only after login succeeds.
        RequestManager.getIntance().fastLogin(mobile, code, login_token, inviterCode, channel, new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                doUserLoginSuccess(logInMsg);
                // Sent once the token is stored, without waiting for its result. An empty code
                // sends nothing, and its failure is ignored.
                bindInviteCode(inviteCode);
                //显示学校提示
                SharePreferUtil.getInstence().setShowSchoolInfo(0);
                Log.e("showSchoolInfoLogin", SharePreferUtil.getInstence().getShowScoolInfo() + "");
                presenter.loginSuccess();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                // The message may be an ErrorCode name such as "PassWordError", which is swapped
                // for a Throwable carrying that constant's remark.
                String str = e.getMessage();
                // Map the server's error name to its readable text when known
                try {
                    ErrorCode error = ErrorCode.valueOf(str);
                    e = new Throwable(error.getRemark());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                presenter.doNetError(false, errorCode, e);
            }

            @Override
            public void onProgress() {
                super.onProgress();
                presenter.loginProgress();
            }
        });
    }

    /**
     * Called only from fast-login success, after doUserLoginSuccess has stored the new token.
     */
    private void bindInviteCode(String inviteCode) {
        if (!TextUtils.isEmpty(inviteCode)) {
            RequestManager.getIntance().bindParent("", inviteCode, new V2BaseObserver<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(int errorCode, Throwable e) {

                }
            });
        }
    }

    /**
     * Names must equal the server's message exactly, because the lookup uses valueOf, which is
     * case-sensitive; "passworderror" would not match, and the raw message would be shown.
     */
    enum ErrorCode {
        Success("成功"),
        Error("失败"),
        CreateError("验证码发送失败"),
        UserNotExist("用户不存在"),
        UserNotNull("用户不能为空"),
        UserExist("用户已存在"),
        PassWordError("密码错误"),
        TokenNotExist("验证码错误"),
        NotSupportType("不支持的类型"),
        TokenNotMatch("验证码已失效"),
        TokenMaxLimit("验证码已过期"),
        ValidateCodeError("验证码错误");

        String remark;

        ErrorCode(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }
    }

}
