/*
 * Lists one-to-one courses by status page by page and, after a file upload finishes, registers the
 * uploaded file as homework for a chosen course. A caller first stores the target course with
 * setUploadOTOCourseInfo. When the inherited upload flow calls uploadFileSuccess with the file
 * path, the stored course's teacher, course and appointment fields go into one uploadOTOJob
 * request along with that path. A true status notifies the presenter and stamps the user info's
 * updated time; a false status becomes a ServerException with code -1.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.OtoCourseListContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.contract.UploadFileContract;
import com.online.aiyi.base.model.UploadFileModel;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;
import com.online.aiyi.bean.v2.OTOUploadJobBean;
import com.online.aiyi.net.RequestManager;

public class OtoCourseListModel extends UploadFileModel implements OtoCourseListContract.OtoCourseListModel {

    /**
     * Course chosen for the next homework upload; it stays null, and so blocks uploadFileSuccess,
     * until setUploadOTOCourseInfo is called, and it is not cleared after a send.
     */
    private OTOCourseScheduleBean otoCourseInfo;

    public static BaseModel newInstance() {
        return new OtoCourseListModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void findByOTOCourseStatus(final OtoCourseListContract.OtoCourseListPresenter presenter, String status, final int page) {
        // Page size is fixed at 10, the page is sent as text, and the last argument is an empty
        // string.
        RequestManager.getIntance().findByOTOCourseStatus(status,String.valueOf(page),String.valueOf(10),"",new V2BaseObserver<ListData<OTOCourseScheduleBean>>(){

            @Override
            public void onSuccess(ListData<OTOCourseScheduleBean> bean) {
                presenter.swapCourseData(page,bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(false,errCode,msg);
            }
        });
    }

    @Override
    public void setUploadOTOCourseInfo(OTOCourseScheduleBean otoCourseInfo) {
        this.otoCourseInfo = otoCourseInfo;
    }

    @Override
    public <P extends UploadFileContract.UploadFilePresenter> void uploadFileSuccess(final P presenter, String filePath) {
        // Only a course-list presenter gets the follow-up request; any other presenter, or no
        // stored course, ends a finished upload here with no callback.
        if (presenter instanceof OtoCourseListContract.OtoCourseListPresenter && otoCourseInfo !=null)
            RequestManager.getIntance().uploadOTOJob(otoCourseInfo.getTeacherName(),otoCourseInfo.getTeacherId(),
                    filePath,otoCourseInfo.getCourseName(),otoCourseInfo.getId(),otoCourseInfo.getAppointmentName(),
                    otoCourseInfo.getAppointmentId(),new V2BaseObserver<OTOUploadJobBean>(){
                @Override
                public void onSuccess(OTOUploadJobBean bean) {
                    if (bean.isStatus()){
                        ((OtoCourseListContract.OtoCourseListPresenter) presenter).uploadOTOJobSuccess();
                        MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                    }else presenter.doNetError(true,-1,new ServerException(bean.getMsg()));
                }

                @Override
                public void onFailed(int errCode, Throwable msg) {
                    presenter.doNetError(true,errCode,msg);
                }
            });
    }
}
