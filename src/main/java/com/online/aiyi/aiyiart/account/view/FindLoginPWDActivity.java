/*
 * A three-step password recovery flow: phone number, verification code, then new password, each
 * shown in its own LinearLayout panel. mStepStack records the steps visited, and analysisStep
 * shows only the panel on top; back pops a step before it leaves the screen. Text watchers format
 * the phone number with spaces and enable each step's button once its input is long enough.
 * FindPswPresenter sends codes and submits the reset, reading input through this class's getters.
 * It can also call showCaptcha, whose success stores hash and code and then asks for a code again.
 */
package com.online.aiyi.aiyiart.account.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.account.contract.FindPswContract;
import com.online.aiyi.aiyiart.account.presenter.FindPswPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.ShowOrHideBTN;
import com.online.aiyi.widgets.captcha.Captcha;

import java.util.ArrayList;
import java.util.List;

public class FindLoginPWDActivity extends BaseActivity implements FindPswContract.FindPswView {
    @BindView(com.online.aiyi.R.id.tv_to_pwd2)
    TextView tvToPwd2;
    @BindView(com.online.aiyi.R.id.tv_to_pwd3)
    TextView tvToPwd3;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(com.online.aiyi.R.id.phone_input)
    EditText mPhoneInputView;
    @BindView(R.id.tv_send_verify)
    TextView mSendVerifyView;
    @BindView(R.id.iv_clean_phone)
    ImageView mCleanPhoneView;
    @BindView(com.online.aiyi.R.id.center_tv)
    TextView mTitleView;
    @BindView(R.id.tv_send_to_phone)
    TextView mSendToPhoneView;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCodeView;
    @BindView(com.online.aiyi.R.id.et_new_psw)
    EditText mNewPswView;
    @BindView(com.online.aiyi.R.id.hide_iv)
    ShowOrHideBTN mHidePswView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(com.online.aiyi.R.id.ll_find_pws_one)
    LinearLayout llFindPwsOne;
    @BindView(com.online.aiyi.R.id.ll_find_pws_two)
    LinearLayout llFindPwsTwo;
    @BindView(com.online.aiyi.R.id.ll_find_pws_three)
    LinearLayout llFindPwsThree;
    @BindView(com.online.aiyi.R.id.linearlayout)
    LinearLayout linearLayout;
    private FindPswContract.FindPswPresenter mPresenter;

    /**
     * Both stay null until the captcha succeeds; the presenter reads them through getVhash and
     * getVcode.
     */
    private String hash;
    private String code;

    private List<View> mStepStack; // 当前所在的任务栈
    private List<View> mStepTaskViews; // 任务视图
    private CustomDialog customDialog;


    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_find_login_pwd;
    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_option_right).setVisibility(View.GONE);
        initStackViews();

        mPhoneInputView.addTextChangedListener(new TextWatcher() {

            // 保留空格的位置
            private int PHONE_INDEX_3 = 3;
            private int PHONE_INDEX_8 = 8;

            // 需要插入空格的长度
            private int PHONE_INDEX_4 = 4;
            private int PHONE_INDEX_9 = 9;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    if (mCleanPhoneView != null && mCleanPhoneView.getVisibility() == View.VISIBLE)
                        mCleanPhoneView.setVisibility(View.INVISIBLE);
                } else {
                    if (mCleanPhoneView != null && mCleanPhoneView.getVisibility() == View.INVISIBLE)
                        mCleanPhoneView.setVisibility(View.VISIBLE);
                }

                // The next button is enabled once the number has 11 characters after spaces are
                // removed.
                isRead(mPhoneInputView, tvToPwd2, 11);

                if (s == null || s.length() == 0)
                    return;

                // The text is rebuilt in a 3-4-4 grouping. For example, "13812345678" becomes "138
                // 1" at the fourth digit, "138 1234 5" at the ninth, and ends as "138 1234 5678".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // A space is kept only at index 3 or 8 of the incoming text; any other space
                    // is dropped.
                    if (i != PHONE_INDEX_3 && i != PHONE_INDEX_8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == PHONE_INDEX_4 || sb.length() == PHONE_INDEX_9)) {
                            char c = sb.charAt(sb.length() - 1);
                            // If the character that just reached position 4 or 9 is a kept space,
                            // no second space is inserted.
                            if (' ' == c) {
                                continue;
                            } else {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }

                // The text is rewritten only when the formatting changed. setText calls this
                // method again, but the second pass yields the same string, so the recursion
                // stops.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes one past the edited position. If that position now holds a
                    // space, typing moves past it and deleting moves before it. For example,
                    // typing the 4th digit gives "1381" with start 3 and before 0; sb is "138 1",
                    // and sb[3] is ' ', so the cursor goes to 5, after the '1'.
                    if (start < sb.length()) {
                        int index = start + 1;
                        char curChar = sb.charAt(start);
                        if (curChar == ' ') {
                            if (before == 0) {
                                ++index;
                            } else {
                                --index;
                            }
                        } else {
                            if (before == 1) {
                                --index;
                            }
                        }
                        mPhoneInputView.setText(sb.toString());
                        mPhoneInputView.setSelection(index);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etVerifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code step needs at least 4 characters.
                isRead(etVerifyCodeView, tvToPwd3, 4);
            }
        });

        mNewPswView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password step needs at least 6 characters.
                isRead(mNewPswView, tvComplete, 6);
            }
        });
        mPresenter = new FindPswPresenter(this);
        // The presenter is created after the watchers are attached and then given the launching
        // intent.
        mPresenter.initFormIntent(getIntent());
    }

    private void initStackViews() {
        mStepTaskViews = new ArrayList<>();
        mStepTaskViews.add(llFindPwsOne);
        mStepTaskViews.add(llFindPwsTwo);
        mStepTaskViews.add(llFindPwsThree);

        mStepStack = new ArrayList<>();
        // The stack starts with step one, so the first analysisStep shows only that panel.
        mStepStack.add(llFindPwsOne);

        analysisStep();
    }

    private void analysisStep() {
        // This expects a non-empty stack; onBackPressed never pops the last entry.
        View currentStep = mStepStack.get(mStepStack.size() - 1);
        for (View taskView : mStepTaskViews) {
            // Panels are matched by id, so the three step layouts need distinct ids.
            taskView.setVisibility(currentStep.getId() == taskView.getId() ? View.VISIBLE : View.GONE);
        }
    }

    private void toNextStep(View nextStep) {
        closeInput();
        // Each forward move pushes the new panel, and back undoes moves one at a time.
        mStepStack.add(nextStep);
        analysisStep();
    }

    /**
     * Spaces are removed before measuring, so "138 1234 5678" counts as 11 characters.
     */
    private void isRead(EditText et, TextView toSee, int i) {
        CommUtil.updateTextSize(et);
        String mobile = et.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= i) {
            CommUtil.btnEnable(toSee, true);
        } else {
            CommUtil.btnEnable(toSee, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the visited steps and leaves the screen only from step
        // one.
        if (mStepStack.size() > 1) {
            mStepStack.remove(mStepStack.size() - 1);
            analysisStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @OnClick({R.id.iv_clean_phone, com.online.aiyi.R.id.tv_to_pwd2, com.online.aiyi.R.id.tv_to_pwd3, R.id.tv_send_verify,
            R.id.tv_complete, R.id.iv_option_left, com.online.aiyi.R.id.hide_iv})
    public void onViewClicked(View v) {
        if (isFastClick()) return;

        switch (v.getId()) {
            case R.id.iv_clean_phone:
                mPhoneInputView.setText("");
                break;

            case com.online.aiyi.R.id.tv_to_pwd2:
                toNextStep(llFindPwsTwo);
                // Moving to step two also asks for a code with the flag true; the captcha path
                // passes false.
                mPresenter.sendVerifyCode(this, true);
                break;

            case com.online.aiyi.R.id.tv_to_pwd3:
                toNextStep(llFindPwsThree);
                break;

            case R.id.iv_option_left:
                onBackPressed();
                break;

            case R.id.tv_send_verify:
                mPresenter.sendVerifyCode(this, true);
                break;

            case R.id.tv_complete:
                mPresenter.doFindPsw(this);
                break;

            case com.online.aiyi.R.id.hide_iv:
                // A hidden state masks the password with dots; otherwise it is shown as plain
                // text.
                if (mHidePswView.isHided())
                    mNewPswView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    mNewPswView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                // This puts the cursor back at the end after the display change.
                mNewPswView.setSelection(mNewPswView.getText().length());
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setDescription(String description) {
        mDescriptionView.setText(description);
    }

    @Override
    public void setNewPswInputType(int type) {
        mNewPswView.setInputType(type);
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneInputView.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void setSendPhoneView(String phoneNumber) {
        mSendToPhoneView.setText(phoneNumber);
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCodeView.getText().toString().trim();
    }

    @Override
    public String getPsw() {
        return mNewPswView.getText().toString().trim();
    }

    @Override
    public void setSendVerifyCodeBtn(String text, boolean enable) {
        mSendVerifyView.setText(text);
        mSendVerifyView.setEnabled(enable);


        // The color follows the enabled state: dark when the user can tap, grey when disabled.
        if (mSendVerifyView.isEnabled()) {
            mSendVerifyView.setTextColor(Color.parseColor("#575D6B"));
        } else {
            mSendVerifyView.setTextColor(Color.parseColor("#C3C5CA"));
        }
    }

    @Override
    public void findPSWSuccess() {
        finish();
    }

    @Override
    public void showCaptcha() {
        // The dialog and captcha view are built on first use and reused after that.
        if (customDialog == null) {


            View dialogView = LayoutInflater
                    .from(this)
                    .inflate(com.online.aiyi.R.layout.view_captcha, linearLayout, false);
            dialogView.findViewById(com.netease.nim.uikit.R.id.tv_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customDialog != null) {
                                customDialog.dismiss();
                            }
                        }
                    });
            final Captcha captchaView =
                    dialogView.findViewById(com.online.aiyi.R.id.view_captcha);
            captchaView.setCaptchaListener(new Captcha.CaptchaListener() {
                @Override
                public String onSuccess(long time, String strCode, String cc) {
                    // strCode is stored as hash and cc as code; the presenter reads both back
                    // during the sendVerifyCode call below.
                    hash = strCode;
                    code = cc;
                    mPresenter.sendVerifyCode(FindLoginPWDActivity.this, false);
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                    // Each callback returns the message string for its outcome to the Captcha
                    // view.
                    return "验证通过";
                }

                @Override
                public String onFailed(int failCount) {
                    return "验证失败";
                }

                @Override
                public String onMaxFailed() {
                    return "已达最大验证次数";
                }
            });
            customDialog = new CustomDialog.Builder(this)
                    .setContentView(dialogView)
                    .setCancelable(true)
                    .build();

            // Every dismissal resets the captcha, whether from cancel, success or back, so the
            // next show starts fresh.
            customDialog.setOnDismissListener(dialog -> {
                captchaView.reset(true);
            });
        }
        customDialog.show();
    }

    @Override
    public String getVcode() {
        return code;
    }

    @Override
    public String getVhash() {
        return hash;
    }

    private void closeInput() {
        // peekDecorView returns null if the window has no decor yet, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
