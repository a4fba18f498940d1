/*
 * Shows a booking form with four text inputs, sizes two background images from the window width,
 * and feeds the entered values into an OTOBookVM shared through the host activity. Every text
 * change copies all four fields into the view model with a null key, so it holds the latest input.
 * Commit checks that each field is non-empty, then either opens FastLoginActivity and sets
 * needlogin when no user is signed in, or uses the user's verified mobile as the key and calls
 * commitBook. Text changes reach mVM, so initObserver must have run before any edit or clearInput.
 */
package com.online.aiyi.dbteacher.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.dbteacher.model.OTOBookVM;
import com.online.aiyi.util.CommUtil;

public class OTOBookFragmetn extends BaseFragment implements View.OnClickListener, TextWatcher {
    AppCompatEditText mName;
    AppCompatEditText mAddress;
    AppCompatEditText mAge, mRemark;
    ImageView mBg, mBg1, mTitle;

    OTOBookVM mVM;

    /**
     * Set by commitClick when no user is signed in; only setLoginFlag can clear it.
     */
    boolean needlogin = false;

    @Override
    protected void initObserver() {
        // Scoped to the activity, so other fragments of the same activity get this same OTOBookVM
        // instance and the values stored in it.
        mVM = ViewModelProviders.of(getActivity()).get(OTOBookVM.class);
    }

    public boolean getLoginFlag() {
        return needlogin;
    }

    public void setLoginFlag(boolean flag) {
        needlogin = flag;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_book_oto_layout;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        mName = view.findViewById(R.id.name);
        mAddress = view.findViewById(R.id.address);
        mAge = view.findViewById(R.id.age);
        mRemark = view.findViewById(R.id.remark);
        mBg = view.findViewById(R.id.bg);
        mBg1 = view.findViewById(R.id.bg1);
        mTitle = view.findViewById(R.id.title);
        view.findViewById(R.id.commit).setOnClickListener(this);
        // For a window width of 1000 px the top image becomes 1000 by 840 (ratio 0.84) and the
        // second 1000 by 1300 (ratio 1.3); the int casts drop any fraction.
        ViewGroup.LayoutParams layoutParams = mBg.getLayoutParams();
        layoutParams.width = CommUtil.getWindow_W(getActivity());
        layoutParams.height = (int) (layoutParams.width * 0.84);
        mBg.setLayoutParams(layoutParams);

        layoutParams = mBg1.getLayoutParams();
        // Reads the width just set on mBg, so this block must come after the one above.
        layoutParams.width = mBg.getLayoutParams().width;
        layoutParams.height = (int) (layoutParams.width * 1.3);
        mBg1.setLayoutParams(layoutParams);

        // All four inputs share this fragment as watcher, so any keystroke refreshes the whole set
        // of values in the view model.
        mName.addTextChangedListener(this);
        mAddress.addTextChangedListener(this);
        mAge.addTextChangedListener(this);
        mRemark.addTextChangedListener(this);
    }

    private void commitClick() {
        // Checks stop at the first empty field, so only one toast shows, in the order name, age,
        // address, remark.
        if (InputEmtiy(mName)) {
            showToast("请填写宝贝姓名");
            return;
        } else if (InputEmtiy(mAge)) {
            showToast("请填写宝贝年龄");
            return;
        } else if (InputEmtiy(mAddress)) {
            showToast("请填写画材包收件地址");
            return;
        } else if (InputEmtiy(mRemark)) {
            showToast("请填写宝贝爱好和希望培的养能力与方向");
            return;
        }
        String sName = mName.getText().toString();
        String sAddr = mAddress.getText().toString();
        String sAge = mAge.getText().toString();
        String remark = mRemark.getText().toString();
        // Stored with a null key before the login check, so the view model holds the form values
        // even when the login screen opens instead of submitting.
        mVM.setCommitPramers(null, sName, sAddr, sAge, remark);

        // No signed-in user: flag the pending commit and open login without submitting.
        if (MyApp.getMyApp().getUserInfo() == null) {
            needlogin = true;
            startActivity(FastLoginActivity.class);
            return;
        }
        // The verified mobile becomes the key, and this second setCommitPramers call replaces the
        // null key passed above before commitBook runs.
        String key = MyApp.getMyApp().getUserInfo().getVerifiedMobile();
        mVM.setCommitPramers(key, sName, sAddr, sAge, remark);
        mVM.commitBook();
    }

    private boolean InputEmtiy(AppCompatEditText ed) {
        // TextUtils.isEmpty treats null and zero-length text as empty, but text of only spaces
        // counts as filled.
        return TextUtils.isEmpty(ed.getText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                commitClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores which field changed and reads all four values again, passing a null key every
        // time.
        String sName = mName.getText().toString();
        String sAddr = mAddress.getText().toString();
        String sAge = mAge.getText().toString();
        String remark = mRemark.getText().toString();
        mVM.setCommitPramers(null, sName, sAddr, sAge, remark);
    }

    public void clearInput(){
        // Each setText fires afterTextChanged, so the view model receives the emptied values too,
        // one field at a time.
        mName.setText("");
        mAge.setText("");
        mAddress.setText("");
        mRemark.setText("");
    }
}
