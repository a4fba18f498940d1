/*
 * Fills the job-requirement screen from a JobBean already in hand and opens the upload screen for
 * it. Nothing here queries the model: getJobDetail copies the bean's name, requirement text,
 * deadline and example images into the view, and gotoUploadJobActivity passes the same bean on
 * under the key "job_bean".
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.study.contract.JobRequirementContract;
import com.online.aiyi.aiyiart.study.model.JobRequirementModel;
import com.online.aiyi.aiyiart.study.view.UploadJobActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.util.CommUtil;

public class JobRequirementPresenter extends BasePresenter<JobRequirementContract.JobRequirementView, JobRequirementContract.JobRequirementModel>
        implements JobRequirementContract.JobRequirementPresenter {

    public JobRequirementPresenter(JobRequirementContract.JobRequirementView view) {
        super(view);
    }

    @Override
    public JobRequirementContract.JobRequirementModel bindModel() {
        return (JobRequirementModel) JobRequirementModel.newInstance();
    }

    @Override
    public void getJobDetail(JobBean jobBean) {
        if (isViewAttached()) {
            mView.setTitleView(jobBean.getJobName());
            mView.setDescriptionView(jobBean.getJobReqire());
            // The deadline text is the formatted submit time followed by a fixed suffix meaning
            // "submit the job before".
            mView.setDeadlineView(CommUtil.dateWeekString(jobBean.getLatestSubmitTime()) + " 前提交作业");
            // Examples arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two URLs.
            // When the string is null or empty, the example list is left as it was.
            if (!TextUtils.isEmpty(jobBean.getJobExample())) {
                mView.setExampleUrls(jobBean.getJobExample().split(","));
            }
        }
    }

    @Override
    public void gotoUploadJobActivity(Activity activity, JobBean jobBean) {
        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("job_bean", jobBean);
            mView.startActivity(UploadJobActivity.class, bundle);
        }
    }
}
