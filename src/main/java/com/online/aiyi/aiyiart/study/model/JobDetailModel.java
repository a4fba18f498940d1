/*
 * Loads the detail of one job into the presenter by two routes that share the same callbacks.
 * getJobDetail asks for the job's evaluation detail through a V2BaseObserver.
 * getJobDetailOfTopTeacher asks a different endpoint for a student's work info through the older
 * BaseObserver. Both deliver a JobDetailBean to swapJobDetail and report failures with the first
 * flag true.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.JobDetailContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

public class JobDetailModel implements JobDetailContract.JobDetailModel{

    public static BaseModel newInstance(){
        return new JobDetailModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getJobDetail(final JobDetailContract.JobDetailPresenter presenter,String jobId) {
        CommUtil.Log_e("jobid"+jobId);
        RequestManager.getIntance().getJobEvaluateDetail(jobId, new V2BaseObserver<JobDetailBean>() {
            @Override
            public void onSuccess(JobDetailBean bean) {
                presenter.swapJobDetail(bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true,errCode,msg);
            }
        });
    }

    @Override
    public void getJobDetailOfTopTeacher(final JobDetailContract.JobDetailPresenter presenter, String jobId) {
        CommUtil.Log_e("top jobid"+jobId);
        // This route uses BaseObserver rather than V2BaseObserver, so the reply is handled by that
        // observer class before it reaches the same swapJobDetail.
        RequestManager.getIntance().getStuWorksInfo(jobId, new BaseObserver<JobDetailBean>() {
            @Override
            public void onSuccess(JobDetailBean bean) {
                presenter.swapJobDetail(bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true,errCode,msg);
            }
        });
    }
}
