/*
 * Sends the user's feedback text, image and contact details to the server, and tells the presenter
 * whether the send worked.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.FeedBackContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.net.RequestManager;

public class FeedBackModel implements FeedBackContract.FeedBackModel {
    public static BaseModel newInstance() {
        return new FeedBackModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void sendAppSuggestion(final FeedBackContract.FeedBackPresenter presenter, String content, String image, String contact) {
        // All three values are forwarded unchanged; success calls sendSuccess, and failure hands
        // the error code and throwable to doNetError.
        RequestManager.getIntance().sendAppSuggestion(content, image, contact, new BaseObserver<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                presenter.sendSuccess();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(false,errorCode,e);
            }
        });
    }
}
