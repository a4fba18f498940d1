/*
 * Lists the user's bound third-party accounts and binds a new one for the presenter. After a
 * successful bind it tells the presenter, then runs a one-time task keyed by the account type. The
 * task therefore fires only once the server has accepted the bind.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.BindAccountContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v2.AccountBindBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.TaskHelper;

public class BindAccountModel implements BindAccountContract.BindAccountModel {
    public static BaseModel newInstance() {
        return new BindAccountModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getBindAccountList(final BindAccountContract.BindAccountPresenter presenter) {
        RequestManager.getIntance().getBindUserList(new BaseObserver<AccountBindBean>() {
            @Override
            public void onSuccess(AccountBindBean accountBindBean) {
                presenter.swapBindAccountList(accountBindBean.getData());
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(true, errorCode, e);
            }
        });
    }

    @Override
    public void updateUserBind(final BindAccountContract.BindAccountPresenter presenter, final String type, String openId, String accessToken) {
        // type must be non-null, because bindTask calls equals on it after success.
        RequestManager.getIntance().updateUserBind(type, openId, accessToken, new BaseObserver<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                presenter.bindSuccess();
                bindTask(type);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(true, errorCode, e);
            }
        });
    }

    private void bindTask(String type) {
        // type is matched against the enum names "qq" and "weixin"; any other type binds without a
        // task.
        if (type.equals(AccountType.qq.name())) {
            TaskHelper.doFlashTask("UserBindQQOnce");
        } else if (type.equals(AccountType.weixin.name())) {
            TaskHelper.doFlashTask("UserBindWeixinOnce");
        }
    }

    /**
     * The constant names are the exact type strings compared in bindTask, so renaming one changes
     * which task runs.
     */
    public enum AccountType{
        qq,
        weixin
    }
}
