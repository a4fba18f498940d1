/*
 * Declares the roles for uploading a job on top of the upload-file contract. The model is given
 * the job bean and the job material, and the presenter starts the upload. The result reaches the
 * presenter with a reload flag, matching the model's isReload, before the view is told of success.
 * The presenter can also open the camera screen and receive its activity result.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.online.aiyi.base.contract.UploadFileContract;
import com.online.aiyi.bean.v2.JobBean;

public interface UploadJobContract {
    interface UploadJobView extends UploadFileContract.UploadFileView {
        void uploadSuccess();

        void setShowView(String showText);

        void setRightOption(String content);
    }

    interface UploadJobModel extends UploadFileContract.UploadFileModel {
        /**
         * 上传作业
         *
         * @param Presenter Presenter对象
         */
        void uploadJob(UploadJobPresenter Presenter);

        String getJobMaterial();

        boolean isReload();

        void setJobMaterial(String jobMaterial);

        void setJobBean(JobBean bean);
    }

    interface UploadJobPresenter extends UploadFileContract.UploadFilePresenter<UploadJobView> {
        void uploadJob();

        void uploadJobSuccess(boolean isReload);

        void getJobDetail(JobBean bean);

        void gotoCameraActivity(Activity aActivity);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }
}
