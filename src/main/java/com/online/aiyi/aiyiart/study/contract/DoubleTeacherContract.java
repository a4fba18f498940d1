/*
 * Declares the roles behind a study screen built on the watch-user contract. The presenter loads
 * page data, study detail, student info and job lists through the model. Each model method takes
 * the presenter, so results arrive through the presenter's swap methods. The view then shows the
 * student's name, class and number, completed jobs page by page, and either the bound or unbound
 * layout. Navigation methods open job upload, detail and requirement screens, class binding, the
 * timetable and related pages.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;
import android.content.Intent;

import com.online.aiyi.base.contract.WatchUserContract;
import com.online.aiyi.bean.v2.DTStudentInfo;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.StudyDetailBean;

import java.util.List;

public interface DoubleTeacherContract {
    interface DoubleTeacherView extends WatchUserContract.WatchUserView {
        void swapCompleteJob(int page, List<JobBean> list, boolean hasMore);

        void setStudentName(String studentName);

        void setStudentClass(String clssName);

        void setStudentNumber(String number);

        void showBindView(boolean isBindClass);

        void serviceError();
    }

    interface DoubleTeacherModel extends WatchUserContract.WatchUserModel {
        void getJob(DoubleTeacherPresenter presenter, int page, String finish);

        void getStudentInfo(DoubleTeacherPresenter presenter);

        void getPageData(DoubleTeacherPresenter presenter);

        void getStudyDetail(DoubleTeacherPresenter presenter);
    }

    interface DoubleTeacherPresenter extends WatchUserContract.WatchUserPresenter<DoubleTeacherView> {

        void serviceError();

        void gotoUploadJobActivity(Activity activity, JobBean bean);

        void getPageData();

        void getStudyDetail();

        void swapUnfinishedJob(int page, ListData<JobBean> data);

        void swapStudentInfo(DTStudentInfo data);

        /**
         * Completed and unfinished jobs arrive through separate swap methods, but the view
         * declares only swapCompleteJob.
         */
        void swapCompleteJob(int page, ListData<JobBean> data);

        void gotoTaskActivity(Activity activity);

        void gotoJobDetailActivity(Activity activity, JobBean bean);

        void gotoJobRequirementActivity(Activity activity, JobBean bean);

        void gotoBindingClass(boolean isReBind);

        void gotoAboutDBTeacher(Activity aActivity);


        void gotoCourseTimetable(Activity aActivity);

        void getCompleteJob(int page);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void swapPageData(StudyDetailBean data);

        void swapStudyView(boolean isBindClass);
    }
}
