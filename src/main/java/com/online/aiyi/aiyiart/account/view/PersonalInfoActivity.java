/*
 * Screen for viewing and editing the user's profile. It works as the view half of a presenter
 * pair: the presenter is created in initView, and the getters and setters below are how it reads
 * and fills the form fields. Birthday, address and learning-years values are chosen from bottom
 * popups. These popups are built on first use and cached. The birthday popup is built locally. The
 * address and learning-years popups wait for the presenter to deliver their data through
 * swapAddressData and swapLearnLimitData, which build and then show them. Saving, back navigation
 * with an unsaved-changes check, and the head-picture flow are all handed to the presenter.
 */
package com.online.aiyi.aiyiart.account.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.PersonalInfoContract;
import com.online.aiyi.aiyiart.account.presenter.PersonalInfoPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v1.AddressBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.WheelAreaPicker;

import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.PersonalInfoView {
    /**
     * Created in initView. Every click handler, onBackPressed and onActivityResult call into it,
     * so it must exist before the user can interact.
     */
    private PersonalInfoContract.PersonalInfoPresenter mPresenter;
    @BindView(R.id.iv_back)
    ImageView      mBackView;
    @BindView(R.id.iv_user_head)
    ImageView      mUserHeadView;
    @BindView(R.id.etv_nike_name)
    EditText       mNikeNameView;
    @BindView(R.id.ll_mark_parent)
    LinearLayout   mMarkParent;
    @BindView(R.id.tv_text_size)
    TextView       mTextSizeView;
    @BindView(R.id.et_signature)
    EditText       mSignatureView;
    @BindView(R.id.cb_boy)
    CheckBox       mBoyView;
    @BindView(R.id.cb_girl)
    CheckBox       mGirlView;
    @BindView(R.id.tv_birthday)
    TextView       mBirthdayView;
    @BindView(R.id.tv_address)
    TextView       mAddressView;
    @BindView(R.id.etv_school)
    EditText       mSchoolView;
    @BindView(R.id.tv_learn_limit)
    TextView       mLearnLimitView;
    @BindView(R.id.tv_save)
    TextView       mSaveView;
    /**
     * Address popup. It stays null until the presenter has supplied the area data, so a null value
     * here means the data has not been loaded yet.
     */
    private PopupWindow addressWindow;
    private PopupWindow birthdayWindow;
    /**
     * Learning-years popup. Like the address popup, it is only built after the presenter delivers
     * its list.
     */
    private PopupWindow learnYearWindow;
    /**
     * City code first received from the presenter through setAddressBean. getCityCode replaces it
     * with the code of an area picked in the popup.
     */
    private String cityCode;

    @Override
    protected void initModelObserver() {
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The nickname and school fields share the filter from getEditTextFliter. The signature
        // field adds a 50-character length cap on top of it.
        mNikeNameView.setFilters(new InputFilter[]{getEditTextFliter()});
        mSchoolView.setFilters(new InputFilter[]{getEditTextFliter()});
        mSignatureView.setFilters(new InputFilter[]{getEditTextFliter(),new InputFilter.LengthFilter(50)});
        // Keeps the character counter in step with the signature, and warns once the LengthFilter
        // limit of 50 is reached.
        mSignatureView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()==50){
                    showToast("内容达到最大长度");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==50){
                    showToast("内容达到最大长度");
                }
                // Setting the text programmatically also runs this watcher, so the counter follows
                // text set by the presenter as well as typed text.
                mTextSizeView.setText(String.valueOf(s.length()));
            }
        });
        // The presenter is created only after the filters and the watcher are in place. Text it
        // sets through updateInfo therefore passes through them.
        mPresenter = new PersonalInfoPresenter(this);
        mPresenter.updateInfo();
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether the form differs from the loaded data. If nothing changed,
        // the screen closes with no prompt.
        if (mPresenter.noChangeInfo()) {
            finish();
        } else {
            CustomDialog dialog = new CustomDialog.Builder(this)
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
            // The dialog cannot be dismissed from outside. The user must choose either to leave,
            // which finishes the activity, or to stay.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_birthday, R.id.tv_address, R.id.tv_learn_limit, R.id.iv_user_head})
    public void onViewClicked(View view) {
        // Repeated taps within the fast-click window are ignored, so a double tap cannot open a
        // popup twice or send two saves.
        if (isFastClick()) {
            return;
        }
        // The keyboard is hidden first so it does not cover the bottom popups or stay open after
        // the screen finishes.
        hiddenKeybore();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_user_head:
                //点击换头像
                mPresenter.gotoCameraActivity(this);
                break;
            case R.id.tv_address:
                // The first tap only asks the presenter for area data. The popup appears later,
                // when swapAddressData builds and shows it.
                if (addressWindow == null) {
                    mPresenter.getAddressData(this);
                } else {
                    showAddressWindow();
                }
                break;
            case R.id.tv_birthday:
                // The birthday popup needs no remote data, so it is built synchronously on first
                // use and shown immediately.
                if (birthdayWindow == null) {
                    initBirthdayWindow();
                }
                birthdayWindow.showAtLocation((View) findViewById(R.id.ll_parent), Gravity.TOP, 0, 0);
                break;
            case R.id.tv_learn_limit:
                if (learnYearWindow == null) {
                    // As with the address, the first tap only requests the list.
                    // swapLearnLimitData then builds and opens the popup.
                    mPresenter.getLearnLimitData();
                } else {
                    showLearnLimit();
                }
                break;
            case R.id.tv_save:
                // Upload is delegated with the flag set to true. On success the presenter is
                // expected to call updateSuccess, which closes the screen.
                mPresenter.uploadUserInfo(true);
                break;
        }
    }

    private void showAddressWindow() {
        // Guards against being called before initAddressWindow has run. The popup is anchored to
        // the top of the root layout.
        if (addressWindow == null) {
            return;
        }
        addressWindow.showAtLocation((View) findViewById(R.id.ll_parent), Gravity.TOP, 0, 0);
    }

    private void showLearnLimit() {
        if (learnYearWindow == null) {
            return;
        }
        learnYearWindow.showAtLocation((View) findViewById(R.id.ll_parent), Gravity.TOP, 0, 0);
    }

    /**
     * 初始化生日选择弹窗
     */
    private void initBirthdayWindow() {
                //获取弹窗的View
                View view = LayoutInflater.from(this).inflate(R.layout.popwindow_time_picker, null);
                //初始化所需对象
        final WheelDatePicker wheelPicker = view.findViewById(R.id.wheel_date);
                wheelPicker.setItemTextSize(CommUtil.dip2px(mContext, 18));
                wheelPicker.setSelectedItemTextColor(Color.parseColor("#353535"));
                wheelPicker.setCurved(true);
        // The wheel is limited to the years 1900 through 2500 inclusive. A stored birthday outside
        // this range cannot be shown as selected.
        wheelPicker.setYearStart(1900);
        wheelPicker.setYearEnd(2500);


        wheelPicker.getTextViewYear().setText("年");
        wheelPicker.getTextViewMonth().setText("月");
        wheelPicker.getTextViewDay().setText("日");
                // The popup covers the full window width and the content height, placed over the
                // whole screen.
                birthdayWindow = new PopupWindow(view, CommUtil.getWindow_W(this), CommUtil.getContentWindowHeight(this));
                //按钮的监听
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthdayWindow.dismiss();
                    }
                });
                // Confirm writes the chosen date into the text view, which is what getBirthday
                // returns. The wheel keeps its own position for later openings.
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
            // Month and day are both zero-padded, so 2001/3/5 is shown as "2001-03-05". The parser
            // below splits on "-" and parses each part as a number, so both forms read back.
            mBirthdayView.setText(String.format("%s-%s-%s",
                    wheelPicker.getCurrentYear(),
                    wheelPicker.getCurrentMonth()<10?"0"+wheelPicker.getCurrentMonth():wheelPicker.getCurrentMonth(),
                    wheelPicker.getCurrentDay()<10?"0"+wheelPicker.getCurrentDay():wheelPicker.getCurrentDay()));
                        birthdayWindow.dismiss();
                    }
                });
                //设置初始时间
                String birthday = mBirthdayView.getText().toString().trim();
                // The wheel is seeded from the current text only once, when the popup is first
                // built. After that, the cached window keeps the wheel's own state.
                try {
                    if (!TextUtils.isEmpty(birthday)) {
                        String[] bu = birthday.split("-");
            wheelPicker.setYear(Integer.parseInt(bu[0]));
            wheelPicker.setMonth(Integer.parseInt(bu[1]));
            wheelPicker.setSelectedDay(Integer.parseInt(bu[2]));
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing part or a non-numeric piece, is only
                    // logged. The wheel then keeps its default date.
                    new Throwable("生日格式不正确，无法设置初始值").printStackTrace();
                }
            }

    /**
     * 初始化地址选择弹窗
     */
    private void initAddressWindow(List<AddressBean> list) {
        //获取弹窗的View
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_address, null);
        //初始化所需对象
        final WheelAreaPicker wheelPicker = view.findViewById(R.id.wheel_address);
        // A new popup is built each time the presenter delivers data. The previous addressWindow
        // reference is replaced.
        wheelPicker.setAddressData(list);
        addressWindow = new PopupWindow(view, CommUtil.getWindow_W(this), CommUtil.getContentWindowHeight(this));
        //按钮的监听
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressWindow.dismiss();
            }
        });
        // On confirm, when the city level is the placeholder "市辖区" or "县", it is left out. The
        // result is "province-area", otherwise "province-city-area". The picked area object is
        // also kept so getCityCode can use its code.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取城市和区域名
                if (TextUtils.equals(wheelPicker.getCity(), "市辖区") || TextUtils.equals(wheelPicker.getCity(), "县")) {
                    mAddressView.setText(String.format("%s-%s", wheelPicker.getProvince(), wheelPicker.getArea()));
                } else {
                    mAddressView.setText(String.format("%s-%s-%s", wheelPicker.getProvince(), wheelPicker.getCity(), wheelPicker.getArea()));
                }
                //得到当前地址对应的地区选择类
                chooseArea = wheelPicker.getAreaData();
                addressWindow.dismiss();
            }
        });
        //设置初始地址
        String addressText = mAddressView.getText().toString().trim();
        // An empty address leaves the picker at its default position.
        if (TextUtils.isEmpty(addressText)) {
            return;
        }
        try {
            // Reverses the confirm format. A two-part text such as "A-B县" is widened to ["A", "县",
            // "B县"]. Any other second part gets "市辖区" as the city, so the picker receives three
            // levels.
            String[] address = addressText.split("-");
            String[] newAddress = new String[3];
            if (address.length == 2) {
                newAddress[0] = address[0];
                if (address[1].endsWith("县")) {
                    newAddress[1] = "县";
                } else {//市辖区
                    newAddress[1] = "市辖区";
                }
                newAddress[2] = address[1];
                address = newAddress;
            }
            // A text with a single part, for example, has no address[1], so the exception is
            // caught and only logged.
            wheelPicker.setAddress(address[0], address[1], address[2]);
        } catch (Exception e) {
            new Throwable("城市地址格式不正确，无法设置初始值").printStackTrace();
        }
    }

    /**
     * 初始化学习年限选择器
     */
    private void initLearnYearWindow(List<String> learnYear) {

        //获取弹窗的View
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_learn_year, null);
                //初始化所需对象
        WheelPicker wheelPicker = view.findViewById(R.id.wheel_learn_year);

        wheelPicker.setItemTextSize(CommUtil.dip2px(mContext, 18));
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#353535"));
        wheelPicker.setCurved(true);
        // The same list is used later to map the wheel position back to its label.
        wheelPicker.setData(learnYear);
        learnYearWindow = new PopupWindow(view, CommUtil.getWindow_W(this), CommUtil.getContentWindowHeight(this));
        //按钮的监听
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                learnYearWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position is used as an index into the list that filled the wheel, and
                // the matching string becomes the shown value.
                mLearnLimitView.setText(learnYear.get(wheelPicker.getCurrentItemPosition()));
                learnYearWindow.dismiss();
            }
        });
        //设置初始学习年限
        String learnLimit = mLearnLimitView.getText().toString().trim();
        // Without a braced body, this if controls the whole try statement. An empty label skips
        // the initial selection.
        if (!TextUtils.isEmpty(learnLimit))
        try {
            // The selected position is the index of the current label in the list. A label that is
            // not in the list gives indexOf's -1.
            wheelPicker.setSelectedItemPosition(learnYear.indexOf(learnLimit));
        } catch (Exception e) {
            new Throwable("学习年限格式不正确，无法设置初始值").printStackTrace();
        }
    }

    @OnCheckedChanged({R.id.cb_boy, R.id.cb_girl})
    public void onGenderChange(CompoundButton compoundButton, boolean isCheck) {
        // Each box sets the other to the opposite state. Checking one clears the other, and
        // unchecking one checks the other.
        switch (compoundButton.getId()) {
            case R.id.cb_boy:
                ((CheckBox) findViewById(R.id.cb_girl)).setChecked(!isCheck);
                break;
            case R.id.cb_girl:
                ((CheckBox) findViewById(R.id.cb_boy)).setChecked(!isCheck);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can finish flows it started from this activity,
        // such as gotoCameraActivity.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setNikeName(String nike) {
        mNikeNameView.setText(nike);
    }

    @Override
    public String getNikeName() {
        // Returns an empty string instead of failing if the view is not bound.
        if (mNikeNameView != null) {
            return mNikeNameView.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void setVipMarker(List<UserBean.VipBean> vipList) {
        // Builds the VIP badge views inside mMarkParent from the given list.
        CommUtil.initMarkViews(mMarkParent, vipList);
    }

    @Override
    public void setUserIcon(String href) {
        if (mUserHeadView == null) {
            return;
        }
        // The application context is used for the Glide request. The placeholder icon shows while
        // loading and also replaces a failed load, both with a circular crop.
        Glide.with(getApplicationContext())
                .load(href).apply(RequestOptions.circleCropTransform()
                .error(R.mipmap.evaluation_list_usericon)
                .placeholder(R.mipmap.evaluation_list_usericon))
                .into(mUserHeadView);
    }

    @Override
    public void setSignatureView(String signature) {
        mSignatureView.setText(signature);
        // For an empty signature the counter is not set here, and the text watcher's update from
        // setText stands.
        if (TextUtils.isEmpty(signature)) {
            return;
        }
        mTextSizeView.setText(String.valueOf(signature.length()));
    }

    @Override
    public String getSignature() {
        return mSignatureView.getText().toString().trim();
    }

    @Override
    public void setGenderView(String gender) {
        // Only the exact strings "male" and "female" check a box. Any other value, including null,
        // asks for both to be unchecked.
        if (TextUtils.equals(gender, "male")) {
            mBoyView.setChecked(true);
        } else if (TextUtils.equals(gender, "female")) {
            mGirlView.setChecked(true);
        } else {
            mBoyView.setChecked(false);
            mGirlView.setChecked(false);
        }
    }

    @Override
    public String getGender() {
        // Boy is checked first, so "male" wins if both boxes were somehow checked. With neither
        // checked, the result is "secret".
        if (mBoyView.isChecked()) {
            return "male";
        } else if (mGirlView.isChecked()) {
            return "female";
        } else {
            return "secret";
        }
    }

    @Override
    public void setBirthdayView(String birthday) {
        mBirthdayView.setText(birthday);
    }

    @Override
    public String getBirthday() {
        return mBirthdayView.getText().toString().trim();
    }

    /**
     * Area last confirmed in the address popup. It stays null until the user confirms one.
     */
    private AddressBean.ChildrenBeanX.ChildrenBean chooseArea;

    @Override
    public void setAddressBean(String cityCode, String address) {
        mAddressView.setText(address);
        this.cityCode = cityCode;
    }

    @Override
    public String getCityCode() {
        // A confirmed area from the popup takes priority over the code from the presenter, and it
        // also overwrites the stored cityCode.
        if (chooseArea != null) {
            cityCode = chooseArea.getCode();
        }
        return cityCode;
    }

    @Override
    public String getAddress() {
        return mAddressView.getText().toString().trim();
    }

    @Override
    public void setSchoolView(String school) {
        mSchoolView.setText(school);
    }

    @Override
    public String getSchool() {
        return mSchoolView.getText().toString().trim();
    }

    @Override
    public void setLearnLimitView(String position) {
        mLearnLimitView.setText(position);
    }

    @Override
    public String getLearnLimit() {
        return mLearnLimitView.getText().toString().trim();
    }

    @Override
    public void swapAddressData(List<AddressBean> addressData) {
        //加载数据
        initAddressWindow(addressData);
        // Called by the presenter once the area data arrives. The popup is rebuilt with the new
        // list and opened immediately.
        showAddressWindow();
    }

    @Override
    public void swapLearnLimitData(List<String> learnLimitData) {
        // Rebuilds the learning-years popup from the delivered list and opens it right away.
        initLearnYearWindow(learnLimitData);
        showLearnLimit();
    }

    @Override
    public void updateSuccess() {
        // Reached after a successful save, so leaving here skips the unsaved-changes check in
        // onBackPressed.
        finish();
    }
}
