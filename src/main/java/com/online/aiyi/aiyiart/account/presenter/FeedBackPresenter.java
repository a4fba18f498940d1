/*
 * Checks and submits app feedback. Category and content must be non-empty, contact may be empty,
 * and on success the view shows a toast and runs its own sendSuccess.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.contract.FeedBackContract;
import com.online.aiyi.aiyiart.account.model.FeedBackModel;
import com.online.aiyi.base.BasePresenter;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.FeedBackView, FeedBackContract.FeedBackModel> implements FeedBackContract.FeedBackPresenter {

    public FeedBackPresenter(FeedBackContract.FeedBackView feedBackView) {
        super(feedBackView);
    }

    @Override
    public FeedBackContract.FeedBackModel bindModel() {
        return (FeedBackContract.FeedBackModel) FeedBackModel.newInstance();
    }

    @Override
    public void sendAppSuggestion(String category, String contact, String content) {
        // Nothing is checked or sent while no view is attached.
        if (isViewAttached()) {
            // Category is checked first, so when both fields are empty only the category prompt
            // appears.
            if (TextUtils.isEmpty(category)) {
                mView.showToast("请选择分类");
            } else if (TextUtils.isEmpty(content)) {
                mView.showToast("请提出您宝贵的意见反馈");
            } else {
                mModel.sendAppSuggestion(this, category, contact, content);
            }
        }
    }

    @Override
    public void sendSuccess() {
        if (isViewAttached()) {
            mView.showToast("意见提交成功");
            mView.sendSuccess();
        }
    }
}
