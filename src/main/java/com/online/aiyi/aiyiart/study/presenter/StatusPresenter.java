/*
 * Binds the status view to a status model through WatchUserPresenter and adds no behaviour of its
 * own beyond creating that model in bindModel.
 */
package com.online.aiyi.aiyiart.study.presenter;

import com.online.aiyi.aiyiart.study.contract.StatusContract;
import com.online.aiyi.aiyiart.study.model.StatusModel;
import com.online.aiyi.base.presenter.WatchUserPresenter;

public class StatusPresenter extends WatchUserPresenter<StatusContract.StatusView, StatusContract.StatusModel>
        implements StatusContract.StatusPresenter {

    public StatusPresenter(StatusContract.StatusView view) {
        super(view);
    }

    @Override
    public StatusContract.StatusModel bindModel() {
        return (StatusModel) StatusModel.newInstance();
    }
}
