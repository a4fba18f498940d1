/*
 * Supplies the wallet screen's presenter with the coin balance and paged coin records, and makes
 * requests only for a logged-in user. Balances come from the server, with the cached user's coin
 * or "0" as the fallback. Record pages come from the server under the chosen filter. Every result
 * is pushed back through the presenter rather than returned.
 */
package com.online.aiyi.aiyiart.account.model;

import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.ATBWalletContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.RequestManager;

public class ATBWalletModel implements ATBWalletContract.ATBWalletModel{
    /**
     * Filter keys for records; RECORD_TYPE_ALL is sent to the server as an empty string, and the
     * other two are sent as they are.
     */
    public static final String RECORD_TYPE_ALL = "all";
    public static final String RECORD_TYPE_RECHARGE = "recharge";
    public static final String RECORD_TYPE_PURCHASE = "purchase";

    public static BaseModel newInstance() {
        return new ATBWalletModel();
    }
    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getDefaultBalance(ATBWalletContract.ATBWalletPresenter presenter){
        if (isLogin()) {
            presenter.swapBalance(MyApp.getMyApp().getUserInfo().getCoin());
        }else{
            presenter.swapBalance("0");
        }
    }
    @Override
    public void getBalance(final ATBWalletContract.ATBWalletPresenter presenter) {
        // When logged out, no request is made and this call gives the presenter no balance.
        if (MyApp.getMyApp().isLogIn()) {
            RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
                @Override
                public void onSuccess(Record record) {
                    presenter.swapBalance(record.getCoin());
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    getDefaultBalance(presenter);
                }
            });
        }

    }

    @Override
    public void getData(final ATBWalletContract.ATBWalletPresenter presenter, final String type, final int page) {
        if (isLogin()) {
            UserBean userInfo = MyApp.getMyApp().getUserInfo();
            // Example: type "all" sends "", while "purchase" sends "purchase"; swapData later gets
            // the original type and page, so the result can be matched to its request.
            RequestManager.getIntance().getAppUserCoinDetail(userInfo.getId(), TextUtils.equals(type, RECORD_TYPE_ALL) ? "" : type,page, new BaseObserver<Record>() {
                @Override
                public void onSuccess(Record record) {
                    presenter.swapData(type,page,record);
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    presenter.doNetError(true,errorCode,e);
                }
            });
        }
    }

}
