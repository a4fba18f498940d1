/*
 * Supplies the home screen. getHomeInfor first shows a cached copy of the home data, then fetches
 * fresh data, trims and publishes it, writes it back to the cache and restarts a one-second timer.
 * Every minute the timer advances each course group by three items and republishes the groups
 * through mTypeCourse. getAppointment books a live course and publishes the reply through mResult.
 * Unsuccessful replies are reported through mCode with code EORROR.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.chatroom.lib.aiyi.bean.RequestBean;
import com.netease.nim.chatroom.lib.aiyi.util.Utils;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.TypeCourses;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SharePreferUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FHomViewModel extends BaseViewModel {

    /**
     * Last tick from the timer. It is 0 before the first tick and again after stopTimer, and
     * startTimer reads 0 as free to start.
     */
    long n = 0;
    /**
     * Switch period in ticks; with one tick per second, the groups rotate every 60 seconds.
     */
    int setp=60;
    Disposable mdisp;
    MutableLiveData<HomeData> mMsg;
    MutableLiveData<List<TypeCourses>> mTypeCourse;
    HomeData home;
    List<TypeCourses> result;
    public MutableLiveData<BaseContent> mResult;
    public MutableLiveData<BaseContent> GetAppointment() {
        return mResult;

    }
    public FHomViewModel(@NonNull Application application) {
        super(application);
        mMsg = new MutableLiveData<>();
        mTypeCourse = new MutableLiveData<>();
        mResult = new MutableLiveData<>();
    }

    public MutableLiveData<List<TypeCourses>> getTypeCourse(){
        return mTypeCourse;
    }


    /**
     * Returns mMsg at once; its value may be the cached copy, and it is replaced when the network
     * answers.
     */
    public MutableLiveData<HomeData> getHomeInfor(){
        RequestBean requstBean = Utils.getRequstBean("https://gw.learn-portal.example/doubleteacher/dtApp/artHomePage");
        // True when no cache row exists for the URL, so the first success inserts a row instead of
        // updating one.
        boolean needSave=false;
        if(requstBean!=null){
            // show the cached result until the network answers
            mMsg.setValue( JSON.toJavaObject(JSON.parseObject(requstBean.getResultJson()),HomeData.class));
        }else{
            needSave = true;
            requstBean = new RequestBean();
            requstBean.setUrl("https://gw.learn-portal.example/doubleteacher/dtApp/artHomePage");
        }
        String type ="normal";
        // Only the stage "double_teacher" yields "interest"; every other stage, "Arts_exam"
        // included, sends "normal".
        if(!TextUtils.equals(SharePreferUtil.getInstence().getStage(),"Arts_exam")&&TextUtils.equals(SharePreferUtil.getInstence().getStage(),"double_teacher")){
            type="interest";
        }
        // Effectively final copies, since the anonymous observer can capture only such locals.
        RequestBean finalRequstBean = requstBean;
        boolean finalNeedSave = needSave;
        RequestManager.getIntance().serviceV2().getHomeResult("https://gw.learn-portal.example/doubleteacher/dtApp/artHomePage",type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent<BaseMsg<HomeData>>>() {
                    @Override
                    public void onSuccess(BaseContent<BaseMsg<HomeData>> data) {
                        if(data!=null&&data.isStatus()){
                            if(data.getResult().isSucceed()){
                                madeData(data.getResult());
                                mMsg.setValue(data.getResult().getData());

                                // madeData has just disposed any old timer and set n to 0, so this
                                // starts a fresh one counting from zero.
                                startTimer();
                                // The cache stores the data as published, after madeData trimmed
                                // it, so the next cached display shows the trimmed lists.
                                finalRequstBean.setResultJson(JSON.toJSONString(mMsg.getValue()));
                                if(finalNeedSave){
                                    finalRequstBean.save();
                                }else{
                                    finalRequstBean.update(finalRequstBean.getId());
                                }
                            }else{
                                getCode().code =EORROR;
                                getCode().msg="服务器错误";
                                mCode.setValue(getCode());
                            }
                        }else{
                            getCode().code =EORROR;
                            getCode().msg="服务器错误";
                            mCode.setValue(getCode());
                        }
                    }
                });
        return mMsg;
    }
    /**
     * Prepares every course group in place before publishing. pageSize is the item count divided
     * by three, rounded down, and is computed before trimming. A list longer than five loses only
     * the item at index 5, so 7 items give pageSize 2 and leave 6.
     */
    private void madeData(BaseMsg<HomeData> data){
        home = data.getData();
        for(TypeCourses tp: home.getList()){
            if(tp.getData()!=null){
                tp.pageSize = tp.getData().size()/3;
                tp.cPage=0;
                if(tp.getData().size()>5){
                    tp.getData().remove(5);
                }
            }

        }
        // result is taken from every response, so switchData rotates the latest list.
        result = home.getList();


        // Cancels the timer from an earlier load so the rotation restarts with the new data.
        stopTimer();

    }

    /**
     * Does nothing while n is non-zero, that is, while a running timer has already ticked past
     * zero.
     */
    private void startTimer(){
        if(n!=0){
            return;
        }
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mdisp = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        n = aLong;
                        // interval emits 0, 1, 2 and so on, one per second. Tick 0 is skipped, and
                        // ticks 60, 120 and so on switch.
                        if(n>0&&n%setp==0){
                            switchData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    // advance every course group by three items, wrapping back to the start
    private void switchData(){
        if(home!=null){
            for(TypeCourses tp: result){
                if(tp.getData()==null||tp.getData().size()==0){
                    continue;
                }
                // With 5 items, startIndex goes from 0 to 3, then 3+3 = 6 reaches the size and it
                // wraps to 0.
                if((tp.startIndex+3)>=tp.getData().size()){
                    tp.startIndex = 0;
                }else{
                    tp.startIndex+=3;
                }
            }
        }
        mTypeCourse.setValue(result);
    }

    private void stopTimer(){
        n=0;
        if(mdisp!=null){
            mdisp.dispose();
        }
    }



    public void getAppointment(String liveCourseId){
        RequestManager.getIntance().serviceV2().getAppointment("https://gw.learn-portal.example/doubleteacher/liveCourseSchedule/appointment", liveCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> v2BaseMsg) {

                        // Only a content state equal to "Success" publishes the reply; a null
                        // content or another state reports EORROR through mCode.
                        if (v2BaseMsg.getContent() != null && v2BaseMsg.getContent().getState().equals("Success")) {
                            mResult.setValue(v2BaseMsg.getContent());
                        } else {
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        }
                    }
                });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the interval so it stops ticking once the ViewModel is cleared.
        stopTimer();
    }
}
