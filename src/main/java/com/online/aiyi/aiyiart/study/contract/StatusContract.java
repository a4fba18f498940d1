/*
 * Declares view, model and presenter roles that add nothing to the watch-user contract they
 * extend.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.contract.WatchUserContract;

public interface StatusContract {
    interface StatusView extends WatchUserContract.WatchUserView {

    }

    interface StatusModel extends WatchUserContract.WatchUserModel {

    }

    interface StatusPresenter extends WatchUserContract.WatchUserPresenter<StatusView> {

    }
}
