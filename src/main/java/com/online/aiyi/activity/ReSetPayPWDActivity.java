/*
 * Screen for resetting a payment password with three inputs: phone, verification code and
 * password. It formats the phone number into groups as it is typed and shows a clear icon beside
 * the phone and password fields while they hold text. The reset button is enabled only when all
 * three inputs are non-empty. Views come from ButterKnife bindings, and initData2 wires the text
 * watchers, each of which calls isRealy() so the reset button follows every edit. Clicks from the
 * back button, reset, send and both clear icons arrive in onClick, which dispatches on view id.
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

public class ReSetPayPWDActivity extends BaseActivity {

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.next_tv) TextView mNext;
  @BindView(R.id.phone_input) EditText mPhone;
  @BindView(R.id.verifi_input) EditText mVerifi;
  @BindView(R.id.pwd_input) EditText mPwd;
  @BindView(R.id.send_tv) TextView mSend;
  @BindView(R.id.reset_tv) TextView mReset;
  @BindView(R.id.clean_iv) ImageView mPhoneClean;
  @BindView(R.id.pclean_iv) ImageView mPwdClean;


  @Override
  protected void initObservers() {

  }

  @Override
  protected void initData2(Bundle bundle) {
    mTitle.setText("重置支付密码");
    mNext.setVisibility(View.GONE);
    // Reset starts disabled; isRealy() is the only place that enables it again.
    mReset.setEnabled(false);
    // Colours the send button white or grey according to its current enabled state.
    updateEnable(mSend);

    // Formats the phone number as "xxx xxxx xxxx" while typing
    mPhone.addTextChangedListener(new TextWatcher() {
      // Gaps are indexes in the formatted text where a space may stay (3 and 8); group lengths (4
      // and 9) are the builder lengths at which a space is inserted before the last appended
      // character.
      int firstGap = 3;
      int secondGap = firstGap + 4 + 1;
      int firstGroupLength = 3 + 1;
      int secondGroupLength = firstGap + 5 + 1;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
          // Only flips between VISIBLE and INVISIBLE, so an icon set to GONE elsewhere stays
          // hidden.
          if (null != mPhoneClean && mPhoneClean.getVisibility() == View.VISIBLE) {
            mPhoneClean.setVisibility(View.INVISIBLE);
          }
        }else {
          if (null != mPhoneClean && mPhoneClean.getVisibility() == View.INVISIBLE) {
            mPhoneClean.setVisibility(View.VISIBLE);
          }
        }
        // Runs before the empty-text return, so clearing the phone field also disables reset.
        isRealy();
        if (s == null || s.length() == 0) return;

        // Rebuilds the text, dropping spaces that are not at index 3 or 8 and inserting one when
        // the builder reaches 4 or 9 characters; for example, 13812345678 becomes 138 1234 5678.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
          if (i != firstGap && i != secondGap && s.charAt(i) == ' ') {
            continue;
          } else {
            sb.append(s.charAt(i));
            if ((sb.length() == firstGroupLength || sb.length() == secondGroupLength)) {
              char c = sb.charAt(sb.length() - 1);
              if (' ' == c) {
                continue;
              } else {
                sb.insert(sb.length() - 1, ' ');
              }
            }
          }
        }

        // setText below fires this watcher again, but the second pass rebuilds an identical string
        // and stops here, so it does not recurse.
        if (!sb.toString().equals(s.toString())) {
          // Places the cursor after the edit. Typing the fourth digit of 1381 gives start 3; the
          // new text 138 1 has a space at index 3 and before is 0, so index becomes 5, just after
          // the digit. On deletion the cursor steps back instead.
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
          // Clamped to the new length so the selection never points past the end.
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
        // The verification code and password re-check readiness after each edit.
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
          if (null != mPwdClean && mPwdClean.getVisibility() == View.VISIBLE) {
            mPwdClean.setVisibility(View.INVISIBLE);
          }
        }else {
          if (null != mPwdClean && mPwdClean.getVisibility() == View.INVISIBLE) {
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

  @OnClick({
    R.id.left_btn,
    R.id.reset_tv,
    R.id.send_tv,
    R.id.clean_iv,
    R.id.pclean_iv
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_btn:
        finish();
        break;
      case R.id.reset_tv:
        showToast("reset request");
        break;
      case R.id.send_tv:
        sendVerif();
        break;
      case R.id.clean_iv:
          cleanInput(mPhone);
        break;
      case R.id.pclean_iv:
      	showToast("pclean");
        cleanInput(mPwd);
        break;
    }
  }
  
  /**
   * Disables the send button, then updateEnable reads the new state and greys it.
   */
  private void sendVerif() {
  	mSend.setEnabled(false);
  	updateEnable(mSend);
  }

  /**
   * Skips setText when already empty, so the text watchers do not fire for a clear that changes
   * nothing.
   */
  private void cleanInput(EditText view) {
    if (!TextUtils.isEmpty(view.getText())) {
      view.setText("");
    }
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_re_set_pay_pwd;

  }

  private void updateEnable(TextView tv) {
    if (tv.isEnabled()) {
      tv.setTextColor(Color.parseColor("#FFFFFF"));
    } else {
      tv.setTextColor(Color.parseColor("#BDBDBD"));
    }
  }
  /**
   * Enables reset only when phone, code and password are all non-empty, and returns the same flag.
   */
  private boolean isRealy() {
    boolean enable = true;
  	if (TextUtils.isEmpty(mPhone.getText()) || TextUtils.isEmpty(mVerifi.getText()) || TextUtils.isEmpty(mPwd.getText())) {
  		enable = false;
  	}
  	mReset.setEnabled(enable);
  	return enable;
  }
}
