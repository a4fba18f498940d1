/*
 * Edits the signed-in user's profile: updateInfo copies the model's UserBean into the view, and
 * the city and years-of-study pickers are filled from model callbacks. uploadUserInfo sends the
 * edited fields once noChangeInfo and the nickname checks pass. A new avatar follows its own path:
 * gotoCameraActivity opens a camera screen under request_code, and onActivityResult hands the
 * returned image path to the model for upload. swapCityData and uploadSuccess close the loading
 * dialog shown before their requests.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarato.camera.CameraActivityKt;
import com.online.aiyi.aiyiart.account.contract.PersonalInfoContract;
import com.online.aiyi.aiyiart.account.model.PersonalInfoModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.AddressBean;
import com.online.aiyi.bean.v1.UserBean;

import java.util.List;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoView, PersonalInfoContract.PersonalInfoModel> implements PersonalInfoContract.PersonalInfoPresenter {
    /**
     * Links the camera request to its result in onActivityResult; results with any other request
     * code are ignored there.
     */
    private static final int request_code = 101;

    public PersonalInfoPresenter(PersonalInfoContract.PersonalInfoView tView) {
        super(tView);
    }

    @Override
    public PersonalInfoContract.PersonalInfoModel bindModel() {
        return (PersonalInfoModel) PersonalInfoModel.newInstance();
    }

    @Override
    public void gotoCameraActivity(Activity activity) {
        CameraActivityKt.takeOnePhoto(activity, request_code, true);
    }

    @Override
    public void updateInfo() {
        if (isViewAttached()) {
            // Fields are pushed as stored, including raw gender values, which the view maps itself
            // (see storedGender).
            UserBean userBean = mModel.getUserBean();
            mView.setUserIcon(userBean.getMediumAvatar());
            mView.setVipMarker(userBean.getVipList());
            mView.setNikeName(userBean.getNickname());
            mView.setSignatureView(userBean.getSignature());
            mView.setGenderView(userBean.getGender());
            mView.setBirthdayView(userBean.getBirthday());
            mView.setAddressBean(userBean.getCitycode(), userBean.getCity());
            mView.setSchoolView(userBean.getSchool());
            mView.setLearnLimitView(userBean.getYears());
        }
    }

    @Override
    public void getAddressData(Context context) {
        if (isViewAttached()) {
            mView.showLoading(false, "");
            mModel.getCityData(this, context);
        }
    }

    @Override
    public void getLearnLimitData() {
        mModel.getLearnLimitData(this);
    }

    @Override
    public void swapCityData(List<AddressBean> list) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.swapAddressData(list);
        }
    }

    @Override
    public void swapLearnLimitData(List<String> items) {
        if (isViewAttached()) {
            mView.swapLearnLimitData(items);
        }
    }

    @Override
    public boolean noChangeInfo() {
        // Returns true, meaning "no change", when the view is detached or the model has no user,
        // so uploadUserInfo then only shows the no-change message.
        if (isViewAttached()) {
            UserBean userBean = mModel.getUserBean();
            // Gender is compared after the same mapping the view applies, so a stored null against
            // a view showing "secret" counts as unchanged; a non-empty upload id in the model
            // counts as a change.
            if (userBean != null)
                return TextUtils.equals(mView.getNikeName(), userBean.getNickname())
                        && TextUtils.equals(mView.getSignature(), userBean.getSignature())
                        && TextUtils.equals(mView.getGender(), storedGender(userBean.getGender()))
                        && TextUtils.equals(mView.getBirthday(), userBean.getBirthday())
                        && TextUtils.equals(mView.getCityCode(),userBean.getCitycode())
                        && TextUtils.equals(mView.getAddress(), userBean.getCity())
                        && TextUtils.equals(mView.getLearnLimit(),userBean.getYears())
                        && TextUtils.equals(mView.getSchool(), userBean.getSchool())
                        && TextUtils.isEmpty(mModel.getFileUploadId());
        }
        return true;
    }

    /**
     * The view reads a stored gender other than "male" or "female", including null, as "secret".
     */
    private static String storedGender(String gender) {
        return TextUtils.equals(gender, "male") || TextUtils.equals(gender, "female") ? gender : "secret";
    }

    @Override
    public void uploadUserInfo(boolean result) {
        if (isViewAttached()) {
            if (noChangeInfo()) {
                mView.showToast("未修改任何信息");
            } else if (TextUtils.isEmpty(mView.getNikeName())) {
                mView.showToast("请输入用户昵称");
            } else if (mView.getNikeName().length() < 3 || mView.getNikeName().length() > 36) {
                mView.showToast("昵称需3-36个字");
            } else {
                mView.showLoading(false, "");
                // result is handed to the model; uploadSuccess calls updateSuccess only when its
                // own result flag is true.
                mModel.updateUserInfo(this, mView.getGender(), mView.getSignature(),
                        mModel.getFileUploadId(),
                        mView.getNikeName(), mView.getBirthday()
                        , mView.getAddress(), mView.getCityCode(), mView.getSchool(), mView.getLearnLimit(), result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == request_code) {
            String path = data.getStringExtra("image_path");
            mModel.setUserIconPath(path);
            // Taking a photo starts the avatar upload at once instead of waiting for
            // uploadUserInfo.
            mModel.updateUserIcon(this);
        }
    }

    @Override
    public void uploadSuccess(boolean result) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.showToast("信息修改成功");
            if (result) {
                mView.updateSuccess();
            }
            // The avatar is refreshed from the model's bean whatever result is, so an icon-only
            // upload also updates the picture.
            mView.setUserIcon(mModel.getUserBean().getMediumAvatar());
        }
    }
}
