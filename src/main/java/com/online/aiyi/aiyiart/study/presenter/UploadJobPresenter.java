/*
 * Manages submitting one job photo: it shows the job's current submission, lets the user take a
 * new photo, and uploads it. The model keeps the job bean set by getJobDetail and the image path
 * stored in onActivityResult, and uploadJob reads that path back. Capture goes through the camera
 * screen with request code UPLOAD_ACTIVITY. uploadJob hands off to the model, which reports
 * through uploadJobSuccess.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quarato.camera.CameraActivityKt;
import com.online.aiyi.aiyiart.study.contract.UploadJobContract;
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel;
import com.online.aiyi.aiyiart.study.model.UploadJobModel;
import com.online.aiyi.base.presenter.UploadFilePresenter;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.util.CommUtil;

public class UploadJobPresenter extends UploadFilePresenter<UploadJobContract.UploadJobView, UploadJobContract.UploadJobModel>
        implements UploadJobContract.UploadJobPresenter {

    /** 上传作业请求码 */
    private static final int UPLOAD_ACTIVITY = 14;

    public UploadJobPresenter(UploadJobContract.UploadJobView view) {
        super(view);
    }

    @Override
    public UploadJobContract.UploadJobModel bindModel() {
        return (UploadJobModel) UploadJobModel.newInstance();
    }

    @Override
    public void getJobDetail(JobBean jobBean) {
        mModel.setJobBean(jobBean);
        if (isViewAttached()) {
            // The submit field is compared with the JobType enum names. A submitted job shows its
            // current material and a re-upload action, an unsubmitted one shows an upload action,
            // and any other value leaves the action unset.
            if (TextUtils.equals(jobBean.getSubmit(), DoubleTeacherModel.JobType.submitJob.name())) {
                mView.setRightOption("重新上传");
                mView.setShowView(jobBean.getJobMaterial());
            } else if (TextUtils.equals(jobBean.getSubmit(), DoubleTeacherModel.JobType.unSubmitJob.name())) {
                mView.setRightOption("上传作业");
            }
        }
    }

    @Override
    public void gotoCameraActivity(Activity activity) {
        if (isViewAttached()){
            CameraActivityKt.takeOnePhoto(activity,UPLOAD_ACTIVITY,false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case UPLOAD_ACTIVITY:
                    // The new path goes to both the preview and the model, so a later uploadJob
                    // finds it. A cancelled capture, with a result other than RESULT_OK, keeps the
                    // previous choice.
                    if (isViewAttached()){
                        if (data != null){
                            String imagePath = data.getStringExtra("image_path");
                            mView.setShowView(imagePath);
                            mModel.setJobMaterial(imagePath);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void uploadJob() {
        if (isViewAttached()){
            // With no image chosen nothing is uploaded; isReload decides between the "choose the
            // job again" and "choose a job" toasts.
            if (TextUtils.isEmpty(mModel.getJobMaterial())){
                if (mModel.isReload()){
                    mView.showToast("请重新选择作业");
                } else {
                    mView.showToast("请选择作业");
                }
                CommUtil.Log_e("path is null");
            } else {
                mView.showLoading(false,"");
                mModel.uploadJob(this);
            }
        }


    }

    @Override
    public void uploadJobSuccess(boolean success) {
        if (isViewAttached()){
            mView.dismissLoading();
            if (success){
                mView.showToast("作业上传成功");
                mView.uploadSuccess();
            } else {
                mView.showToast("作业上传失败");
            }
        }
    }
}
