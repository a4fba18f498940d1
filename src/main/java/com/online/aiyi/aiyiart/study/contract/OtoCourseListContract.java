/*
 * Declares the roles for a course list filtered by status, built on the upload-file contract. The
 * presenter fetches pages through the model, receives them as ListData, and passes the plain list
 * to the view with a last-page flag. For uploading a job, the model is given the chosen course
 * through setUploadOTOCourseInfo. Success returns through the presenter's uploadOTOJobSuccess to
 * the view's method of the same name.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.online.aiyi.base.contract.UploadFileContract;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;

import java.util.List;

public interface OtoCourseListContract {
    interface OtoCourseListView extends UploadFileContract.UploadFileView {
        void swapCourseList(int page, List<OTOCourseScheduleBean> data, boolean isLastPage);

        void uploadOTOJobSuccess();
    }

    interface OtoCourseListPresenter extends UploadFileContract.UploadFilePresenter<OtoCourseListView> {
        void getCourseListWithStatus(String status, int page);

        void swapCourseData(int page, ListData<OTOCourseScheduleBean> data);

        void uploadOTOJob(Activity aActivity, OTOCourseScheduleBean bean);

        void uploadOTOJobSuccess();

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    interface OtoCourseListModel extends UploadFileContract.UploadFileModel {
        void findByOTOCourseStatus(OtoCourseListPresenter presenter, String status, int page);

        void setUploadOTOCourseInfo(OTOCourseScheduleBean bean);
    }

}
