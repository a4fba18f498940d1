/*
 * Sends app feedback with the content, a mobile number and an email. The model reports back only
 * through sendSuccess, which the presenter passes on to the view; this contract has no failure
 * callback.
 */
package com.online.aiyi.aiyiart.account.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface FeedBackContract {

    interface FeedBackModel extends BaseModel {

        void sendAppSuggestion(FeedBackPresenter feedBackPresenter, String content, String mobile, String email);

    }

    interface FeedBackPresenter extends Presenter<FeedBackView> {

        void sendSuccess();

        void sendAppSuggestion(String content, String mobile, String email);

    }

    interface FeedBackView extends BaseView {

        void sendSuccess();

    }

}
