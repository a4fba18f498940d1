/*
 * Runs the screen for resetting the payment password. The phone field is reformatted as the user
 * types into groups of three, four and four digits split by spaces. Each of the phone and password
 * fields shows its clear icon only while it holds text. The reset button is enabled only while
 * phone, code and password are all non-empty. Clicks on back, clear, send and reset arrive through
 * one onClick, which drops rapid repeats. Pressing send disables the send button and greys its
 * text, and reset only shows a toast.
 */
package com.online.aiyi.aiyiart.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;

public class ReSetPayPWDActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.phone_input)
    EditText mPhone;
    @BindView(R.id.verifi_input)
    EditText mVerifi;
    @BindView(R.id.pwd_input)
    EditText mPwd;
    @BindView(R.id.send_tv)
    TextView mSend;
    @BindView(R.id.reset_tv)
    TextView mReset;
    @BindView(R.id.clean_iv)
    ImageView mPhoneClean;
    @BindView(R.id.pclean_iv)
    ImageView mPwdClean;

    @Override
    protected int getContentId() {
        return R.layout.activity_re_set_pay_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle.setText("重置支付密码");
        mNext.setVisibility(View.GONE);
        // Reset starts disabled; isRealy turns it on once all three inputs hold text.
        mReset.setEnabled(false);
        // Send is still enabled here, so this gives its text the enabled color.
        updateEnable(mSend);

        mPhone.addTextChangedListener(new TextWatcher() {
            // In the formatted text, indices 3 and 8 hold the separating spaces. A builder length
            // of 4 or 9 means a digit has just landed where a space belongs.
            private final int PHONE_INDEX_8 = 8;
            private final int PHONE_INDEX_3 = 3;
            private final int PHONE_INDEX_4 = 4;
            private final int PHONE_INDEX_9 = 9;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    if (mPhoneClean != null && mPhoneClean.getVisibility() == View.VISIBLE) {
                        mPhoneClean.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mPhoneClean != null && mPhoneClean.getVisibility() == View.INVISIBLE) {
                        mPhoneClean.setVisibility(View.VISIBLE);
                    }
                }
                // Readiness is checked on the raw text before reformatting, so it works on
                // emptiness alone and the spaces make no difference.
                isRealy();

                if (s == null || s.length() == 0) {
                    return;
                }
                // Rebuilds the text, keeping spaces only at indices 3 and 8 and inserting one
                // before any digit that would fill those slots. For example, "1381" gives "138"
                // and then length 4, so a space is inserted at index 3, giving "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != PHONE_INDEX_3 && i != PHONE_INDEX_8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == PHONE_INDEX_4 || sb.length() == PHONE_INDEX_9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }

                }
                // setText below fires this watcher again. On that pass the rebuilt text equals the
                // input, so the recursion stops after one round.
                if (!sb.toString().equals(s.toString())) {
                    // The caret goes one past the edit, or two when a space was inserted there. It
                    // goes back one on a delete that lands on a space or on any single-character
                    // delete. For example, typing '1' into "138" (start 3, before 0) gives "138
                    // 1", and the caret moves to 5, after the new digit.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    mPhone.setText(sb.toString());
                    // Clamped so the caret never passes the end of the rebuilt text.
                    mPhone.setSelection(Math.min(index, sb.length()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVerifi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field has no clear icon, so its watcher only rechecks readiness.
                isRealy();
            }
        });
        mPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    if (mPwdClean != null && mPwdClean.getVisibility() == View.VISIBLE) {
                        mPwdClean.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mPwdClean != null && mPwdClean.getVisibility() == View.INVISIBLE) {
                        mPwdClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isRealy();
            }
        });
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick({R.id.reset_tv, R.id.pclean_iv, R.id.clean_iv, R.id.send_tv,
            com.weldemex.aiyilearning.R.id.left_btn})
    public void onClick(View v) {
        // Any click that arrives while isFastClick() reports true is dropped.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn:
                finish();
                break;
            case R.id.clean_iv:
                cleanInput(mPhone);
                break;
            case R.id.pclean_iv:
                // The toast fires first, and the password field is then emptied.
                showToast("pclean");
                cleanInput(mPwd);
                break;
            case R.id.send_tv:
                sendVerif();
                break;
            case R.id.reset_tv:
                // Reset does nothing beyond this toast, even when enabled.
                showToast("reset request");
                break;
        }
    }

    /**
     * Disables send and repaints it. Nothing here enables it again.
     */
    private void sendVerif() {
        mSend.setEnabled(false);
        updateEnable(mSend);
    }

    /**
     * Setting "" fires the field's watchers, which hide its clear icon and disable reset. Empty
     * fields are skipped, so no watcher runs for them.
     */
    private void cleanInput(EditText ed) {
        if (!TextUtils.isEmpty(ed.getText())) {
            ed.setText("");
        }
    }

    /**
     * Text color follows the enabled flag: the first color when enabled, the second when disabled.
     * Call this after every change to that flag.
     */
    private void updateEnable(TextView tv) {
        if (tv.isEnabled()) {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv.setTextColor(Color.parseColor("#BDBDBD"));
        }
    }

    /**
     * Returns true only when phone, code and password are all non-empty, and sets the reset
     * button's enabled state to match. Callers use it for that side effect.
     */
    private boolean isRealy() {
        boolean on = false;
        if (!TextUtils.isEmpty(mPhone.getText()) && !TextUtils.isEmpty(mVerifi.getText())
                && !TextUtils.isEmpty(mPwd.getText())) {

            on = true;
        }
        mReset.setEnabled(on);
        return on;
    }
}
