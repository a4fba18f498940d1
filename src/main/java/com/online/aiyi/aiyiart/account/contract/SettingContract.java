/*
 * Ties the settings screen together. The presenter's initData fills in the cache size, the
 * version, the Wi-Fi switch and whether the logout control shows. It also clears the cache,
 * changes the Wi-Fi setting, logs out through the model and opens the pay-password, bound-account
 * and privacy screens.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.app.Activity;
import android.content.Context;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface SettingContract {

    interface SettingModel extends BaseModel {

        /**
         * Takes no presenter, so logout returns no result through this contract.
         */
        void loginOut();

    }

    interface SettingPresenter extends Presenter<SettingView> {

        void clearCache(Context context);

        void changeWifiStatus(boolean isOpen);

        void initData(Context context);

        void loginOut();

        void gotoChangePayPSWActivity();

        void gotoBindAccountActivity();

        void gotoPrivacyActivity(Activity context);

    }

    interface SettingView extends BaseView {

        void setCacheSizeView(String size);

        void setVersionView(String version);

        void setSwitchWifiView(boolean isOpen);

        void showLoginOutView(boolean show);

    }

}
