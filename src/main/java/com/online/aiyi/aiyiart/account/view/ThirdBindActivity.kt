/*
 * Runs a third-party account bind flow as the view for a RegisterPresenter. The activity supplies
 * form input and intent extras through the getters, and the presenter drives the screen through
 * callbacks such as needRegister, setSendVerifyCodeBtn, showCaptcha and doRegisterSuccess. The
 * flow's step pages are kept in mStepTaskViews, and mStepStack records the pages already entered.
 * toNextStep pushes a page, back presses pop one, and analysisStep shows the page on top of the
 * stack. mPresenter is created in initModelObserver, and the click handlers and onDestroy
 * dereference it with !!, so they assume it already exists.
 */
package com.online.aiyi.aiyiart.account.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.RegisterContract
import com.online.aiyi.aiyiart.account.presenter.RegisterPresenter
import com.online.aiyi.aiyiart.activity.HomeActivity
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.CustomDialog
import com.online.aiyi.widgets.captcha.Captcha

class ThirdBindActivity : BaseActivity(), RegisterContract.RegisterView {
    private var mPresenter: RegisterContract.RegisterPresenter? = null
    private var customDialog: CustomDialog? = null

    /**
     * 人机验证的hash
     */
    private var vHash: String? = null
    /**
     * 人机验证的code
     */
    private var vCode: String? = null
    /**
     * 已进入的步骤页面，返回时逐个出栈
     */
    private val mStepStack: MutableList<View> = mutableListOf<View>()
    /**
     * 当前流程包含的步骤页面
     */
    private var mStepTaskViews: MutableList<View> = mutableListOf<View>()

    /**
     * 内容页
     */
    override fun getContentId(): Int {
        return R.layout.activity_register
    }

    override fun initView(savedInstanceState: Bundle?) {
        initClickListener()
        // The invite code is capped at 5 characters. getInviteCode still strips any spaces from
        // it.
        findViewById<EditText>(R.id.et_invite_code).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        findViewById<EditText>(R.id.et_phone_input).addTextChangedListener(object : TextWatcher {
            // These are positions in the 3-4-4 layout: spaces sit at indexes 3 and 8, and a
            // builder length of 4 or 9 means a space must be inserted before the character just
            // appended.
            var PHONE_INDEX_3 = 3
            var PHONE_INDEX_4 = 4
            var PHONE_INDEX_8 = 8
            var PHONE_INDEX_9 = 9

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    if (findViewById<ImageView>(R.id.iv_clean_phone) != null && findViewById<ImageView>(R.id.iv_clean_phone).visibility == View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_clean_phone).visibility = View.INVISIBLE
                } else {
                    if (findViewById<ImageView>(R.id.iv_clean_phone) != null && findViewById<ImageView>(R.id.iv_clean_phone).visibility == View.INVISIBLE)
                        findViewById<ImageView>(R.id.iv_clean_phone).visibility = View.VISIBLE
                }
                // Runs before the empty check below, so clearing the field also disables the
                // next-step button; 11 is the digit count needed to enable it.
                isRead(findViewById(R.id.et_phone_input), findViewById(R.id.tv_to_register2), 11)
                if (s == null || s.isEmpty()) return
                // 按 3-4-4 的格式在手机号中插入空格
                val sb = StringBuilder()
                for (i in s.indices) {
                    // Spaces are dropped unless they already sit at index 3 or 8 of the current
                    // text, so stray spaces typed elsewhere vanish.
                    if (i != PHONE_INDEX_3 && i != PHONE_INDEX_8 && s[i] == ' ') {
                        continue
                    } else {
                        sb.append(s[i])
                        if (sb.length == PHONE_INDEX_4 || sb.length == PHONE_INDEX_9) {
                            if (sb[sb.length - 1] != ' ') {
                                // When the builder reaches length 4 or 9 and the appended
                                // character is not a space, a space goes in front of it. Example:
                                // typing "1381" builds "138", then "1381" is moved to "138 1".
                                sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }
                }
                // setText re-enters this watcher. On that pass the text is already formatted, sb
                // equals s and nothing is rewritten, which stops the recursion.
                if (sb.toString() != s.toString()) {
                    // Cursor placement. Example: typing the 4th digit gives start=3, before=0, so
                    // index=4. sb[3] is the inserted space, so index becomes 5, the end of "138
                    // 1". When one character is deleted and no space lands at start, index falls
                    // back to start.
                    var index = start + 1
                    if (start < sb.length && sb[start] == ' ') {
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
                    findViewById<EditText>(R.id.et_phone_input).setText(sb.toString())
                    // coerceAtMost keeps the cursor inside the rewritten text when characters were
                    // removed.
                    findViewById<EditText>(R.id.et_phone_input).setSelection(index.coerceAtMost(sb.length))
                }
            }
        })
    }

    override fun initModelObserver() {
        mPresenter = RegisterPresenter(this)
    }

    /**
     * 设置点击事件
     */
    private fun initClickListener() {
        findViewById<ImageView>(R.id.iv_option_left).setOnClickListener {
            this@ThirdBindActivity.onBackPressed()
        }
        findViewById<TextView>(R.id.tv_option_right).setOnClickListener {
            mPresenter!!.doRegister(false)

        }
        findViewById<TextView>(R.id.tv_send_verify).setOnClickListener {
            mPresenter!!.getFastLoginToken(true)
        }
        findViewById<TextView>(R.id.tv_to_register2).setOnClickListener {
            //如果是开了注册功能，第二步就是下一步
            if (mStepTaskViews.size == 2) {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                toNextStep()
            } else {
                //如果是只绑定功能。下一步就是最后一步
                mPresenter!!.doRegister(false)
            }

        }
        // This button submits with true, while the top-right option and the single-step path
        // submit with false.
        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            mPresenter!!.doRegister(true)
        }
    }

    /**
     * Shows only the page whose id matches the top of mStepStack. The stack must not be empty:
     * needRegister pushes before calling this, and onBackPressed pops only while more than one
     * page remains.
     */
    private fun analysisStep() {
        val view = mStepStack[mStepStack.size - 1]
        mStepTaskViews.forEach { it ->
            it.visibility = if (view.id == it.id) View.VISIBLE else View.GONE
        }
        if (view == findViewById<LinearLayout>(R.id.ll_register_step_three)) {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.GONE
        }
    }

    /**
     * The next page is mStepTaskViews[mStepStack.size], the page after the last one entered.
     * Example: with stack [one] and pages [one, three], index 1 shows step three and pushes it.
     * The stack size is then 2, so the top-right option appears.
     */
    private fun toNextStep() {
        mStepTaskViews.forEach { it ->
            it.visibility = View.GONE
        }
        mStepTaskViews[mStepStack.size].visibility = View.VISIBLE
        // The page is not pushed again if the top of the stack already has the same id.
        if (mStepStack[mStepStack.size - 1].id != mStepTaskViews[mStepStack.size].id) {
            mStepStack.add(mStepTaskViews[mStepStack.size])
        }

        if (mStepStack.size == 2) {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_option_right).visibility = View.GONE
        }
    }

    /**
     * Enables btnStep once the text, with leading and trailing blanks trimmed and inner spaces
     * removed, has at least length characters. Example: "138 1234 5678" becomes 11 digits, which
     * enables the button; "138 1234 567" gives 10, which disables it.
     */
    private fun isRead(inputView: EditText, btnStep: TextView, length: Int) {
        CommUtil.updateTextSize(inputView)
        val text = inputView.text.toString()
        var start = 0
        var end = text.length - 1
        var startSign = true

        // 去掉首尾空白
        while (start <= end) {
            val char = if (startSign) text[start] else text[end]
            if (char <= ' ') {
                if (startSign)
                    start++
                else
                    end--
            } else {
                if (startSign)
                    startSign = false
                else
                    break
            }
        }
        val username = text.subSequence(start, end + 1).toString().replace(" ", "")
        if (!TextUtils.isEmpty(username) && username.length >= length) {
            CommUtil.btnEnable(btnStep, true)
        } else {
            CommUtil.btnEnable(btnStep, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.onDetach()
    }

    override fun finish() {
        // Every path through finish, including doRegisterSuccess, opens HomeActivity first when
        // the launch intent set open_from_stage.
        if (intent.getBooleanExtra("open_from_stage", false)) {
            startActivity(HomeActivity::class.java)
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Back steps through the pages in reverse order. The activity closes only from the first
        // page.
        if (mStepStack.size > 1) {
            mStepStack.removeAt(mStepStack.size - 1)
            analysisStep()
            return
        }
        super.onBackPressed()
    }

    override fun getInviteCode(): String {
        return findViewById<EditText>(R.id.et_invite_code).text.toString().replace(" ", "")

    }

    override fun getPhoneNumber(): String {
        return findViewById<EditText>(R.id.et_phone_input).text.toString().replace(" ", "")
    }

    override fun getVerifyCode(): String {
        return findViewById<EditText>(R.id.et_verify_code).text.toString().replace(" ", "")

    }

    override fun getPSW(): String {
        return findViewById<EditText>(R.id.et_pwd_input).text.toString().replace(" ", "")
    }

    override fun getAccessToken(): String {
        // The access_token extra must be present whenever there is an intent, because !! throws if
        // it is missing. getOpenId and getAuthType follow the same rule for their extras.
        return if (intent != null) intent.getStringExtra("access_token")!! else ""
    }

    override fun getOpenId(): String {
        return if (intent != null) intent.getStringExtra("openId")!! else ""
    }

    /**
     * The presenter sets the text and enabled state; the colour follows enable, dark when the
     * button is enabled and grey when it is disabled.
     */
    override fun setSendVerifyCodeBtn(str: String, enable: Boolean) {
        findViewById<TextView>(R.id.tv_send_verify).text = str
        findViewById<TextView>(R.id.tv_send_verify).isEnabled = enable
        if (enable) {
            findViewById<TextView>(R.id.tv_send_verify).setTextColor(Color.parseColor("#575D6B"))
        } else {
            findViewById<TextView>(R.id.tv_send_verify).setTextColor(Color.parseColor("#C3C5CA"))
        }
    }

    override fun getAuthType(): String {
        return if (intent != null) intent.getStringExtra("auth_type")!! else ""

    }

    override fun doRegisterSuccess() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Rebuilds the page list: step one always, step three only when need is true. Step one is then
     * pushed and shown, and this decides whether tv_to_register2 moves forward or submits.
     */
    override fun needRegister(need: Boolean) {
        mStepTaskViews.clear()
        mStepTaskViews.add(findViewById<LinearLayout>(R.id.ll_register_step_one))
        if (need) {
            mStepTaskViews.add(findViewById<LinearLayout>(R.id.ll_register_step_three))
        }
        mStepStack.add(findViewById<LinearLayout>(R.id.ll_register_step_one))
        UmengAgent("register_page_1")
        analysisStep()
    }

    override fun setVerifyCode(str: String?) {
        findViewById<EditText>(R.id.et_verify_code).setText(str)
    }

    override fun showCaptcha() {
        // The dialog is built once and reused on later calls.
        if (customDialog == null) {
            val captchaView = LayoutInflater.from(this).inflate(R.layout.view_captcha, findViewById(R.id.linearLayout), false)
            captchaView.findViewById<View>(com.netease.nim.uikit.R.id.tv_cancel).setOnClickListener {
                if (customDialog != null) customDialog!!.dismiss()
            }
            val captcha = captchaView.findViewById<Captcha>(R.id.view_captcha)
            captcha.setCaptchaListener(object : Captcha.CaptchaListener {
                // On success the hash and code are stored before the presenter is asked for the
                // token with false, so the presenter can read them through getvHash and getvCode.
                // The send button asks with true.
                override fun onSuccess(time: Long, hash: String, code: String): String {
                    CommUtil.Log_e(time.toString())
                    vHash = hash
                    vCode = code
                    //验证通过后获取快速登录token
                    mPresenter!!.getFastLoginToken(false)
                    if (customDialog != null) customDialog!!.dismiss()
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
            customDialog = CustomDialog.Builder(this).setContentView(captchaView).setCancelable(true).build()
            // Each dismissal resets the captcha, so the next showing starts fresh.
            customDialog!!.setOnDismissListener { captcha.reset(true) }
        }
        customDialog!!.show()
    }

    private fun closeInput() {
        val view = window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun getvHash(): String? {
        return vHash
    }

    /**
     * Returns null until a captcha success has stored a code.
     */
    override fun getvCode(): String? {
        return vCode
    }
}
