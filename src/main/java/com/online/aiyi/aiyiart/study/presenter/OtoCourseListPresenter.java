/*
 * Lists one-to-one course schedules by status and uploads a photo of homework for a chosen
 * schedule. Paging requests go to the model and come back through swapCourseData. Uploading takes
 * two steps: uploadOTOJob opens the camera and stores the schedule in the model, then
 * onActivityResult sends the captured image through uploadFileWithSso. uploadOTOJobSuccess reports
 * completion to the view.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quarato.camera.CameraActivityKt;
import com.online.aiyi.aiyiart.study.contract.OtoCourseListContract;
import com.online.aiyi.aiyiart.study.model.OtoCourseListModel;
import com.online.aiyi.base.presenter.UploadFilePresenter;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;

public class OtoCourseListPresenter extends UploadFilePresenter<OtoCourseListContract.OtoCourseListView, OtoCourseListContract.OtoCourseListModel>
implements OtoCourseListContract.OtoCourseListPresenter {

    /** 上传作业请求码 */
    private static final int REQUEST_CODE_OTO_UPLOAD_JOG = 112;

    public OtoCourseListPresenter(OtoCourseListContract.OtoCourseListView view) {
        super(view);
    }

    @Override
    public OtoCourseListContract.OtoCourseListModel bindModel() {
        return (OtoCourseListModel) OtoCourseListModel.newInstance();
    }

    @Override
    public void getCourseListWithStatus(String status, int page) {
        mModel.findByOTOCourseStatus(this, status, page);
    }

    @Override
    public void swapCourseData(int page, ListData<OTOCourseScheduleBean> courseMaterialBean) {
        if (isViewAttached()){
            // More pages are offered exactly when the returned page is not marked last.
            mView.swapCourseList(page, courseMaterialBean.getContent(), !courseMaterialBean.isLast());
        }
    }

    @Override
    public void uploadOTOJob(Activity activity, OTOCourseScheduleBean otoCourseScheduleBean) {
        CameraActivityKt.takeOnePhoto(activity, REQUEST_CODE_OTO_UPLOAD_JOG, false);
        // The schedule is kept in the model here because the photo arrives later in
        // onActivityResult, which only receives a file path.
        mModel.setUploadOTOCourseInfo(otoCourseScheduleBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_OTO_UPLOAD_JOG:
                    if (isViewAttached() && (data != null)) {
                        String filePath = data.getStringExtra("image_path");
                        if (isViewAttached()){
                            mView.showLoading(false, "上传中...");
                        }
                        // The remote file name is the path's hash code plus ".png", so a path
                        // hashing to 12345 becomes "12345.png", and the same path always gives the
                        // same name.
                        mModel.uploadFileWithSso(this, String.valueOf(filePath.hashCode()) + ".png", filePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void uploadOTOJobSuccess() {
        if (isViewAttached()){
            mView.dismissLoading();
            mView.showToast("上传成功");
            mView.uploadOTOJobSuccess();
        }
    }
}
