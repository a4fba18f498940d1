/*
 * Declares the user-watching roles. The presenter asks the model to check the logged-in user, the
 * model calls onUserChange back when the user differs, and the view refreshes.
 */
package com.online.aiyi.base.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface WatchUserContract {
    interface WatchUserPresenter<T> extends Presenter<T> {
        void watchUserInfo();
        void onUserChange();
    }

    interface WatchUserModel extends BaseModel {
        void WatchUser(WatchUserPresenter presenter);
    }

    interface WatchUserView extends BaseView {
        void updateUIWhenUserChange();
    }
}
