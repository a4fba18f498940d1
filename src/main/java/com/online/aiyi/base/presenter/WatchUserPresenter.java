/*
 * Base presenter that forwards user checks to the model and refreshes the view when the model
 * reports a change.
 */
package com.online.aiyi.base.presenter;

import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.base.contract.WatchUserContract;

public abstract class WatchUserPresenter<T extends WatchUserContract.WatchUserView,M extends WatchUserContract.WatchUserModel> extends BasePresenter<T,M> implements WatchUserContract.WatchUserPresenter<T> {
    public WatchUserPresenter(T mView) {
        super(mView);
    }

    @Override
    public void watchUserInfo() {
        // Passes itself so the model can call onUserChange back.
        mModel.WatchUser(this);
    }

    @Override
    public void onUserChange() {
        // Skips the refresh when no view is attached.
        if (isViewAttached()){
            mView.updateUIWhenUserChange();
        }
    }
}
