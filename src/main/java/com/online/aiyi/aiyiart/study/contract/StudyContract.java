/*
 * Declares the roles for the study entry screen. The presenter asks the model for the class
 * binding status and a course-ask account id, and gets them back through swapBindClassStatus and
 * swapCourseAskAccid. It then tells the view whether to show the bound layout. The model also
 * exposes both values directly through isBindClass and getAccid.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;

import com.online.aiyi.base.contract.WatchUserContract;

public interface StudyContract {
    interface StudyView extends WatchUserContract.WatchUserView {
        void showStudyView(boolean isBindClass);
    }

    interface StudyModel extends WatchUserContract.WatchUserModel {
        void getBindClassStatus(StudyPresenter Presenter, boolean isLogin);

        void getCourseAskAccId(final StudyPresenter presenter, Activity activity, boolean isReLogin);

        boolean isBindClass();

        String getAccid();

    }

    interface StudyPresenter extends WatchUserContract.WatchUserPresenter<StudyView> {
        void getDefaultData();

        void gotoLoginActivity(Activity activity);

        void gotoCourseAskActivity(Activity activity);

        void swapBindClassStatus(boolean isBind);

        void swapCourseAskAccid(Activity activity,boolean isReLogin);

        void swapLogin();

        void gotoCourseTimetable(Activity aActivity);
    }
}
