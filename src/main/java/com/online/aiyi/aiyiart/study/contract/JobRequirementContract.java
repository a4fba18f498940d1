/*
 * Declares the roles for showing a job's requirements. The presenter fills the view's example
 * images, deadline, title and description from a job, and can open the upload screen for that job.
 * The model declares nothing of its own.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.JobBean;

public interface JobRequirementContract {
    interface JobRequirementView extends BaseView {
        void setExampleUrls(String[] urls);

        void setDeadlineView(String deadline);

        void setTitleView(String title);

        void setDescriptionView(String description);
    }

    interface JobRequirementModel extends BaseModel {

    }

    interface JobRequirementPresenter extends Presenter<JobRequirementView> {
        void getJobDetail(JobBean bean);

        void gotoUploadJobActivity(Activity activity, JobBean bean);
    }
}
