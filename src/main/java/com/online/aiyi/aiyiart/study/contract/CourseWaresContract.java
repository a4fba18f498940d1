/*
 * Declares the roles for listing the coursewares of one course schedule. The presenter takes the
 * schedule id from the view, asks the model for that schedule, and passes its courseware list on
 * to the view.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.content.Context;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.ClassTimeTableBean;

import java.io.File;
import java.util.List;

public interface CourseWaresContract {
    interface CourseWaresView extends BaseView {

        void swapCourseWares(List<ClassTimeTableBean.CoursewaresBean> coursewares);

        String getCourseScheduleId();
    }

    interface CourseWaresModel extends BaseModel {
        void getCourseScheduleById(CourseWaresPresenter presenter, String courseScheduleId);

        File getPreviewParentFile();
    }

    interface CourseWaresPresenter extends Presenter<CourseWaresView> {
        void getCourseScheduleById();

        void gotoFilePreview(final Context context, ClassTimeTableBean.CoursewaresBean bean);

        /**
         * Receives the whole loaded schedule, while the view's swapCourseWares takes only its
         * coursewares list.
         */
        void swapCourseScheduleData(final ClassTimeTableBean data);

    }
}
