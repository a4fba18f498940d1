/*
 * Loads a course evaluation form and submits the answers. getEvaluatePageList fetches the list of
 * evaluation object types and gives the whole array to the presenter. It then issues one
 * question-list request per type. A reply of three types therefore leads to three more requests,
 * whose results arrive through swapPageListData tagged with their type, in whatever order they
 * finish. evaluateCourse posts a JSON string built by the caller. The nested beans hold a schedule
 * id and a list of question-id and score pairs.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.EvaluateCourseContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import java.util.Arrays;
import java.util.List;

public class EvaluateCourseModel implements EvaluateCourseContract.EvaluateCourseModel{

    public static BaseModel newInstance(){
        return new EvaluateCourseModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getEvaluatePageList(final EvaluateCourseContract.EvaluateCoursePresenter presenter) {
        RequestManager.getIntance().getEvaluateObjTypeList(new V2BaseObserver<String[]>() {
            @Override
            public void onSuccess(String[] bean) {
                CommUtil.Log_e(Arrays.toString(bean));
                presenter.swapPageData(bean);
                // Question lists are requested only after swapPageData has run, so the presenter
                // already holds every type before any per-type reply comes back.
                for (String b:bean)getEvaluatePageQSList(presenter,b);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true, errCode, msg);
            }
        });
    }

    @Override
    public void getEvaluatePageQSList(final EvaluateCourseContract.EvaluateCoursePresenter presenter,final String evaluateObjType) {
        RequestManager.getIntance().getCourseScheduleEvaluteQstList(evaluateObjType, new V2BaseObserver<CourseEvaluteQsBean>() {
            @Override
            public void onSuccess(CourseEvaluteQsBean bean) {
               // evaluateObjType is captured per request, so each reply can be matched to its type
               // even when replies arrive out of order.
               presenter.swapPageListData(evaluateObjType,bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true, errCode, msg);
            }
        });
    }

    @Override
    public void evaluateCourse(final EvaluateCourseContract.EvaluateCoursePresenter presenter, String json,final boolean toast) {
        // When toast is false a failed submission is dropped with no callback at all; success
        // always reaches evaluateSuccess with the flag passed through, and a shown failure uses
        // doNetError with the first flag false.
        RequestManager.getIntance().evaluateCourse(json, new V2BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                presenter.evaluateSuccess(bean,toast);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                if (toast)presenter.doNetError(false,errCode,msg);
            }
        });
    }

    /**
     * Pairs one course schedule id with its list of answered questions; it has no getters or
     * setters.
     */
    public static class EvaluateBean{
        private String courseScheduleId;
        private List<EvaluateItemBean> courseScheduleEvaluateModelList;
        public EvaluateBean(String courseScheduleId, List<EvaluateItemBean> courseScheduleEvaluateModelList) {
            this.courseScheduleId = courseScheduleId;
            this.courseScheduleEvaluateModelList = courseScheduleEvaluateModelList;
        }
    }

    /**
     * One answer: a question id and its score, both kept as strings.
     */
    public static class EvaluateItemBean{
        private String courseScheduleEvaluateQstId;
        private String score;

        public EvaluateItemBean(String courseScheduleEvaluateQstId, String score) {
            this.courseScheduleEvaluateQstId = courseScheduleEvaluateQstId;
            this.score = score;
        }

        public String getCourseScheduleEvaluateQstId() {
            return courseScheduleEvaluateQstId;
        }

        public void setCourseScheduleEvaluateQstId(String courseScheduleEvaluateQstId) {
            this.courseScheduleEvaluateQstId = courseScheduleEvaluateQstId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
