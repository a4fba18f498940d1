/*
 * Fetches and caches two server values for the study presenter: the account id used for course
 * questions, and whether the student is bound to a class. Each fetch stores its result in a field
 * and then calls the presenter back, which reads it through getAccid or isBindClass. Until a fetch
 * succeeds, the getters return the defaults of an empty string and false.
 */
package com.online.aiyi.aiyiart.study.model;

import android.app.Activity;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.StudyContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.model.WatchUserModel;
import com.online.aiyi.net.RequestManager;

public class StudyModel extends WatchUserModel implements StudyContract.StudyModel {

    private boolean bindClass = false;
    private String accid = "";

    public static BaseModel newInstance(){
        return new StudyModel();
    }

    @Override
    public boolean isLogin(){
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getCourseAskAccId(StudyContract.StudyPresenter mPresenter, Activity activity, boolean click){

        RequestManager.getIntance().getAccid(new V2BaseObserver<String>() {
            @Override
            public void onSuccess(String accid) {
                StudyModel.this.accid = accid;
                mPresenter.swapCourseAskAccid(activity,click);
            }

            @Override
            public void onFailed(int code, Throwable error) {
                // Failures are reported only when the request came from a user click. Background
                // fetches fail silently and leave the cached accid unchanged.
                if(click){
                    mPresenter.doNetError(true,code,error);
                }
            }
        });

    }

    @Override
    public void getBindClassStatus(StudyContract.StudyPresenter mPresenter, boolean click){

        // Without a login no request is sent and the presenter is not called back, so bindClass
        // keeps its previous value.
        if(!isLogin()){
            return;
        }

        RequestManager.getIntance().existsBindStudent(new V2BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                StudyModel.this.bindClass = aBoolean;
                mPresenter.swapBindClassStatus(click);
            }

            @Override
            public void onFailed(int code, Throwable error) {
                // As with the accid fetch, only click-driven failures reach the presenter's error
                // handling.
                if(click){
                    mPresenter.doNetError(true,code,error);
                }
            }
        });
    }

    @Override
    public boolean isBindClass() {
        return bindClass;
    }

    @Override
    public String getAccid() {
        return accid;
    }
}
