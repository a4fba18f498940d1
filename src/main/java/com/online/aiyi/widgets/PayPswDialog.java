package com.online.aiyi.widgets;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;

/**
 * Pay password prompt: six boxes fill with a dot per digit typed. The input is handed to
 * OnInputSuccess when the sixth digit is typed, or earlier when the keyboard's done key is pressed;
 * the listener decides whether to dismiss.
 */
public class PayPswDialog extends BaseFDialog {

    private static final int PSW_LENGTH = 6;

    private EditText mPswInput;
    private final TextView[] mBoxes = new TextView[PSW_LENGTH];
    private OnForgetPswClick mOnForgetPswClick;
    private OnInputSuccess mOnInputSuccess;

    public void setOnForgetPswClick(OnForgetPswClick onForgetPswClick) {
        mOnForgetPswClick = onForgetPswClick;
    }

    public void setOnInputSuccess(OnInputSuccess onInputSuccess) {
        mOnInputSuccess = onInputSuccess;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_pay_psw;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mPswInput = view.findViewById(R.id.et_pay_psw);
        LinearLayout boxParent = view.findViewById(R.id.ll_pay_psw_boxes);
        float density = getResources().getDisplayMetrics().density;
        int boxSize = Math.round(40 * density);
        int boxMargin = Math.round(4 * density);
        for (int i = 0; i < PSW_LENGTH; i++) {
            TextView box = new TextView(getContext());
            GradientDrawable border = new GradientDrawable();
            border.setColor(ContextCompat.getColor(getContext(), R.color.white));
            border.setStroke(Math.max(1, Math.round(density)), ContextCompat.getColor(getContext(), R.color.color_grey_999999));
            box.setBackground(border);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(ContextCompat.getColor(getContext(), R.color.rv_text_title));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            params.setMargins(boxMargin, 0, boxMargin, 0);
            boxParent.addView(box, params);
            mBoxes[i] = box;
        }

        mPswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PSW_LENGTH; i++) {
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                if (s.length() == PSW_LENGTH) {
                    notifyInput();
                }
            }
        });
        mPswInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    notifyInput();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.tv_pay_psw_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_pay_psw_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnForgetPswClick != null) {
                    mOnForgetPswClick.onForgetPswClick();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard opens with the dialog so digits can be typed at once.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        mPswInput.requestFocus();
    }

    private void notifyInput() {
        if (mOnInputSuccess != null) {
            mOnInputSuccess.onInputSuccess(mPswInput.getText().toString());
        }
    }

    public interface OnForgetPswClick {
        void onForgetPswClick();
    }

    public interface OnInputSuccess {
        void onInputSuccess(String result);
    }
}
