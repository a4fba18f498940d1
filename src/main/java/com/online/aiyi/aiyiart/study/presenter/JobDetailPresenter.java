/*
 * Loads the review details of one submitted job and pushes them to the view. getJobDetail picks a
 * model request by the job's studentJobType. An empty type means a plain job fetched by id, "1"
 * means a top-teacher job fetched by studentJobId, and any other value only hides the loading
 * indicator. The model answers through swapJobDetail, which closes the loading indicator and fills
 * the overall evaluation, level and evaluation list.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.text.TextUtils;

import com.online.aiyi.aiyiart.study.contract.JobDetailContract;
import com.online.aiyi.aiyiart.study.model.JobDetailModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.JobDetailBean;

public class JobDetailPresenter extends BasePresenter<JobDetailContract.JobDetailView, JobDetailContract.JobDetailModel>
        implements JobDetailContract.JobDetailPresenter {


    public JobDetailPresenter(JobDetailContract.JobDetailView view) {
        super(view);
    }

    @Override
    public JobDetailContract.JobDetailModel bindModel() {
        return (JobDetailModel) JobDetailModel.newInstance();
    }

    @Override
    public void getJobDetail(JobBean bean) {
        if (isViewAttached()) {
            // Loading is shown before the branch, so every branch that sends no request must
            // dismiss it itself.
            mView.showLoading(false, "");
            if (bean == null) {
                mView.showToast("数据丢失，请重试");
                mView.dismissLoading();
            } else if (TextUtils.isEmpty(bean.getStudentJobType()))
            {
                mModel.getJobDetail(this, bean.getId());
                mView.setShowImg(bean.getJobMaterial());
            }else if (TextUtils.equals(bean.getStudentJobType(), String.valueOf(1))){
                mModel.getJobDetailOfTopTeacher(this, bean.getStudentJobId());
                mView.setShowImg(bean.getStudentJobUrl());
            } else {
                mView.dismissLoading();
            }
        }
    }

    @Override
    public void swapJobDetail(JobDetailBean bean) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.setEvaluateView(bean.getMultipleEvaluate());
            mView.setEvaluationLevelView(bean.getJobLevel());
            mView.setEvaluateList(bean.getList());
        }
    }
}
