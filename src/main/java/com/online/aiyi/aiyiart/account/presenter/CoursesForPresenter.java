/*
 * Redeems a course exchange code. changeCourse checks the input and asks the model to redeem it,
 * and swapChangeSuccess passes the model's message to the view.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.contract.CoursesForContract;
import com.online.aiyi.aiyiart.account.model.CoursesForModel;
import com.online.aiyi.base.BasePresenter;

public class CoursesForPresenter  extends BasePresenter<CoursesForContract.CoursesForView,CoursesForContract.CoursesForModel> implements CoursesForContract.CoursesForPresenter {
    public CoursesForPresenter(CoursesForContract.CoursesForView mView) {
        super(mView);
    }

    @Override
    public CoursesForContract.CoursesForModel bindModel() {
        return (CoursesForContract.CoursesForModel) CoursesForModel.newInstance();
    }

    @Override
    public void changeCourse(String exchangeCode) {
        // The empty-code check runs only while the view is attached; with no view, even an empty
        // code is sent to the model.
        if(isViewAttached()){
            if(TextUtils.isEmpty(exchangeCode)){
                mView.showToast("请输入兑换码");
                return;
            }
        }
        mModel.changeCourse(this,exchangeCode);
    }

    @Override
    public void swapChangeSuccess(String msg) {
        if(isViewAttached()){
            mView.swapChangeSuccess(msg);
        }
    }
}
