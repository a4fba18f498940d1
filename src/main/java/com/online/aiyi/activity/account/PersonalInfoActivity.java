/*
 * Shows and edits the signed-in user's profile: nickname, signature, gender, avatar, VIP badges
 * and a picked address. initData2 reads the cached user from MyApp and fills the views.
 * getInputData copies the current edits into nikeName, signature and gender, and onBackPressed and
 * saveInfos compare those against userBean to decide whether anything changed. A new avatar goes
 * through CameraActivity, and onActivityResult uploads the file and passes the returned attachment
 * id to uploadUserInfo. uploadUserInfo validates the nickname, sends the profile update and, on
 * success, replaces the cached user and clears mFileName.
 */
package com.online.aiyi.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarato.camera.CameraActivity;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.FileUpload;
import com.online.aiyi.bean.UserBean;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.WheelAreaPicker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoActivity extends BaseActivity {


    /**
     * Request code for the CameraActivity launch; onActivityResult matches it to know the result
     * carries an image path.
     */
    private static final int request_code = 101;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadView;
    @BindView(R.id.etv_nike_name)
    EditText mNikeNameView;
    @BindView(R.id.cb_boy)
    CheckBox mBoyView;
    @BindView(R.id.cb_girl)
    CheckBox mGirlView;
    @BindView(R.id.et_signature)
    EditText mSignatureView;
    @BindView(R.id.tv_save)
    TextView mSaveView;
    @BindView(R.id.ll_mark_parent)
    LinearLayout mMarkParent;
    @BindView(R.id.tv_birthday)
    TextView mBirthdayView;
    @BindView(R.id.tv_address)
    TextView mAddressView;
    @BindView(R.id.etv_school)
    EditText mSchoolView;
    @BindView(R.id.tv_learn_limit)
    TextView mLearnLimitView;
    @BindView(R.id.tv_text_size)
    TextView mTextSizeView;
    /**
     * Cached user used as the baseline for change detection; it is reloaded from MyApp after each
     * successful update, so later comparisons use the saved values.
     */
    UserBean userBean;
    /**
     * Path returned by CameraActivity. Non-empty means a photo was picked and not yet saved, and
     * saveInfos then treats that as a change.
     */
    private String mFileName;
    /**
     * Trimmed nickname from the last getInputData call; it is stale until that method runs again,
     * so every reader calls getInputData first.
     */
    private String nikeName;
    private String signature;
    /**
     * After getInputData it is always one of "male", "female" or "secret", the same set of values
     * storedGender produces.
     */
    private String gender;
    /**
     * 设置数据
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must come first, because initMarkViews and setUserIcon both dereference userBean.
        userBean = MyApp.getMyApp().getUserInfo();
        initMarkViews();
        setUserIcon(userBean);
        // The length filter caps the signature at 50 characters; it is applied alongside the
        // filter returned by getEditTextFliter.
        mSignatureView.setFilters(new InputFilter[]{getEditTextFliter(), new InputFilter.LengthFilter(50)});
        mSignatureView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count, which the 50-character filter keeps between 0
                // and 50.
                mTextSizeView.setText(String.valueOf(s.length()));
            }
        });
    }

    /**
     * Rebuilds the badge row from scratch and copies the stored nickname, signature and gender
     * into the inputs.
     */
    private void initMarkViews() {
        // Clears old badges so that calling this again does not stack duplicates.
        mMarkParent.removeAllViews();
        // A null or empty VIP list yields one white "open VIP" badge; otherwise there is one
        // orange badge per VIP entry, so two entries give two badges showing their names.
        if (userBean.getVipList()==null|| userBean.getVipList().size() == 0) {
            TextView tvMark = (TextView) LayoutInflater.from(this).inflate(R.layout.item_accout_mark, mMarkParent, false);
            tvMark.setBackgroundResource(R.drawable.ic_myself_logo_withoutvip);
            tvMark.setText(getString(R.string.lab_open_vip));
            tvMark.setTextColor(Color.WHITE);
            mMarkParent.addView(tvMark);
        } else {
            for (UserBean.VipBean vip : userBean.getVipList()) {
                TextView tvMark = (TextView) LayoutInflater.from(this).inflate(R.layout.item_accout_mark, mMarkParent, false);
                tvMark.setBackgroundResource(R.drawable.ic_myself_logo_grade3);
                tvMark.setText(vip.getName());
                tvMark.setTextColor(getResources().getColor(R.color.text_orange));
                mMarkParent.addView(tvMark);
            }
        }
        mNikeNameView.setText(userBean.getNickname());
        mSignatureView.setText(userBean.getSignature());
        // TextUtils.equals handles null, so a missing gender falls through to the last branch.
        if (TextUtils.equals(userBean.getGender(), "male")) {
            mBoyView.setChecked(true);
        } else if (TextUtils.equals(userBean.getGender(), "female")) {
            mGirlView.setChecked(true);
        } else {
            mBoyView.setChecked(false);
            mGirlView.setChecked(false);
        }
    }

    /**
     * Loads the medium avatar cropped to a circle; if loading fails, the placeholder icon is shown
     * instead.
     */
    private void setUserIcon(UserBean bean) {
        Glide.with(this)
                .load(bean.getMediumAvatar())
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                .into(mUserHeadView);
    }

    @OnClick({R.id.iv_back, R.id.iv_user_head, R.id.tv_save, R.id.tv_birthday, R.id.tv_address, R.id.tv_learn_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed rather than finish, so unsaved edits trigger the
                // confirmation dialog.
                onBackPressed();
                break;
            case R.id.iv_user_head:
                Intent intent = new Intent(this, CameraActivity.class);
                // The result arrives in onActivityResult, which starts the avatar upload right
                // away.
                startActivityForResult(intent, request_code);
                break;
            case R.id.tv_address:
                initAddressWindow();
                break;
            case R.id.tv_save:
                saveInfos();
                break;
        }
    }

    /**
     * Builds a new popup on every click; it spans the full width and sits at the bottom of
     * ll_parent, and it copies the picker's area into the address text only on confirm.
     */
    private void initAddressWindow() {
        View pwView = LayoutInflater.from(this).inflate(R.layout.popwindow_address, null);
        WheelAreaPicker wheelAreaPicker = (WheelAreaPicker) pwView.findViewById(R.id.wheel_address);
        PopupWindow popupWindow = new PopupWindow(pwView);
        popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pwView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pwView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressView.setText(wheelAreaPicker.getArea());
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(findViewById(R.id.ll_parent), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Trimming means an input of "  Tom " compares equal to a stored "Tom"; if neither box is
     * checked, the gender becomes "secret".
     */
    private void getInputData() {
        nikeName = mNikeNameView.getText().toString().trim();
        signature = mSignatureView.getText().toString().trim();
        if (mBoyView.isChecked()) {
            gender = "male";
        } else if (mGirlView.isChecked()) {
            gender = "female";
        } else {
            gender = "secret";
        }
    }

    /**
     * Normalises the stored gender so it compares like getInputData's value: null or any other
     * value becomes "secret", so a user with no stored gender and no box checked counts as
     * unchanged.
     */
    private String storedGender() {
        String stored = userBean.getGender();
        return TextUtils.equals(stored, "male") || TextUtils.equals(stored, "female") ? stored : "secret";
    }

    @Override
    public void onBackPressed() {
        // Refreshes the snapshot first so the comparison sees the current edits.
        getInputData();
        if (TextUtils.equals(nikeName, userBean.getNickname())
                && TextUtils.equals(signature, userBean.getSignature())
                && TextUtils.equals(gender, storedGender())) {
            finish();
        } else {
            // setCancelable(false) means only the buttons can close the dialog; the left button
            // discards the edits and closes the screen, and the right one closes only the dialog.
            CustomDialog dialog = new CustomDialog.Builder(PersonalInfoActivity.this)
                    .setTitle("未保存的编辑结果将会丢失哦")
                    .setMsg("是否继续返回")
                    .setLeftButton("返回", new CustomDialog.OnClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();

                            finish();
                        }
                    })
                    .setRightButton(R.string.lab_cancel, new CustomDialog.OnClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.setCancelable(false);
            dialog.show();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }


    /**
     * Sends an update when a photo is pending or when any of nickname, signature or gender
     * differs; otherwise it only shows a toast.
     */
    private void saveInfos() {
        getInputData();

        if (TextUtils.isEmpty(mFileName)
                && TextUtils.equals(nikeName, userBean.getNickname())
                && TextUtils.equals(signature, userBean.getSignature())
                && TextUtils.equals(gender, storedGender())) {
            showToast("未修改任何信息");
        } else {
            Log.e("length", "" + TextUtils.isEmpty(mFileName) + TextUtils.equals(nikeName, userBean.getNickname()) + TextUtils.equals(signature, userBean.getSignature()) + TextUtils.equals(gender, userBean.getGender()));
            // No attachment id is passed here; the avatar id is sent from the upload callback in
            // onActivityResult instead.
            uploadUserInfo(null);

        }
    }

    /**
     * Keeps the two boxes opposite: checking boy unchecks girl, and unchecking boy checks girl.
     * The nested setChecked fires the other box's listener once, and that listener sets this box
     * to the value it already has, so no further event follows.
     */
    @OnCheckedChanged({R.id.cb_boy, R.id.cb_girl})
    public void onGenderChange(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.cb_boy:
                CheckBox cbGirl = (CheckBox) findViewById(R.id.cb_girl);
                cbGirl.setChecked(!isChecked);
                break;
            case R.id.cb_girl:
                CheckBox cb_boy = (CheckBox) findViewById(R.id.cb_boy);
                cb_boy.setChecked(!isChecked);
                break;

        }
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves mFileName and the UI untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case request_code:
                // Set before the upload, so saveInfos treats the photo as pending until
                // uploadUserInfo succeeds and clears it.
                mFileName = data.getStringExtra("image_path");
                File uploadFile = new File(mFileName);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
                // The part is named "file", and its file name joins the user id, the current
                // millis and the original name: id "42", millis 1234 and "a.jpg" give
                // "421234a.jpg".
                MultipartBody.Part fileBody =
                        MultipartBody.Part.createFormData("file",
                                userBean.getId() + System.currentTimeMillis() + uploadFile.getName(), requestFile);
                RequestManager.getIntance()
                        .uploadAppAvatar(fileBody, new BaseObserver<FileUpload>() {
                            @Override
                            public void onSuccess(FileUpload upload) {
                                // Chains straight into the profile update with the new attachment
                                // id, so a successful upload also saves the current text edits.
                                uploadUserInfo(upload.getId());
                            }

                            @Override
                            public void onFailed(int code, Throwable e) {
                                doNetError(false, code, e);
                            }
                        });
                break;

        }
    }

    /**
     * Reads the inputs again, checks the nickname, then sends gender, signature, attachment id and
     * nickname together; attachmentId is null when only the text changed.
     */
    private void uploadUserInfo(String attachmentId) {
        getInputData();
        // The input is trimmed, so a nickname made only of spaces counts as empty.
        if (TextUtils.isEmpty(nikeName)) {
            showToast("请输入用户昵称");
        } else {
            // Accepted only when the trimmed length is 3 to 36 characters.
            if (nikeName.length() < 3 || nikeName.length() > 36) {
                showToast("昵称需3-36个字");
            } else {
                RequestManager.getIntance()
                        .updateAppUserProfile(gender, signature, attachmentId, nikeName, new BaseObserver<LogInMsg>() {
                            @Override
                            public void onSuccess(LogInMsg bean) {
                                showToast("信息修改成功");
                                // Replaces the app-wide user and then reads it back, so userBean
                                // becomes the new baseline for change detection.
                                MyApp.getMyApp().setUserBean(bean.getUser());
                                userBean = MyApp.getMyApp().getUserInfo();
                                // With the path cleared, the next save without a new photo is
                                // judged on the text fields alone.
                                mFileName = null;
                                setUserIcon(bean.getUser());
                            }

                            @Override
                            public void onFailed(int code, Throwable e) {
                                doNetError(true, code, e);
                            }
                        });
            }
        }
    }
}
