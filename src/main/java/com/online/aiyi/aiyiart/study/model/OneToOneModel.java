/*
 * Checks the user's one-to-one appointment status with one request, passes the reply to
 * swapStatus, and sends failures to doNetError with the first flag false. isLogin is answered
 * locally from the app singleton, and checkStatus does not test it before sending.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.OneToOneContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.bean.v2.OneToOneStatus;
import com.online.aiyi.net.RequestManager;

public class OneToOneModel extends WatchUserModel implements OneToOneContract.OneToOneModel {

    public static BaseModel newInstance(){
        return new OneToOneModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void checkStatus(final OneToOneContract.OneToOnePresenter presenter) {
        RequestManager.getIntance().appOintmentUser(new V2BaseObserver<OneToOneStatus>() {
            @Override
            public void onSuccess(OneToOneStatus bean) {
                presenter.swapStatus(bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(false,errCode,msg);
            }
        });
    }
}
