/*
 * Declares the roles for evaluating one course schedule. The presenter loads the list of question
 * pages, then each page's questions by page id, and the view supplies the answered items.
 * Submitting sends the evaluation for the view's schedule id with an anonymity flag, and the
 * outcome comes back through evaluateSuccess.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;

import java.util.List;

public interface EvaluateCourseContract {
    interface EvaluateCourseView extends BaseView {

        String getCourseScheduleId();

        void swapPageDateList(String pageId, CourseEvaluteQsBean data);

        void swapPageDate(List<String> data);

        void evaluateSuccess(boolean isSuccess);

        /**
         * Returns item beans nested in the model implementation class. They are referenced by full
         * name because that class shares its simple name with the nested model interface below.
         */
        List<com.online.aiyi.aiyiart.study.model.EvaluateCourseModel.EvaluateItemBean> getEvaluateList();

    }

    interface EvaluateCourseModel extends BaseModel {
        void getEvaluatePageList(EvaluateCoursePresenter presenter);

        void getEvaluatePageQSList(EvaluateCoursePresenter presenter, String pageId);

        void evaluateCourse(EvaluateCoursePresenter Presenter, String courseScheduleId, boolean isAnonymous);
    }

    interface EvaluateCoursePresenter extends Presenter<EvaluateCourseView> {
        void getPageData();

        void swapPageData(String[] pages);

        void swapPageListData(String pageId, CourseEvaluteQsBean data);

        void evaluateCourse(boolean isAnonymous);

        void evaluateSuccess(boolean isSuccess, boolean isAnonymous);
    }
}
