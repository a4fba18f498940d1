/*
 * Declares the timetable screen's roles. The presenter reads the rank date and schedule status
 * filters from the view and passes them with a page number to the model. It then hands each
 * fetched page back to the view. The presenter also supplies the option lists for both filters and
 * opens the courseware and evaluation screens for a chosen entry.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v2.ListData;

import java.util.List;

public interface CourseTimetableContract {
    interface CourseTimetableView extends BaseView {
        String getRankDate();

        String getScheduleStatus();

        /**
         * isAppend tells the view whether the given list extends the entries already shown or
         * replaces them.
         */
        void swapTimeTable(String lastTimestamp, List<ClassTimeTableBean> classTimeTableBeanList, int page, boolean isAppend);

        void setTotalLesson(String totalLesson, String alreadyusedLesson);
    }

    interface CourseTimetableModel extends BaseModel {
        void getTimeTable(CourseTimetablePresenter presenter, String rankDate, String scheduleStatus, int page);


    }

    interface CourseTimetablePresenter extends Presenter<CourseTimetableView> {
        void getTimeTable(int page);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        void gotoCourseWaresActivity(Activity aActivity, ClassTimeTableBean classTimeTableBean);

        void gotoEvaluateCourse(Activity activity, ClassTimeTableBean bean);

        /**
         * Takes the wrapped ListData result, unlike the view's method of the same name, which
         * takes a plain list plus an append flag.
         */
        void swapTimeTable(String lastTimestamp, ListData<ClassTimeTableBean> data, int page);

        List<LevelBean> getRankDate();

        List<LevelBean> getScheduleStatus();
    }
}
