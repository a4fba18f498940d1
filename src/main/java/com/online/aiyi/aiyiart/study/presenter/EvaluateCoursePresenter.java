/*
 * Loads the evaluation question titles and the per-title question data from EvaluateCourseModel
 * and hands them to the view. It then serialises the view's answers with Gson and submits them.
 * The requestEvaluate flag travels through the model and back into evaluateSuccess, where it
 * decides whether the outcome is shown to the user.
 */
package com.online.aiyi.aiyiart.study.presenter;

import com.google.gson.Gson;
import com.online.aiyi.aiyiart.study.contract.EvaluateCourseContract;
import com.online.aiyi.aiyiart.study.model.EvaluateCourseModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;
import com.online.aiyi.util.CommUtil;

import java.util.Arrays;

public class EvaluateCoursePresenter extends BasePresenter<EvaluateCourseContract.EvaluateCourseView,EvaluateCourseContract.EvaluateCourseModel> implements EvaluateCourseContract.EvaluateCoursePresenter {

    public EvaluateCoursePresenter(EvaluateCourseContract.EvaluateCourseView courseContractView){
        super(courseContractView);
    }

    @Override
    public EvaluateCourseContract.EvaluateCourseModel bindModel() {
        return (EvaluateCourseContract.EvaluateCourseModel) EvaluateCourseModel.newInstance();
    }

    @Override
    public void getPageData() {
        mModel.getEvaluatePageList(this);
    }

    @Override
    public void swapPageData(String[] titles) {
        if(isViewAttached()){
            // Arrays.asList wraps the array as a fixed-size list, so the view cannot add or remove
            // titles from it.
            mView.swapPageDate(Arrays.asList(titles));
        }
    }

    @Override
    public void swapPageListData(String title,CourseEvaluteQsBean qsBean) {
        if(isViewAttached()){
            mView.swapPageDateList(title,qsBean);
        }
    }

    @Override
    public void evaluateCourse(boolean requestEvaluate) {
        if(isViewAttached()){
            // The schedule id and the answer list are combined into one EvaluateBean and sent to
            // the model as a single JSON string.
            EvaluateCourseModel.EvaluateBean evaluateBean = new EvaluateCourseModel.EvaluateBean(mView.getCourseScheduleId(),mView.getEvaluateList());
            String json = new Gson().toJson(evaluateBean);
            CommUtil.Log_e(json);
            mModel.evaluateCourse(this,json,requestEvaluate);
        }
    }

    @Override
    public void evaluateSuccess(boolean evaluateSuccess, boolean requestEvaluate) {
        if(isViewAttached()){
            // Without requestEvaluate the view is told false with no toast, whatever the result.
            // With it, success shows a toast and reports true, while failure shows a toast and
            // does not call evaluateSuccess on the view.
            if(requestEvaluate){
                if(evaluateSuccess){
                    mView.showToast("评价课程成功");
                    mView.evaluateSuccess(true);
                }else{
                    mView.showToast("评价课程失败");
                }
            }else{
                mView.evaluateSuccess(false);
            }

        }
    }
}
