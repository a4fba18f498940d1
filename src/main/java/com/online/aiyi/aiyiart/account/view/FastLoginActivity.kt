/*
 * Drives a login screen with two modes, verification-code login and account/password login, and
 * sends each user action to a LoginPresenter. It also serves as that presenter's view, through the
 * getters and callbacks the presenter calls. The presenter is created in initModelObserver, and
 * every listener dereferences it with !!, so clicks must only arrive after that call. In code mode
 * the presenter may show a captcha dialog; its success stores vHash/vCode and requests the token
 * again. The presenter may also call needRegister, which builds a two- or three-page sequence that
 * fastNextStep walks forward and onBackPressed walks back. Text watchers format the phone number
 * and enable each step's button once its input reaches a minimum length.
 */
package com.online.aiyi.aiyiart.account.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.LoginContract
import com.online.aiyi.aiyiart.account.presenter.LoginPresenter
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.bean.eventBean.UserChangeEvent
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.CustomDialog
import com.online.aiyi.widgets.ShowOrHideBTN
import com.online.aiyi.widgets.captcha.Captcha

import org.greenrobot.eventbus.EventBus

class FastLoginActivity : BaseActivity(), LoginContract.LoginView {
    /**
     * Pages of the code-login flow in display order, rebuilt by needRegister: step one and step
     * two always, step three only when registration is needed.
     */
    private var mStepTaskViews: MutableList<View> = ArrayList()
    /**
     * Pages already shown, used as a stack. Its size is the index of the next page in
     * mStepTaskViews, so after needRegister it grows 1 → 2 → 3 as pages advance and shrinks on
     * back.
     */
    private val mStepStack = ArrayList<View>()
    /**
     * Captcha dialog, built on the first showCaptcha and reused afterwards.
     */
    private var customDialog: CustomDialog? = null
    private var loginPresenter: LoginPresenter? = null
    /**
     * True for verification-code login, false for account/password. Read by the login button,
     * switchFastLogin and onBackPressed.
     */
    private var fastLogin = true
    /**
     * Captcha hash and code, empty until the captcha's onSuccess fills them; the presenter reads
     * them through getvHash/getvCode.
     */
    private var vHash = ""
    private var vCode = ""

    /**
     * Attaches listeners, applies the initial mode, disables the login button and installs the
     * watchers that format and validate each input field.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        switchFastLogin()
        //初始化按钮为不可编辑状态
        CommUtil.btnEnable(findViewById(R.id.tv_login), false)
        // Formats the phone field as 3-4-4 groups separated by spaces and keeps the cursor after
        // the edited character; typing 13812345678 yields "138 1234 5678".
        findViewById<EditText>(R.id.edit_account).addTextChangedListener(object : TextWatcher {
            // Indices 3 and 8 are where a separator space may stay; builder lengths 4 and 9 are
            // where a space gets inserted before the last character.
            var PHONE_INDEX_3 = 3
            var PHONE_INDEX_4 = 4
            var PHONE_INDEX_8 = 8
            var PHONE_INDEX_9 = 9

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    // The clear button is visible only while the field has text.
                    if (findViewById<ImageView>(R.id.iv_clean_phone) != null && findViewById<ImageView>(R.id.iv_clean_phone).visibility == View.VISIBLE) {
                        findViewById<ImageView>(R.id.iv_clean_phone).visibility = View.INVISIBLE
                    }
                } else {
                    if (findViewById<ImageView>(R.id.iv_clean_phone) != null && findViewById<ImageView>(R.id.iv_clean_phone).visibility == View.INVISIBLE) {
                        findViewById<ImageView>(R.id.iv_clean_phone).visibility = View.VISIBLE
                    }
                }
                // Runs before the empty-input return below, so clearing the field disables the
                // login button again; 11 counts non-space characters only, since isRead strips
                // spaces.
                isRead(findViewById(R.id.edit_account), findViewById(R.id.tv_login), 11)
                if (s == null || s.isEmpty()) return
                val sb = StringBuilder()
                for (i in s.indices) {
                    // Drops every space except one sitting at index 3 or 8, where the formatted
                    // separators belong.
                    if (i != PHONE_INDEX_3 && i != PHONE_INDEX_8 && s[i] == ' ') {
                        continue
                    } else {
                        sb.append(s[i])
                        //当用户长度变为3时，增加一个空格，8时再增加一个空格
                        if (sb.length == PHONE_INDEX_4 || sb.length == PHONE_INDEX_9) {
                            val c = sb[sb.length - 1]
                            if (c != ' ') {
                                sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }
                }
                // Rewrites only when formatting changed the text. The setText below re-enters this
                // watcher, but on that pass sb equals s, so the recursion stops. The start check
                // keeps sb[start] in range.
                if (sb.toString() != s.toString() && start < sb.length) {
                    //当删除一个字符时，光标应该往左移一位
                    var index = start + 1
                    val c = sb[start]
                    if (c == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }

                    findViewById<EditText>(R.id.edit_account).setText(sb.toString())

                    findViewById<EditText>(R.id.edit_account).setSelection(index)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Enables the next-step button once the code has at least 4 non-space characters.
        findViewById<EditText>(R.id.et_verify_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                isRead(findViewById(R.id.et_verify_code), findViewById(R.id.tv_to_register3), 4)
            }
        })

        // Enables the complete button once the registration password has at least 6 non-space
        // characters.
        findViewById<EditText>(R.id.et_pwd_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                isRead(findViewById(R.id.et_pwd_input), findViewById(R.id.tv_complete), 6)
            }
        })
        findViewById<EditText>(R.id.et_invite_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                CommUtil.updateTextSize(findViewById<EditText>(R.id.et_invite_code))
            }
        })
        // Caps the invite code at 5 characters.
        findViewById<EditText>(R.id.et_invite_code).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))

    }

    /**
     * Must run before any click reaches the listeners, since they all use loginPresenter!!.
     */
    override fun initModelObserver() {
        loginPresenter = LoginPresenter(this)
    }

    /**
     * Each handler reads loginPresenter when clicked, not when attached, so the presenter may
     * still be unset while this runs.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.iv_option_left).setOnClickListener {
            onBackPressed()
        }
        // Flips the mode and redraws both input groups.
        findViewById<TextView>(R.id.tv_change_login_type).setOnClickListener {
            fastLogin = !fastLogin
            switchFastLogin()
        }
        /**
         * 登录
         */
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            UmengAgent("login_button_click")
            // In code mode the login button requests a token with true, like the send-code button;
            // in account mode it submits the phone and password.
            if (fastLogin) {
                fastLogin()
            } else {
                accountLogin()
            }
        }
        findViewById<ImageView>(R.id.iv_weixin).setOnClickListener {
            loginPresenter!!.loginWithWeiXin(this)
        }
        /**
         * qq登陆
         */
        findViewById<ImageView>(R.id.iv_qq).setOnClickListener { loginPresenter!!.loginWithQQ(this) }
        findViewById<TextView>(R.id.tv_forget_psw).setOnClickListener {
            loginPresenter!!.gotoForgetActivity()
        }
        // With three pages the button advances to the password page; with two it finishes through
        // fastLogin(false).
        findViewById<TextView>(R.id.tv_to_register3).setOnClickListener {
            if (mStepTaskViews.size > 2) {
                fastNextStep()
            } else {
                loginPresenter!!.fastLogin(false)
            }
        }
        // Finishes with fastLogin(true) from the third page, where the password field et_pwd_input
        // lives.
        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            loginPresenter!!.fastLogin(true)
            UmengAgent("register_page_1")
        }

        // This button is visible only on the third page (see checkOptionRight) and finishes with
        // fastLogin(false).
        findViewById<TextView>(R.id.tv_option_right).setOnClickListener {
            loginPresenter!!.fastLogin(false)
            UmengAgent("register_page_1")
        }
        findViewById<TextView>(R.id.tv_send_verify).setOnClickListener { loginPresenter!!.getFastLoginToken(true) }
        // isHided true means the password should be masked. Moving the selection keeps the cursor
        // at the end after the transformation swap.
        findViewById<ShowOrHideBTN>(R.id.iv_hind_login_psw).setOnClickListener {
            if (findViewById<ShowOrHideBTN>(R.id.iv_hind_login_psw).isHided()) {
                findViewById<EditText>(R.id.edit_pwd_input).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.edit_pwd_input).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.edit_pwd_input).setSelection(findViewById<EditText>(R.id.edit_pwd_input).text.length)
        }

        findViewById<ImageView>(R.id.iv_clean_phone).setOnClickListener {
            //点击清除手机号码
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_account).text)) {
                findViewById<EditText>(R.id.edit_account).setText("")
            }
        }

        findViewById<ImageView>(R.id.iv_clean_invite_code).setOnClickListener {
            //点击清除邀请码
            findViewById<EditText>(R.id.et_invite_code).setText("")
        }

        // Same toggle for the registration password field et_pwd_input, which getFastPsw reads.
        findViewById<ShowOrHideBTN>(R.id.iv_hide_psw).setOnClickListener {
            if (findViewById<ShowOrHideBTN>(R.id.iv_hide_psw).isHided()) {
                findViewById<EditText>(R.id.et_pwd_input).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.et_pwd_input).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_pwd_input).setSelection(findViewById<EditText>(R.id.et_pwd_input).text.length)
        }
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener { loginPresenter!!.gotoAgreementActivity(this) }
    }

    private fun fastLogin() {
        loginPresenter!!.getFastLoginToken(true)
    }

    private fun accountLogin() {
        loginPresenter!!.loginIn(getPhoneNumber(), getPSW())
    }

    /**
     * Shows one group and hides the other; the toggle's label names the mode the user would switch
     * to.
     */
    private fun switchFastLogin() {
        if (fastLogin) {
            findViewById<TextView>(R.id.tv_change_login_type).text = "账号密码登录"
            findViewById<Group>(R.id.group_account_login).visibility = View.GONE
            findViewById<Group>(R.id.group_fast_login).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_change_login_type).text = "验证码登录"
            findViewById<Group>(R.id.group_account_login).visibility = View.VISIBLE
            findViewById<Group>(R.id.group_fast_login).visibility = View.GONE
        }
    }

    override fun gotoBindAccountActivity() {
        finish()
    }

    /**
     * The sticky post lets subscribers that register after this activity finishes still receive
     * the login event.
     */
    override fun loginSuccess() {
        EventBus.getDefault().postSticky(UserChangeEvent(UserChangeEvent.LOGIN))
        finish()
    }

    override fun getInviteCode(): String {
        return findViewById<EditText>(R.id.et_invite_code).text.toString()
    }

    override fun getPhoneNumber(): String {
        return findViewById<EditText>(R.id.edit_account).text.toString()
    }

    override fun getVerifyCode(): String {
        return findViewById<EditText>(R.id.et_verify_code).text.toString()
    }

    override fun setVerifyCode(str: String) {
        findViewById<EditText>(R.id.et_verify_code).setText(str)
    }

    /**
     * Account-mode password; getFastPsw reads the separate registration field.
     */
    override fun getPSW(): String {
        return findViewById<EditText>(R.id.edit_pwd_input).text.toString()
    }

    override fun getFastPsw(): String {
        return findViewById<EditText>(R.id.et_pwd_input).text.toString()
    }

    override fun getvHash(): String {
        return vHash
    }

    override fun getvCode(): String {
        return vCode
    }

    override fun getContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every result to the presenter after the default handling.
        loginPresenter!!.onActivityResult(this, requestCode, resultCode, data)
    }


    /**
     * Builds the captcha dialog on the first call and shows the same instance later. The dismiss
     * listener resets the captcha, so each showing starts fresh.
     */
    override fun showCaptcha() {
        if (customDialog == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_captcha, findViewById<View>(R.id.linearLayout) as LinearLayout, false)
            view.findViewById<View>(com.netease.nim.uikit.R.id.tv_cancel).setOnClickListener {
                if (customDialog != null) {
                    customDialog!!.dismiss()
                }
            }
            val captcha = view.findViewById<Captcha>(R.id.view_captcha)
            captcha.setCaptchaListener(object : Captcha.CaptchaListener {
                // Stores the verified hash and code before calling getFastLoginToken(false), which
                // can then read them through getvHash/getvCode.
                override fun onSuccess(time: Long, hash: String, code: String): String {
                    CommUtil.Log_e(time.toString())
                    vHash = hash
                    vCode = code
                    loginPresenter!!.getFastLoginToken(false)
                    if (customDialog != null) {
                        customDialog!!.dismiss()
                    }
                    return "验证通过"
                }

                override fun onFailed(failCount: Int): String {
                    CommUtil.Log_e(failCount.toString())
                    return "验证失败"
                }

                override fun onMaxFailed(): String {
                    CommUtil.Log_e("failed")
                    return "已达最大验证次数"
                }
            })
            customDialog = CustomDialog.Builder(this).setContentView(view).setCancelable(true).build()
            customDialog!!.setOnDismissListener { captcha.reset(true) }
        }
        customDialog!!.show()
    }

    override fun setLabPhoneNumber(str: String?) {
        findViewById<TextView>(R.id.tv_send_to_phone).text = str
    }

    /**
     * Rebuilds the page list (two pages, or three when need is true) and resets the stack to step
     * one only, then advances so step two shows. Clearing both lists first lets this run again
     * without duplicate pages.
     */
    override fun needRegister(need: Boolean) {
        mStepTaskViews.clear()//重新绑定需要清楚已经绑定的
        mStepTaskViews.add(findViewById<View>(R.id.ll_step_one) as ConstraintLayout)
        mStepTaskViews.add(findViewById<View>(R.id.ll_register_step_two) as LinearLayout)
        if (need) {
            mStepTaskViews.add(findViewById<View>(R.id.ll_register_step_three) as LinearLayout)
        }
        mStepStack.clear()
        mStepStack.add(findViewById<View>(R.id.ll_step_one) as ConstraintLayout)
        fastNextStep()
    }

    /**
     * Hides all pages, shows the one at index mStepStack.size and pushes it. Example with three
     * pages: stack size 1 shows index 1; the next call shows index 2 and the stack reaches 3. The
     * button reads 下一步 when a third page exists, otherwise 完成.
     */
    private fun fastNextStep() {
        for (view in mStepTaskViews) {
            view.visibility = View.GONE
        }
        mStepTaskViews[mStepStack.size].visibility = View.VISIBLE
        mStepStack.add(mStepTaskViews[mStepStack.size])

        if (mStepTaskViews.size > 2) {
            findViewById<TextView>(R.id.tv_to_register3).text = "下一步"
        } else {
            findViewById<TextView>(R.id.tv_to_register3).text = "完成"
        }
        checkOptionRight()
    }

    /**
     * In code mode, pops one page and shows the new top at index size-1, and finishes when only
     * step one remains or no steps were built. Account mode always finishes.
     */
    override fun onBackPressed() {
        if (fastLogin) {
            if (mStepStack.size <= 1) finish()
            else {
                mStepStack.removeAt(mStepStack.size - 1)
                for (view in mStepTaskViews) {
                    view.visibility = View.GONE
                }
                mStepTaskViews[mStepStack.size - 1].visibility = View.VISIBLE
            }
            checkOptionRight()
        } else finish()
    }

    /**
     * Shows the right-side option only while the stack holds three pages, i.e. on the registration
     * password page.
     */
    private fun checkOptionRight() {
        if (mStepStack.size == 3) {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.GONE
        }
    }

    /**
     * @param minLen 验证长度
     */
    private fun isRead(inputView: EditText, btnStep: TextView, minLen: Int) {
        CommUtil.updateTextSize(inputView)

        val inputText = inputView.text.toString()
        // Trims characters <= ' ' from both ends, like String.trim. With needContinue at 0, st
        // moves past leading blanks; at 1, end moves back past trailing blanks; the loop stops at
        // the first non-blank. Example: "  138 1234 " gives st = 2 and end = 9, and removing the
        // inner space leaves "1381234".
        var st = 0
        var end = inputText.length - 1
        var needContinue = 0
        while (st <= end) {
            var w = inputText[if (needContinue == 0) st else end]
            var k = 0
            if (w <= ' ') {
                k = 1
            }
            if (needContinue == 0) {
                if (k == 0) {
                    needContinue = 1
                } else {
                    st++
                }
            } else {
                if (k != 0) {
                    end--
                } else {
                    break
                }
            }
        }
        //输出除去密集空格的字符串
        val phone = inputText.subSequence(st, end + 1).toString().replace(" ", "")

        // Enabled only with at least minLen characters; an all-blank input yields an empty string
        // and stays disabled.
        if (!TextUtils.isEmpty(phone) && phone.length >= minLen) {
            CommUtil.btnEnable(btnStep, true)
        } else {
            CommUtil.btnEnable(btnStep, false)
        }
    }

    /**
     * Sets the text, enabled state and a darker or lighter color together, so the button's look
     * matches whether it can be pressed.
     */
    override fun setSendVerifyCodeBtn(str: String?, enable: Boolean) {
        findViewById<TextView>(R.id.tv_send_verify).text = str
        findViewById<TextView>(R.id.tv_send_verify).isEnabled = enable
        if (enable) {
            findViewById<TextView>(R.id.tv_send_verify).setTextColor(Color.parseColor("#575D6B"))
        } else {
            findViewById<TextView>(R.id.tv_send_verify).setTextColor(Color.parseColor("#C3C5CA"))
        }
    }

    override fun onDestroy() {
        // Detaches the presenter before the superclass teardown; this requires initModelObserver
        // to have created it.
        loginPresenter!!.onDetach()
        super.onDestroy()
    }

    override fun getContentId(): Int {
        return R.layout.activity_fast_login
    }
}
