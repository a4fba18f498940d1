/*
 * Validates the binding form held by the view, forwards the student's details to
 * BindingClassModel, and relays success back to the view. Each entry point first checks that the
 * view is attached, so calls arriving after the screen is gone do nothing.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.text.TextUtils;

import com.online.aiyi.aiyiart.study.contract.BindingClassContract;
import com.online.aiyi.aiyiart.study.model.BindingClassModel;
import com.online.aiyi.base.BasePresenter;

public class BindingClassPresenter extends BasePresenter<BindingClassContract.BindingClassView,BindingClassContract.BindingClassModel> implements BindingClassContract.BindingClassPresenter {

    public BindingClassPresenter(BindingClassContract.BindingClassView bindingClassView) {
        super(bindingClassView);
    }

    @Override
    public BindingClassContract.BindingClassModel bindModel() {
        return (BindingClassContract.BindingClassModel) BindingClassModel.newInstance();
    }

    @Override
    public void bindStudyNum() {
        if(isViewAttached()){
            // A rebind skips every form check. Otherwise the first empty field or unanswered
            // choice shows a toast and stops, checked in the order name, number, study consent,
            // then training.
            if(!mView.isReBindStudent()){
                if(TextUtils.isEmpty(mView.getStudentName())){
                    mView.showToast("请输入学生姓名");
                    return;
                }
                if(TextUtils.isEmpty(mView.getStudyNum())){
                    mView.showToast("请输入学生学号");
                    return;
                }
                if(mView.getJoinStudy() == null){
                    mView.showToast("请选择是否愿意让学生参与学习");
                    return;
                }
                if(mView.getJoinTrain() == null){
                    mView.showToast("请选择是否参与培训");
                    return;
                }
            }
            // Reached either on a rebind or once all four checks pass. The training agency is
            // never validated and is passed as the view returns it.
            mModel.bindStudyNum(this,mView.getStudentName(),mView.getStudyNum(),mView.getJoinStudy(),mView.getJoinTrain(),mView.getTrainingAgency());
        }
    }

    @Override
    public void onBindSuccess() {
        if(isViewAttached()){
            mView.onBindSuccess();
        }
    }
}
