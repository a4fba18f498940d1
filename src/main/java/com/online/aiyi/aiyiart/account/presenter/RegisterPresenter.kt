/*
 * Drives phone verification and binding of a third-party login. getFastLoginToken checks the phone
 * number and either shows a captcha or asks the model for a token. The model answers through
 * paramFastLoginToken, which starts a resend countdown, or through sendVerifyFailed, which stops
 * it. doRegister then sends the verification code and the third-party credentials to the model,
 * and success comes back through doBindSuccess. Each call to the view is guarded by
 * isViewAttached, so callbacks that arrive after the view detaches do nothing to it.
 */
package com.online.aiyi.aiyiart.account.presenter

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.RegisterContract
import com.online.aiyi.aiyiart.account.model.RegisterModel
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v2.FastLoginBean

import java.util.regex.Pattern

class RegisterPresenter(view: RegisterContract.RegisterView) : BasePresenter<RegisterContract.RegisterView, RegisterContract.RegisterModel>(view), RegisterContract.RegisterPresenter {

    /**
     * Created and started in paramFastLoginToken and stopped in sendVerifyFailed; it stays null
     * until the first token response, so every use must handle null.
     */
    private var mCountDownTimer: CountDownTimer? = null

    override fun bindModel(): RegisterContract.RegisterModel {
        return RegisterModel.newInstance() as RegisterContract.RegisterModel
    }

    /**
     * 发送验证码失败
     */
    override fun sendVerifyFailed() {
        if (isViewAttached) {
            mView.dismissLoading()
        }
        // cancel alone does not call onFinish, so onFinish is called directly to reset and enable
        // the resend button at once; before any token both calls are no-ops.
        mCountDownTimer?.cancel()
        mCountDownTimer?.onFinish()
    }

    /**
     * 注册
     * @param complete 注册/登录
     */
    override fun doRegister(complete: Boolean) {
        if (isViewAttached) {
            if (complete) {
                // The password must be non-empty and at least 6 characters, so "12345" is rejected
                // and "123456" passes.
                if (TextUtils.isEmpty(mView.getPSW()) || mView.getPSW().length < 6) {
                    mView.showToast("请输入规范密码")
                    return
                }
                // The invite code is optional; when given, only its length is checked here, so
                // exactly 5 characters of any kind pass.
                if (!TextUtils.isEmpty(mView.getInviteCode())) {
                    if (mView.getInviteCode().length != 5) {
                        mView.showToast("请输入正确的邀请码")
                        return
                    }
                }
                mView.showLoading(false, "")
                mModel.fastBindLogin(this, "", "", mView.getVerifyCode(), mView.getPSW(), mView.accessToken, mView.openId, mView.authType, mView.getInviteCode())
                return
            }
            // If complete is false, the password and invite code are sent as empty strings, so
            // only the verification code and third-party credentials are bound.
            mView.showLoading(false, "")
            mModel.fastBindLogin(this, "", "", mView.getVerifyCode(), "", mView.accessToken, mView.openId, mView.authType, "")
        }
    }

    /**
     * 校验邀请码
     */
    private fun checkInviteCode(): Boolean {
        if (isViewAttached) {
            val inviteCode = mView.getInviteCode()
            if (inviteCode.isEmpty()) {
                return true
            }
            // The code must be exactly 5 ASCII letters or digits, so "ab12!" fails; the method
            // also returns false when no view is attached.
            val p = Pattern.compile("^[a-zA-Z0-9]{5}$")
            val m = p.matcher(mView.getInviteCode())
            val isValid = m.matches()
            if (isValid) {
                return true
            } else {
                mView.showToast("请输入规范邀请码")
            }
        }
        return false
    }

    /**
     * 绑定成功
     */
    override fun doBindSuccess() {
        if (isViewAttached) {
            mView.dismissLoading()
            mView.showToast("绑定成功")
            mView.doRegisterSuccess()
        }
    }

    /**
     * 获取一键登录token
     * @param verify 是否需要 图形验证码
     */
    override fun getFastLoginToken(verify: Boolean) {
        if (isViewAttached) {
            // Spaces are removed first, so "138 0000 0000" becomes 11 characters and passes the
            // length check.
            val phoneNumber = mView.getPhoneNumber().replace(" ", "")
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length != 11) {
                mView.showToast("请输入正确的账号")
            } else {
                // With verify set, only the captcha is shown; without it, the request carries the
                // captcha values the view already holds.
                if (verify) {
                    mView.showCaptcha()
                } else {
                    mView.showLoading(false, "")
                    mModel.getFastLoginToken(this, phoneNumber, mView.getvCode(), mView.getvHash())
                }
            }
        }
    }

    /**
     * 解析一键登录token
     */
    override fun paramFastLoginToken(fastLoginBean: FastLoginBean) {
        if (isViewAttached) {
            mView.dismissLoading()
            // The old timer is cancelled before it is replaced, so two timers never update the
            // button at the same time.
            if (mCountDownTimer != null) {
                mCountDownTimer!!.cancel()
            }
            initCountDownTimer(mView.context)
            mCountDownTimer!!.start()
            // An empty ucid in the response means the account still needs registration.
            mView.needRegister(TextUtils.isEmpty(fastLoginBean.data.ucid))
            // A missing robotValidate is caught and printed, so the countdown and needRegister
            // above have already taken effect.
            try {
                val robotValidate = fastLoginBean.data.robotValidate
                if (TextUtils.equals(robotValidate.type, "Debug")) {
                    mView.setVerifyCode(fastLoginBean.data.robotValidate.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 定时器
     */
    private fun initCountDownTimer(context: Context) {
        // Runs for 120000 ms and ticks every 1000 ms; onTick shows whole seconds left, so 119500
        // ms becomes 119.
        mCountDownTimer = object : CountDownTimer(1000 * 120, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isViewAttached) {
                    mView.setSendVerifyCodeBtn(String.format(context.getString(R.string.lab_re_send), millisUntilFinished / 1000), false)
                }
            }

            override fun onFinish() {
                if (isViewAttached) {
                    mView.setSendVerifyCodeBtn("重新发送", true)
                }
            }
        }
    }

}
