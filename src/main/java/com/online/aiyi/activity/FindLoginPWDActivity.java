/*
 * Collects a phone number for password recovery. A TextWatcher on the phone field regroups the
 * digits with spaces as the user types, shows or hides the clean icon, and enables Next only while
 * the field has text. Next strips the spaces, checks the number, and then opens FindLoginPWD2 with
 * the phone and the sms type. The sms_type extra read at start chooses the title and is passed on
 * unchanged.
 */
package com.online.aiyi.activity;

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
import com.online.aiyi.util.SMSUtil;

public class FindLoginPWDActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.left_btn)
    ImageView mBack;
    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.phone_input)
    EditText mPhone;
    @BindView(R.id.clean_iv)
    ImageView mPhoneClean;
    /**
     * Read from the "sms_type" extra and may be null; in that case no title is set and null is
     * forwarded to the next screen.
     */
    private String mType;


    @Override
    protected void initData2(Bundle bundle) {
        mType = getIntent().getStringExtra("sms_type");
        if (TextUtils.equals(mType, "sms_forget_password")) {
            mTitle.setText("找回密码");
        } else if (TextUtils.equals(mType, "sms_forget_pay_password")) {
            mTitle.setText("重置支付密码");
        }

        // Next starts disabled; isRealy enables it once the phone field has text.
        updateEnable(mNext, false);

        mBack.setImageResource(R.drawable.ic_close_24dp);

        //带空格的输入框
        mPhone.addTextChangedListener(new TextWatcher() {
            // Gaps sit at indexes 3 and 8, which gives groups of 3, 4 and 4 digits. A space is
            // inserted whenever the built text reaches length 4 or 9 and does not already end in a
            // space.
            private int firstGroupLength = 4;
            private int secondGroupLength = 9;
            private int firstGapIndex = 3;
            private int secondGapIndex = 8;

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
                // The clean icon is shown only while the field has text.
                if (TextUtils.isEmpty(sequence)) {
                    if (mPhoneClean != null && mPhoneClean.getVisibility() == View.VISIBLE) {
                        mPhoneClean.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mPhoneClean != null && mPhoneClean.getVisibility() == View.INVISIBLE) {
                        mPhoneClean.setVisibility(View.VISIBLE);
                    }
                }
                isRealy();
                if (sequence == null || sequence.length() == 0) {

                    return;

                }

                StringBuilder stringBuilder = new StringBuilder();

                // Spaces are dropped except at the two gap indexes, and a space goes in front of
                // the char that brings the length to 4 or 9. Example: "13812" builds "138", then
                // appending '1' at index 3 reaches length 4, so a space goes before it, giving
                // "138 1" and finally "138 12".
                for (int i = 0; i < sequence.length(); i++) {
                    if (i == firstGapIndex || i == secondGapIndex || sequence.charAt(i) != ' ') {
                        stringBuilder.append(sequence.charAt(i));

                        if ((stringBuilder.length() == firstGroupLength || stringBuilder

                                .length() == secondGroupLength) && stringBuilder.charAt(stringBuilder

                                .length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');

                        }

                    }

                }
                // setText below fires this watcher again, but the text is then already formatted,
                // so this comparison stops the recursion.
                if (!stringBuilder.toString().equals(sequence.toString())) {
                    // The cursor moves one past the edited char. It moves one further to skip a
                    // newly placed space when typing, and one back when deleting. Example: typing
                    // '1' after "138" gives start 3 and before 0; the new text "138 1" has a space
                    // at 3, so index becomes 5, just after the '1'.
                    int index = start + 1;
                    if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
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
                    mPhone.setText(stringBuilder.toString());
                    // Clamped because a deletion can leave the text shorter than the computed
                    // index.
                    mPhone.setSelection(Math.min(index, stringBuilder.length()));
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.left_btn,R.id.next_tv,R.id.clean_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_btn:
                this.finish();
                break;
            case R.id.next_tv:
                doNext();
                break;
            case R.id.clean_iv:
                mPhone.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_login_pwd;
    }

    private void doNext() {
        // The spaces added by the formatter are removed before validation and before the number is
        // passed on.
        String phone = mPhone.getText().toString().trim();
        phone = phone.replace(" ", "");
        if(SMSUtil.isNotPhoneNumber(phone)){
            showToast(getString(R.string.lab_error_phone));
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("verifyPhone",phone);
            bundle.putString("sms_type",mType);
            startActivity(FindLoginPWD2.class,bundle);
            // This screen closes, so going back from the next screen does not return here.
            finish();
        }
    }
    private void updateEnable(TextView tv, boolean b) {
        tv.setEnabled(b);

        // The colour follows the state read back from the view, with one colour for enabled and
        // another for disabled.
        if (tv.isEnabled()) {
            tv.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            tv.setTextColor(Color.parseColor("#BDBDBD"));

        }

    }

    private void isRealy() {

        if (TextUtils.isEmpty(mPhone.getText())) {
            updateEnable(mNext, false);
        } else {
            updateEnable(mNext, true);
        }

    }

    @Override
    protected void initObservers() {

    }
}
