/*
 * Pages through live course schedules filtered by type, course status and start date, 20 per page,
 * and books a course by id. The page and totalPage fields persist between calls: a refresh resets
 * page to 0 and a load-more advances it. The result of each call is posted to mLiveCourses or
 * mResult. End of list and failures go to the shared mCode.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveCourseVM extends BaseViewModel {

    MutableLiveData<ListData<HomeLiveCourse>> mLiveCourses = new MutableLiveData<>();
    /**
     * Zero-based index of the last page requested, shared by all findLiveCourse calls whatever
     * their filters.
     */
    int page = 0;
    /**
     * Refreshed from the held list at each call, so it stays 0 until a first page has arrived.
     */
    int totalPage = 0;
    public MutableLiveData<BaseContent> mResult = new MutableLiveData<>();
    public LiveCourseVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<HomeLiveCourse>> LiveCourse(){
        return mLiveCourses;
    }

    public MutableLiveData<BaseContent> GetAppointment(){
        return mResult;
    }
    public void findLiveCourse(String type,String couseStatus, String startDate,boolean isLoadMore){
        if(mLiveCourses.getValue() != null){
            // With no list held yet totalPage stays at its previous value, which is 0 at first, so
            // an early load-more posts NOMORE.
            totalPage = mLiveCourses.getValue().getTotalPages();
        }
        if(isLoadMore){
            // page advances before the check. For example, with totalPage 3 and page 2, a
            // load-more moves page to 3 and posts NOMORE without a request. Only a refresh resets
            // page to 0.
            page ++;
            if(page >= totalPage){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else {
            page = 0;
        }
        // The page field's current value is sent as the page number, with a fixed page size of 20.
        RequestManager.getIntance().serviceV2().getLiveList("https://gw.school.example/doubleteacher/liveCourseSchedule/findByCourseStatus",couseStatus,type,startDate,page+"","20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<ListData<HomeLiveCourse>>(){

                    @Override
                    public void onSuccess(ListData<HomeLiveCourse> strings) {
                        if(strings != null && strings.getContent() != null){
                            ListData<HomeLiveCourse> liveListData = mLiveCourses.getValue();
                            // A load-more appends into the held list and reposts it; when nothing
                            // is held yet, the response becomes the whole list.
                            if(isLoadMore && liveListData != null) {
                                liveListData.getContent().addAll(strings.getContent());
                                mLiveCourses.setValue(liveListData);
                            }else {
                                mLiveCourses.setValue(strings);
                            }
                            // isLast on the response posts NOMORE even after a refresh, so a
                            // single short page disables further loading at once.
                            if(strings.isLast()){
                                getCode().code = NOMORE;
                                mCode.setValue(getCode());
                            }
                        }else {
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        }
                    }
                });
    }

    /**
     * Posts the content to mResult only when its state equals Success; missing content or any
     * other state becomes EORROR.
     */
    public void getAppointment(String couserId) {
        RequestManager.getIntance().serviceV2().getAppointment("https://gw.school.example/doubleteacher/liveCourseSchedule/appointment",couserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> baseMsg) {
                        if (baseMsg.getContent() == null || !baseMsg.getContent().getState().equals("Success")) {
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        } else {
                            mResult.setValue(baseMsg.getContent());
                        }
                    }
                });
    }



}
