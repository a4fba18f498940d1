/*
 * Drives the dual-teacher study page for a logged-in user: checks whether a student is bound, then
 * loads job lists, student info and study detail, pushing each result to the presenter.
 * getPageData is the entry point. When nobody is logged in it reports an unbound view at once.
 * Otherwise it asks the server whether a student is bound and tells the presenter. Only if one is
 * bound does it start two requests without waiting for either: page 0 of submitted jobs and the
 * bound student's info. getJob, getStudyDetail and getStudentInfo each return silently with no
 * callback when logged out.
 */
package com.online.aiyi.aiyiart.study.model;

import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.DoubleTeacherContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.bean.v2.DTStudentInfo;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.StudyDetailBean;
import com.online.aiyi.net.RequestManager;

public class DoubleTeacherModel extends WatchUserModel implements DoubleTeacherContract.DoubleTeacherModel {

    public enum JobEvaluate {
        Evaluate, UnEvaluate
    }

    /**
     * Constant names are the type strings getJob sends and matches on: submitJob routes results to
     * swapCompleteJob and unSubmitJob to swapUnfinishedJob.
     */
    public enum JobType {
        submitJob, unSubmitJob;
    }

    public static BaseModel newInstance() {
        return new DoubleTeacherModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getJob(final DoubleTeacherContract.DoubleTeacherPresenter presenter, final int page, final String type) {
        if (!isLogin()) return;
        RequestManager.getIntance().getStudentJobList(type, page, new V2BaseObserver<ListData<JobBean>>() {
            @Override
            public void onSuccess(ListData<JobBean> bean) {
                // A type string matching neither constant still sends the request, but neither
                // branch runs, so its result reaches no presenter method.
                if (TextUtils.equals(type, JobType.submitJob.name())) presenter.swapCompleteJob(page, bean);
                else if (TextUtils.equals(type, JobType.unSubmitJob.name())) presenter.swapUnfinishedJob(page, bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                // The observer's error code is replaced by -1 here, unlike the other handlers in
                // this model, which pass their codes through.
                presenter.doNetError(true, -1, msg);
            }
        });
    }

    @Override
    public void getPageData(final DoubleTeacherContract.DoubleTeacherPresenter doubleTeacherPresenter) {
        if (!isLogin())
            doubleTeacherPresenter.swapStudyView(false);
        else RequestManager.getIntance().existsBindStudent(new V2BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                doubleTeacherPresenter.swapStudyView(bean);
                if (bean) {
                    // Only submitted jobs are loaded here; unfinished jobs arrive only when getJob
                    // is called with unSubmitJob.
                    getJob(doubleTeacherPresenter, 0, JobType.submitJob.name());
                    getStudentInfo(doubleTeacherPresenter);
                }
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                // A failed binding check reports serviceError rather than doNetError, so no error
                // code or throwable reaches the presenter.
                doubleTeacherPresenter.serviceError();
            }
        });
    }


    @Override
    public void getStudyDetail(final DoubleTeacherContract.DoubleTeacherPresenter presenter) {
        if (!isLogin()) return;
        RequestManager.getIntance().getStudyDetail(new V2BaseObserver<StudyDetailBean>() {
            @Override
            public void onSuccess(StudyDetailBean bean) {
                presenter.swapPageData(bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.serviceError();
            }
        });
    }

    @Override
    public void getStudentInfo(final DoubleTeacherContract.DoubleTeacherPresenter presenter) {
        if (!isLogin()) return;
        RequestManager.getIntance().getBindStudentInfo(new V2BaseObserver<DTStudentInfo>() {
            @Override
            public void onSuccess(DTStudentInfo bean) {
                presenter.swapStudentInfo(bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.serviceError();
            }
        });
    }
}
