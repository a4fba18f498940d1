/*
 * Drives the course timetable screen. It translates the view's filter keys into the model's
 * scheduleStatus names before requesting a page, and translates them back when the page arrives,
 * so the view only deals with its own keys. It also builds the filter option lists from the
 * model's enums and launches the evaluation and courseware screens. A successful evaluation comes
 * back through onActivityResult, which reloads from page 0.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.study.contract.CourseTimetableContract;
import com.online.aiyi.aiyiart.study.model.CourseTimetableModel;
import com.online.aiyi.aiyiart.study.view.CourseWaresActivity;
import com.online.aiyi.aiyiart.study.view.EvaluateCourseActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v2.ListData;

import java.util.ArrayList;
import java.util.List;

public class CourseTimetablePresenter extends BasePresenter<CourseTimetableContract.CourseTimetableView,CourseTimetableContract.CourseTimetableModel> implements CourseTimetableContract.CourseTimetablePresenter {

    /**
     * 评价课程请求码
     */
    private static final int COURSE_TIME_TABLE = 17;

    public CourseTimetablePresenter(CourseTimetableContract.CourseTimetableView courseTimetableView){
        super(courseTimetableView);
    }

    @Override
    public CourseTimetableContract.CourseTimetableModel bindModel() {
        return (CourseTimetableContract.CourseTimetableModel) CourseTimetableModel.newInstance();
    }

    @Override
    public void getTimeTable(int page) {
        if(isViewAttached()){
            // The loading state shown here is dismissed in swapTimeTable once the page arrives.
            mView.showLoading(false,"");
            String status = mView.getScheduleStatus();
            // Any key other than all or unfinished, including null, maps to Completed; for
            // example, finish becomes Completed.name().
            if(TextUtils.equals(status,"all")){
                status = CourseTimetableModel.scheduleStatus.All.name();
            }else if(TextUtils.equals(status,"unfinished")){
                status = CourseTimetableModel.scheduleStatus.NoStart.name();
            }else{
                status = CourseTimetableModel.scheduleStatus.Completed.name();
            }
            mModel.getTimeTable(this,mView.getRankDate(),status,page);
        }
    }

    @Override
    public void swapTimeTable(String status,ListData<ClassTimeTableBean> data, int page) {
        if(isViewAttached()){
            // Reverses the mapping in getTimeTable. Anything other than All or NoStart, including
            // Starting, comes back as finish, so the view only ever receives all, unfinished or
            // finish.
            if (TextUtils.equals(status, CourseTimetableModel.scheduleStatus.All.name())) {
                status = "all";
            }else if(TextUtils.equals(status, CourseTimetableModel.scheduleStatus.NoStart.name())){
                status = "unfinished";
            }else{
                status = "finish";
            }

            // The total count is sent as text, and the hasMore flag is the inverse of isLast, so
            // the last page stops further loading.
            mView.setTotalLesson(status,String.valueOf(data.getTotalElements()));
            mView.swapTimeTable(status,data.getContent(),page,!data.isLast());
            mView.dismissLoading();
        }
    }

    @Override
    public List<LevelBean> getScheduleStatus() {
        List<LevelBean> data = new ArrayList<>();
        for (CourseTimetableModel.scheduleStatus status :
                CourseTimetableModel.scheduleStatus.values()) {
            // Starting is left out of the filter options, so the list has one entry fewer than the
            // enum.
            if(status == CourseTimetableModel.scheduleStatus.Starting){
                continue;
            }
            // Each option shows the enum's remark, carries its name as the value, and starts
            // unselected.
            data.add(new LevelBean(status.getRemark(),status.name(),null,false));
        }
        return data;
    }

    @Override
    public List<LevelBean> getRankDate() {
        List<LevelBean> data = new ArrayList<>();
        for (CourseTimetableModel.rankDate date :
                CourseTimetableModel.rankDate.values()) {
            // Unlike the status list, every rankDate value becomes an option.
            data.add(new LevelBean(date.getRemark(),date.name(),null,false));
        }
        return data;
    }

    @Override
    public void gotoEvaluateCourse(Activity activity, ClassTimeTableBean bean) {
        if(isViewAttached()){

            Intent intent = new Intent(activity, EvaluateCourseActivity.class);
            // The whole bean is passed as an extra, which requires ClassTimeTableBean to be
            // Parcelable or Serializable.
            intent.putExtra("course_table",bean);
            // Started for a result with request code 17 so that onActivityResult can recognise the
            // return.
            activity.startActivityForResult(intent,COURSE_TIME_TABLE);
        }
    }

    @Override
    public void gotoCourseWaresActivity(Activity activity, ClassTimeTableBean bean) {
        // Unlike evaluation, this launch does not check isViewAttached and expects no result; only
        // the schedule id is passed.
        Intent intent = new Intent(activity,CourseWaresActivity.class);
        intent.putExtra("target_id",bean.getId());
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == COURSE_TIME_TABLE) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads from page 0 so the newly evaluated lesson shows its updated state.
                getTimeTable(0);
            }
        }
    }

}
