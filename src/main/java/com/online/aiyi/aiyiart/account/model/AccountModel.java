/*
 * Loads the account page's figures for its presenter: the coin count, the integral count and the
 * sign-in state. It also exposes the cached user and the login state. Each call fires one request
 * and reports through the presenter. A failed coin request falls back to the cached user's value
 * or a placeholder, while a failed integral request reports the error.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.AccountContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v2.IntegralCoinBean;
import com.online.aiyi.net.RequestManager;

public class AccountModel extends WatchUserModel implements AccountContract.AccountModel {
    public static BaseModel newInstance() {
        return new AccountModel();
    }

    @Override
    public UserBean getUserBean() {
        return MyApp.getMyApp().getUserInfo();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getAtbCount(final AccountContract.AccountPresenter presenter) {
        // Requested without a login check; on failure the cached user's coin is used, and "--"
        // when there is no cached user.
        RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
            @Override
            public void onSuccess(Record record) {
                presenter.updateAtbCount(record.getCoin());
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                if (getUserBean() != null) {
                    presenter.updateAtbCount(getUserBean().getCoin());
                } else {
                    presenter.updateAtbCount("--");

                }
            }
        });
    }

    @Override
    public void getIntegralCount(final AccountContract.AccountPresenter presenter) {
        // Integral counts come through the v2 observer, and the presenter gets the gold coin
        // field.
        RequestManager.getIntance().getIntegralCoin(new V2BaseObserver<IntegralCoinBean>() {
            @Override
            public void onSuccess(IntegralCoinBean coinBean) {
                presenter.updateIntegralCount(coinBean.getGoldCoin());
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(false, errorCode, e);
            }
        });
    }

    @Override
    public void checkSignIn(final AccountContract.AccountPresenter presenter) {
        // The server's flag is inverted before it reaches the presenter, so true from the server
        // becomes swapSignIn(false). A failed check also gives swapSignIn(true), the same as a
        // false answer.
        RequestManager.getIntance().isSignIn(new V2BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                presenter.swapSignIn(!aBoolean);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                e.printStackTrace();
                presenter.swapSignIn(true);
            }
        });
    }
}
