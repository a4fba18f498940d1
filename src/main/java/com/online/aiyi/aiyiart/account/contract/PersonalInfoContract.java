/*
 * Ties together editing the user profile. The view has a getter for each editable field and a
 * setter to show each one. The presenter gathers the fields and passes them to the model's
 * updateUserInfo with an upload id and an upload flag, and uploadSuccess reports the result. City
 * and learnLimit choices load through the model and arrive on the presenter's swapCityData and
 * swapLearnLimitData, then go to the view's swapAddressData and swapLearnLimitData. The model
 * keeps the avatar path from setUserIconPath, uploads it with updateUserIcon, and exposes
 * getFileUploadId and getUserBean.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.AddressBean;
import com.online.aiyi.bean.v1.UserBean;

import java.util.List;

public interface PersonalInfoContract {

    interface PersonalInfoModel extends BaseModel {

        /**
         * Nine strings come before the boolean, so swapping two of them still compiles; callers
         * must keep this exact order.
         */
        void updateUserInfo(PersonalInfoPresenter presenter,
                            String signature,
                            String nikeName,
                            String gender,
                            String birthday,
                            String city,
                            String learnLimit,
                            String address,
                            String school,
                            String fileUploadId,
                            boolean upload);

        void getCityData(PersonalInfoPresenter presenter, Context context);

        void getLearnLimitData(PersonalInfoPresenter presenter);

        UserBean getUserBean();

        void setUserIconPath(String path);

        /**
         * Takes only the presenter, so the path must already be stored through setUserIconPath.
         */
        void updateUserIcon(PersonalInfoPresenter presenter);

        String getFileUploadId();

    }

    interface PersonalInfoPresenter extends Presenter<PersonalInfoView>{

        void getLearnLimitData();

        void getAddressData(Context context);

        void updateInfo();

        void gotoCameraActivity(Activity context);

        /**
         * Reports whether the profile is unchanged.
         */
        boolean noChangeInfo();

        /**
         * Unlike the login and bind contracts, this takes no Context and no Activity.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void uploadUserInfo(boolean upload);

        void uploadSuccess(boolean success);

        void swapCityData(List<AddressBean> addressBeanList);

        void swapLearnLimitData(List<String> learnLimits);

    }

    interface PersonalInfoView extends BaseView{

        void swapAddressData(List<AddressBean> addressBeanList);

        void swapLearnLimitData(List<String> learnLimits);

        void updateSuccess();

        void setGenderView(String gender);

        void setBirthdayView(String birthday);

        /**
         * Takes an address with its city id, while getCityCode returns the chosen city code.
         */
        void setAddressBean(String address,String city_id);

        void setSchoolView(String schoolName);

        void setUserIcon(String icon);

        void setNikeName(String nikeName);

        void setSignatureView(String signature);

        void setLearnLimitView(String learnLimit);

        void setVipMarker(List<UserBean.VipBean> vips);

        String getSignature();

        String getGender();

        String getBirthday();

        String getCityCode();

        String getAddress();

        String getSchool();

        String getNikeName();

        String getLearnLimit();
    }

}
