/*
 * Declares the roles for showing one job's evaluation. The presenter takes a job and the model
 * fetches its detail by id. The presenter then spreads the result over the view's image, level,
 * comment and list setters.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.JobDetailBean;

import java.util.List;

public interface JobDetailContract {
    interface JobDetailView extends BaseView {
        void setShowImg(String url);

        void setEvaluationLevelView(String level);

        void setEvaluateView(String evaluate);

        void setEvaluateList(List<JobDetailBean.ListBean> list);
    }

    interface JobDetailModel extends BaseModel {
        void getJobDetail(JobDetailPresenter presenter, String jobId);

        /**
         * Has the same signature as getJobDetail and reports back through the same presenter.
         */
        void getJobDetailOfTopTeacher(JobDetailPresenter presenter, String jobId);
    }

    interface JobDetailPresenter extends Presenter<JobDetailView> {
        void getJobDetail(JobBean bean);

        void swapJobDetail(JobDetailBean bean);
    }
}
