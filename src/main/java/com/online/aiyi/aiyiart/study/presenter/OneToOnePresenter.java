/*
 * Decides whether the one-to-one section is shown for the current user. checkStatus asks the model
 * only when a user is logged in and otherwise hides the section at once. The model's answer comes
 * back through swapStatus, which closes the loading indicator and shows the section when the
 * returned status is true.
 */
package com.online.aiyi.aiyiart.study.presenter;

import com.online.aiyi.aiyiart.study.contract.OneToOneContract;
import com.online.aiyi.aiyiart.study.model.OneToOneModel;
import com.online.aiyi.base.presenter.WatchUserPresenter;
import com.online.aiyi.bean.v2.OneToOneStatus;

public class OneToOnePresenter extends WatchUserPresenter<OneToOneContract.OneToOneView, OneToOneContract.OneToOneModel>
        implements OneToOneContract.OneToOnePresenter {


    public OneToOnePresenter(OneToOneContract.OneToOneView view) {
        super(view);
    }

    @Override
    public OneToOneContract.OneToOneModel bindModel() {
        return (OneToOneModel) OneToOneModel.newInstance();
    }

    @Override
    public void checkStatus() {
        if (mModel.isLogin()) {
            mView.showLoading(false, "");
            mModel.checkStatus(this);
        } else {
            if (isViewAttached()) {
                mView.showOneToOneView(false);
            }
        }
    }

    @Override
    public void swapStatus(OneToOneStatus oneToOneStatus) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.showOneToOneView(oneToOneStatus.isStatus());
        }
    }
}
