/*
 * Loads the home page, paged courses by grade, and course appointments, each through its own
 * LiveData. findHomeData shows a locally stored copy of the home page first, then replaces it and
 * the stored copy with the server result. findHomeGradeRsult pages through grade results 20 at a
 * time, deriving the next page from how many items are already held. Every failure and the end of
 * the list are reported through the shared mCode.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.netease.nim.chatroom.lib.aiyi.bean.RequestBean;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.msg.HomeGradeResult;
import com.online.aiyi.dbteacher.bean.msg.HomeResult;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndextVM extends BaseViewModel {



    MutableLiveData<HomeResult> mHomeResult = new MutableLiveData<>();
    MutableLiveData<HomeGradeResult> mHomeGradeResult = new MutableLiveData<>();
    MutableLiveData<BaseContent> mResult = new MutableLiveData<>();
    public MutableLiveData<BaseContent> GetAppointment() {return mResult;}

    public IndextVM(@NonNull Application application) {
        super(application);

    }

    public MutableLiveData<HomeResult> getHomeData(){
        return mHomeResult;
    }


    public MutableLiveData<HomeGradeResult> getmHomeGradeResult(){
        return mHomeGradeResult;
    }

    public void findHomeData(){
        // a cached copy is shown first, then replaced by the server result
        RequestBean requstBean = com.netease.nim.chatroom.lib.aiyi.util.Utils.getRequstBean("https://gw.school.example/doubleteacher/dtApp/homePage");
        // isSaveData is true only when nothing was stored yet, which decides below whether a good
        // response inserts a new record or updates the existing one by id.
        final boolean isSaveData;
        RequestBean requst;
        if(requstBean != null){
            isSaveData = false;
            // The stored JSON is parsed and posted at once, so the screen has data before the
            // network answers.
            mHomeResult.setValue(JSON.toJavaObject(JSON.parseObject(requstBean.getResultJson()),HomeResult.class));
            requst = requstBean;
        }else {
            isSaveData = true;
            requst = requstBean = new RequestBean();
            requst.setUrl("https://gw.school.example/doubleteacher/dtApp/homePage");
        }
        RequestManager.getIntance().serviceV2().getHomeData("https://gw.school.example/doubleteacher/dtApp/homePage").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent<HomeResult>>(){
                    @Override
                    public void onSuccess(BaseContent<HomeResult> homeResultV2BaseMsg) {
                        // Only a non-null, status-true response with a result replaces the shown
                        // data and the cache. Otherwise the cached copy stays and EORROR is posted.
                        if(homeResultV2BaseMsg != null && homeResultV2BaseMsg.isStatus() && homeResultV2BaseMsg.getResult() != null){
                            mHomeResult.setValue(homeResultV2BaseMsg.getResult());
                            requst.setResultJson(JSON.toJSONString(homeResultV2BaseMsg.getResult()));
                            // The stored record's time is the current epoch milliseconds as a
                            // string.
                            requst.setCreatTime(System.currentTimeMillis()+"");
                            if(isSaveData){
                                requst.save();
                            }else {
                                requst.update(requst.getId());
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
     * Pages hold 20 items. With no earlier result, totalPage stays 0, so a load-more call posts
     * NOMORE and sends no request.
     */
    public void findHomeGradeRsult(boolean isLoadMore,String grade){
        int nextPage = 0;
        int totalPage = 0;
        if(mHomeGradeResult.getValue() != null) {
            // totalPage comes from the last posted result, so it reflects the server's count as of
            // the previous response.
            totalPage = mHomeGradeResult.getValue().getPages().getTotalPages();
        }
        if(isLoadMore){
            if(mHomeGradeResult.getValue() != null) {
                // The next zero-based page is the number of items held divided by 20. For example,
                // 40 items give page 2; if totalPages is 3 the request goes out, and if it is 2
                // NOMORE is posted.
                nextPage = mHomeGradeResult.getValue().getPages().getContent().size() / 20;
            }
            if(nextPage >= totalPage){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }

        RequestManager.getIntance().serviceV2().getGradePage("https://gw.school.example/doubleteacher/dtApp/findMicroCourseByGrade",
                grade,nextPage+"","20").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent<HomeGradeResult>>(){
                    @Override
                    public void onSuccess(BaseContent<HomeGradeResult> homeGradeResultV2BaseMsg) {
                        // A load-more adds the new items into the held result and posts that same
                        // object again; a refresh posts the server object in place of the old one.
                        if(homeGradeResultV2BaseMsg != null && homeGradeResultV2BaseMsg.isStatus() && homeGradeResultV2BaseMsg.getResult() != null){
                            HomeGradeResult liveListData = mHomeGradeResult.getValue();
                            if(isLoadMore){
                                liveListData.getPages().getContent().addAll(homeGradeResultV2BaseMsg.getResult().getPages().getContent());
                                mHomeGradeResult.setValue(liveListData);
                            }else {
                                mHomeGradeResult.setValue(homeGradeResultV2BaseMsg.getResult());
                            }
                            // NOMORE is posted after the data, so the list is already updated when
                            // the footer closes as finished.
                            if(homeGradeResultV2BaseMsg.getResult().getPages().isLast()){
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
     * Only content whose state equals Success is posted to mResult, and missing content or any
     * other state becomes EORROR.
     */
    public void getAppointment(String couserId) {

        RequestManager.getIntance().serviceV2().getAppointment("https://gw.school.example/doubleteacher/liveCourseSchedule/appointment", couserId).subscribeOn(Schedulers.io())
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
