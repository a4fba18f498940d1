/*
 * Presenter for the DoubleTeacher study screen. It asks DoubleTeacherModel for page data, student
 * info and completed jobs, pushes the replies into the view, and clears the loading state in the
 * page-level callbacks. It also routes to the binding, job, timetable, task and web screens. The
 * job requirement and upload screens are started for a result with code 121, and a RESULT_OK reply
 * reloads the page data.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.contract.DoubleTeacherContract;
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel;
import com.online.aiyi.aiyiart.study.view.BindingClassActivity;
import com.online.aiyi.aiyiart.study.view.CourseTimetableActivity;
import com.online.aiyi.aiyiart.study.view.JobDetailActivity;
import com.online.aiyi.aiyiart.study.view.JobRequirementActivity;
import com.online.aiyi.aiyiart.study.view.UploadJobActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.presenter.WatchUserPresenter;
import com.online.aiyi.bean.v2.DTStudentInfo;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.StudyDetailBean;
import com.online.aiyi.dbteacher.activity.DBTaskActivity;
import com.online.aiyi.util.CommUtil;

public class DoubleTeacherPresenter extends WatchUserPresenter<DoubleTeacherContract.DoubleTeacherView, DoubleTeacherContract.DoubleTeacherModel> implements DoubleTeacherContract.DoubleTeacherPresenter {
    /**
     * 作业
     */
    private static final int DOUBLE_TEACHER = 121;

    public DoubleTeacherPresenter(DoubleTeacherContract.DoubleTeacherView doubleTeacherView) {
        super(doubleTeacherView);
    }

    @Override
    public DoubleTeacherContract.DoubleTeacherModel bindModel() {
        return (DoubleTeacherContract.DoubleTeacherModel) DoubleTeacherModel.newInstance();
    }

    @Override
    public void getPageData() {
        // The request is sent without checking for a view; the swap callbacks below each check
        // attachment before touching the view.
        mModel.getPageData(this);
    }

    @Override
    public void swapStudyView(boolean bindGoteacher) {

        if(isViewAttached()){
            // Loading is cleared first, then the bind flag is passed straight to the view.
            mView.dismissLoading();
            mView.showBindView(bindGoteacher);
        }

    }

    @Override
    public void swapStudentInfo(DTStudentInfo dtStudentInfo) {

        if(isViewAttached()){
            mView.setStudentName(dtStudentInfo.getStudentName());
            mView.setStudentNumber(dtStudentInfo.getStudentCode());
            // The class line joins the school, session and class names with single spaces, for
            // example "S1 T2 C3".
            mView.setStudentClass(dtStudentInfo.getSchoolName()+" "+dtStudentInfo.getSessionName()+" "+dtStudentInfo.getClassName());
        }

    }

    @Override
    public void getCompleteJob(int page) {
        // Completed jobs are requested using the name of the submitJob job type.
        mModel.getJob(this,page,DoubleTeacherModel.JobType.submitJob.name());
    }

    @Override
    public void getStudyDetail() {
        mModel.getStudyDetail(this);
    }

    @Override
    public void swapUnfinishedJob(int page, ListData<JobBean> data) {
    }

    @Override
    public void swapPageData(StudyDetailBean studyDetailBean) {
        if(isViewAttached()){

            // Only the loading state is cleared here; studyDetailBean is not passed to the view.
            mView.dismissLoading();

        }
    }

    @Override
    public void swapCompleteJob(int page, ListData<JobBean> data) {
        if(isViewAttached()){
            // hasMore is the inverse of isLast, as in the timetable paging.
            mView.swapCompleteJob(page,data.getContent(),!data.isLast());
        }
    }

    @Override
    public void serviceError() {
        if(isViewAttached()){
            mView.dismissLoading();
            mView.serviceError();
        }
    }

    @Override
    public void gotoBindingClass(boolean isReBindStudent) {
        if(isViewAttached()){
            Bundle bundle = new Bundle();
            // The rebind flag travels to BindingClassActivity under the key re_bind_student.
            bundle.putBoolean("re_bind_student",isReBindStudent);
            mView.startActivity(BindingClassActivity.class,bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DOUBLE_TEACHER) {
            // Only a RESULT_OK reply to code 121 reloads the page data; any other result leaves
            // the screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                CommUtil.Log_e("作业提交更新");
                getPageData();
            }
        }
    }

    @Override
    public void gotoJobDetailActivity(Activity activity, JobBean jobBean) {
        if(isViewAttached()){
            // The job detail screen is started without a result, so unlike the requirement and
            // upload screens, returning from it triggers no reload.
            Intent intent = new Intent(activity,JobDetailActivity.class);
            intent.putExtra("job_bean",jobBean);
            activity.startActivity(intent);
        }
    }

    @Override
    public void gotoJobRequirementActivity(Activity activity, JobBean jobBean) {
        if(isViewAttached()){
            Intent intent = new Intent(activity,JobRequirementActivity.class);
            intent.putExtra("job_bean",jobBean);
            // Started for result code 121 so that a submitted job refreshes the page on return.
            activity.startActivityForResult(intent,DOUBLE_TEACHER);
        }
    }

    @Override
    public void gotoUploadJobActivity(Activity activity, JobBean jobBean) {
        if(isViewAttached()){
            Intent intent = new Intent(activity, UploadJobActivity.class);
            intent.putExtra("job_bean",jobBean);
            activity.startActivityForResult(intent,DOUBLE_TEACHER);
        }
    }

    @Override
    public void gotoCourseTimetable(Activity activity) {
        if(isViewAttached()){
            // The view starts this screen rather than the activity passed in; the same holds for
            // the task screen below.
            mView.startActivity(CourseTimetableActivity.class);
        }
    }

    @Override
    public void gotoTaskActivity(Activity activity) {
        if(isViewAttached()){
            mView.startActivity(DBTaskActivity.class);
        }
    }

    @Override
    public void gotoAboutDBTeacher(Activity activity) {
        if(isViewAttached()){
            // Builds the page address from the URL_BINDING_DOUBLE_TEACHER string resource and
            // opens it in WebActivity.
            WebActivity.StartWebActivity(activity,activity.getResources().getString(R.string.URL_BINDING_DOUBLE_TEACHER,"http://web.study-app.example")+1);
        }
    }
}
