/*
 * Declares the roles for checking one-to-one status on top of the watch-user contract. The model
 * performs the check, the presenter receives the status through swapStatus, and the view shows or
 * hides its one-to-one layout.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.contract.WatchUserContract;
import com.online.aiyi.bean.v2.OneToOneStatus;

public interface OneToOneContract {
    interface OneToOneView extends WatchUserContract.WatchUserView {
        void showOneToOneView(boolean isShowView);
    }

    interface OneToOneModel extends WatchUserContract.WatchUserModel {
        void checkStatus(OneToOnePresenter presenter);
    }

    interface OneToOnePresenter extends WatchUserContract.WatchUserPresenter<OneToOneView> {
        void checkStatus();

        void swapStatus(OneToOneStatus oneToOneStatus);
    }
}
