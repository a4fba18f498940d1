/*
 * Drives the study tab: it shows or hides content by login state and sends the user to course
 * chat, the timetable or class binding. getDefaultData preloads the chat account id and
 * class-binding status without navigating. Each goto method first checks login, then either acts
 * on data the model already holds or asks the model. The model answers through swapCourseAskAccid
 * or swapBindClassStatus with a flag saying whether to navigate.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.study.contract.StudyContract;
import com.online.aiyi.aiyiart.study.model.StudyModel;
import com.online.aiyi.aiyiart.study.view.BindingClassActivity;
import com.online.aiyi.aiyiart.study.view.CourseTimetableActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.presenter.WatchUserPresenter;
import com.online.aiyi.util.CommUtil;

public class StudyPresenter extends WatchUserPresenter<StudyContract.StudyView, StudyContract.StudyModel>
        implements StudyContract.StudyPresenter{

    public StudyPresenter(StudyContract.StudyView view) {
        super(view);
    }

    @Override
    public StudyContract.StudyModel bindModel() {
        return (StudyModel) StudyModel.newInstance();
    }

    @Override
    public void getDefaultData() {
        // With false as the final flag, both swap callbacks open no screen.
        mModel.getCourseAskAccId(this, null, false);
        mModel.getBindClassStatus(this,false);
    }

    @Override
    public void swapCourseAskAccid(Activity activity, boolean isGoCourseAskActivity) {
        if (isGoCourseAskActivity && isViewAttached() && activity instanceof BaseActivity){
            CommUtil.goChart((BaseActivity) activity, mModel.getAccid(),null);
        }
    }

    @Override
    public void swapBindClassStatus(boolean isGoTimetable) {
        if (isGoTimetable && isViewAttached()){
            // The binding state is read after the model's reply: a bound user goes to the
            // timetable, and anyone else goes to the binding screen.
            if (mModel.isBindClass()) {
                mView.startActivity(CourseTimetableActivity.class);
            } else {
                mView.startActivity(BindingClassActivity.class);
            }
        }
    }

    @Override
    public synchronized void swapLogin() {
        mView.showStudyView(MyApp.getMyApp().isLogIn());
    }

    @Override
    public void gotoLoginActivity(Activity activity) {
        if (isViewAttached()){
            mView.startActivity(FastLoginActivity.class);
        }
    }

    /**
     * Sends a logged-out user to login, then returns true only when a user is logged in and the
     * view is still attached.
     */
    private boolean checkLogin(Activity activity){
        if (!mModel.isLogin()){
            gotoLoginActivity(activity);
        }
        return mModel.isLogin() && isViewAttached();
    }

    @Override
    public void gotoCourseAskActivity(Activity activity) {
        if (checkLogin(activity)){
            if (TextUtils.isEmpty(mModel.getAccid())){
                // With no chat id held yet, the model fetches one, and swapCourseAskAccid opens
                // the chat once it arrives.
                mModel.getCourseAskAccId(this, activity, true);
            } else {
                if (activity instanceof BaseActivity) {
                    CommUtil.goChart((BaseActivity) activity, mModel.getAccid(), null);
                }
            }
        }
    }

    @Override
    public void gotoCourseTimetable(Activity activity) {
        if (checkLogin(activity)){
            if (mModel.isBindClass()){
                mView.startActivity(CourseTimetableActivity.class);
            } else {
                mModel.getBindClassStatus(this,true);
            }
        }
    }
}
