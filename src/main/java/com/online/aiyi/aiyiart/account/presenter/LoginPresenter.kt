/*
 * Drives the login screen by checking input from the view, handing requests to the model and
 * relaying the model's results back through callbacks such as loginSuccess, needBindAccount and
 * paramFastLoginToken. WeChat and QQ login go through UMShareAPI with this presenter as the
 * UMAuthListener, so onStart, onComplete, onError and onCancel carry the authorization outcome.
 * onComplete stores openID, access_token and type in the model before bindLogin, and
 * needBindAccount later reads them back. Fast login has three steps: an optional captcha, a token
 * request that starts a two-minute resend countdown, then fastLogin to submit the code. Calls into
 * the view sit behind isViewAttached checks.
 */
package com.online.aiyi.aiyiart.account.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.LoginContract
import com.online.aiyi.aiyiart.account.model.LoginModel
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity
import com.online.aiyi.aiyiart.account.view.ThirdBindActivity
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.base.WebActivity
import com.online.aiyi.bean.v2.FastLoginBean
import com.online.aiyi.util.CommUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

import java.util.regex.Pattern

class LoginPresenter(view: LoginContract.LoginView) :
    BasePresenter<LoginContract.LoginView, LoginContract.LoginModel>(view),
    LoginContract.LoginPresenter, UMAuthListener {

    /**
     * Created on first use by initUMShareAPI, either from the view or lazily inside
     * loginWithWeiXin and loginWithQQ.
     */
    private var mShareAPI: UMShareAPI? = null
    /**
     * Resend countdown, rebuilt on each successful token request and stopped by sendVerifyFailed.
     */
    private var mCountDownTimer: CountDownTimer? = null

    override fun bindModel(): LoginContract.LoginModel {
        return LoginModel.newInstance() as LoginContract.LoginModel
    }

    override fun initUMShareAPI(context: Context) {
        mShareAPI = UMShareAPI.get(context)
    }

    override fun loginProgress() {
        if (isViewAttached) {
            mView.showLoading(false, "登录中...")
        }
    }

    override fun loginSuccess() {
        if (isViewAttached) {
            mView.dismissLoading()
            mView.showToast("登录成功")
            mView.loginSuccess()
        }
    }

    override fun loginIn(account: String, psw: String) {
        if (isViewAttached) {
            // Spaces are removed before the length check, so "123 4567 8901" becomes 11 digits and
            // passes, while an empty entry or any other length shows the account toast.
            val uName = account.replace(" ", "")
            if (!TextUtils.isEmpty(uName) && uName.length == 11) {
                if (TextUtils.isEmpty(psw)) {
                    mView.showToast("请输入密码")
                    return
                }
                // The presenter passes itself so the model can report back through the presenter's
                // callbacks.
                mModel.loginIn(this, uName, psw)
            } else {
                mView.showToast("请输入正确的账号")
            }
        }
    }

    override fun gotoForgetActivity() {
        if (isViewAttached) {
            mView.startActivity(FindLoginPWDActivity::class.java, "sms_type", "sms_forget_password")
        }
    }

    override fun loginWithWeiXin(activity: Activity) {
        if (mShareAPI == null) initUMShareAPI(activity)
        if (mShareAPI!!.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // The result arrives through this object's UMAuthListener methods, not as a return
            // value.
            mShareAPI!!.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this)
            //获取用户信息时需要授权
            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(activity).setShareConfig(config)
        } else {
            if (isViewAttached) {
                mView.showToast("请安装微信客户端")
            }
        }
    }

    override fun loginWithQQ(activity: Activity) {
        if (mShareAPI == null) initUMShareAPI(activity)
        if (mShareAPI!!.isInstall(activity, SHARE_MEDIA.QQ)) {
            mShareAPI!!.getPlatformInfo(activity, SHARE_MEDIA.QQ, this)
        } else {
            if (isViewAttached) {
                mView.showToast("请安装QQ客户端")
            }
        }
    }

    /**
     * Forwards the credentials that onComplete stored in the model to the bind screen, tagged with
     * sms_type "sms_bind".
     */
    override fun needBindAccount() {
        if (isViewAttached) {
            mView.showToast("授权成功,请绑定账号")
            val bundle = Bundle()
            bundle.putString("sms_type", "sms_bind")
            bundle.putString("access_token", mModel.access_token)
            bundle.putString("openId", mModel.openID)
            bundle.putString("auth_type", mModel.type)
            mView.startActivity(ThirdBindActivity::class.java, bundle)
            mView.gotoBindAccountActivity()
        }
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the authorization screen's result on to the SDK, which then reports through the
        // listener callbacks.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart(shareMedia: SHARE_MEDIA) {
        if (isViewAttached) {
            mView.showLoading(false, "授权登录中")
        }
    }

    override fun onComplete(shareMedia: SHARE_MEDIA, status: Int, map: Map<String, String>) {
        if (isViewAttached) {
            mView.showToast("授权成功,登录中")
            // WeChat's unionid and QQ's openid both end up in openID. Any other platform leaves
            // the model fields as they were.
            when (shareMedia) {
                SHARE_MEDIA.WEIXIN -> {
                    mModel.openID = map["unionid"]
                    mModel.access_token = map["access_token"]
                    mModel.type = "weixin"
                }

                SHARE_MEDIA.QQ -> {
                    mModel.openID = map["openid"]
                    mModel.access_token = map["access_token"]
                    mModel.type = "qq"
                }

                else -> {
                }
            }
            // A map without the id leaves openID null or empty, so loading is dismissed and a
            // retry toast shown instead of calling bindLogin.
            if (TextUtils.isEmpty(mModel.openID)) {
                mView.dismissLoading()
                mView.showToast("登录信息丢失,请重试")
            } else mModel.bindLogin(this)
            CommUtil.Log_e("other login : onComplete")
        }
    }

    override fun onError(shareMedia: SHARE_MEDIA, status: Int, throwable: Throwable) {
        if (isViewAttached) {
            mView.dismissLoading()
            mView.showToast("授权拉取失败，请重试")
        }
    }

    override fun onCancel(shareMedia: SHARE_MEDIA, status: Int) {
        if (isViewAttached) {
            mView.dismissLoading()
            mView.showToast("授权取消")
        }
    }

    /**
     * When verify is true, only the captcha is shown. When it is false, the request is sent with
     * the captcha code and hash read from the view.
     */
    override fun getFastLoginToken(verify: Boolean) {
        if (isViewAttached) {
            val uName = mView.phoneNumber.replace(" ", "")
            if (!TextUtils.isEmpty(uName) && uName.length == 11) {
                if (verify) {
                    mView.showCaptcha()
                } else {
                    // The loading shown here is cleared by paramFastLoginToken or
                    // sendVerifyFailed.
                    mView.showLoading(false, "")
                    mModel.getFastLoginToken(this, uName, mView.getvCode(), mView.getvHash())
                }
            } else {
                mView.showToast("请输入正确的账号")
            }
        }
    }

    override fun paramFastLoginToken(fastLoginBean: FastLoginBean) {
        if (isViewAttached) {
            mView.dismissLoading()
            //限制发送验证码的间隔时间为60 * 2 s
            mCountDownTimer?.cancel()
            val mContext = mView.context
            initCountDownTimer(mContext)
            mCountDownTimer!!.start()

            //是否注册
            mView.needRegister(TextUtils.isEmpty(fastLoginBean.data.ucid))
            mView.setLabPhoneNumber("已发送至" + mView.phoneNumber)

            // robotValidate may be missing. Any exception is only printed, and it comes after the
            // countdown and labels are already set. When its type is "Debug", the returned code is
            // filled in.
            try {
                if (TextUtils.equals(fastLoginBean.data.robotValidate.type, "Debug"))
                    mView.setVerifyCode(fastLoginBean.data.robotValidate.data)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun sendVerifyFailed() {
        mCountDownTimer?.cancel()
        // CountDownTimer.cancel does not call onFinish, so it is called directly to re-enable the
        // button at once.
        mCountDownTimer?.onFinish()
        if (isViewAttached)
            mView.dismissLoading()
    }

    /**
     * When complete is true, the password (at least 6 characters) and the invite code are
     * submitted. When it is false, empty strings go in their place.
     */
    override fun fastLogin(complete: Boolean) {
        if (isViewAttached) {
            if (complete) {
                if (TextUtils.isEmpty(mView.fastPsw) || mView.fastPsw.length < 6) {
                    mView.showToast("请输入规范密码")
                    return
                }
                // If the invite code is invalid nothing is sent, and checkInviteCode has already
                // shown the toast.
                if (checkInviteCode())
                    mModel.getFastLoginUserInfo(
                        this,
                        mView.getvHash(),
                        mView.getvCode(),
                        mView.verifyCode,
                        mView.fastPsw,
                        mView.inviteCode
                    )
            } else mModel.getFastLoginUserInfo(this, mView.getvHash(), mView.getvCode(), mView.verifyCode, "", "")
        }
    }

    private fun checkInviteCode(): Boolean {
        if (isViewAttached) {
            // An empty invite code is optional and accepted.
            if (mView.inviteCode.isEmpty())
                return true
            // Exactly five ASCII letters or digits: "ab12C" passes, while "ab12" and "ab-12" fail.
            val pattern = Pattern.compile("^[a-zA-Z0-9]{5,5}$")
            if (pattern.matcher(mView.inviteCode).matches())
                return true
            mView.showToast("请输入规范邀请码")
        }
        // Also false when the view is detached, so fastLogin sends nothing then.
        return false
    }

    private fun initCountDownTimer(mContext: Context) {
        // 120,000 ms in total with 1,000 ms ticks.
        mCountDownTimer = object : CountDownTimer(60 * 2 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isViewAttached)
                    // The remaining milliseconds are divided down to whole seconds, so 119,500 ms
                    // shows 119. The button stays disabled while counting.
                    mView.setSendVerifyCodeBtn(java.lang.String.format(mContext.getString(R.string.lab_re_send), millisUntilFinished / 1000), false)
            }

            override fun onFinish() {
                if (isViewAttached)
                    mView.setSendVerifyCodeBtn("重新发送", true)
            }
        }
    }

    override fun gotoAgreementActivity(activity: Activity) {
        WebActivity.StartWebActivity(activity, activity.getString(R.string.URL_LOGIN_AGREEMENT))
    }

}
