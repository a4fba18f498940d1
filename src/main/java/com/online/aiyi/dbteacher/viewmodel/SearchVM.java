/*
 * Backs a search screen and related lists. It caches and refreshes an app config, pages micro
 * courses by category and by play history, runs keyword searches for live courses, micro courses,
 * courses and teachers, and sends an appointment request for an id. Each list keeps its own page
 * counter and its own LiveData. Each request runs on an io thread and delivers its result on the
 * main thread, where the result replaces the held value or, on load-more, is appended to it. The
 * end of the data and errors are reported through the code object from the base view model, posted
 * via mCode.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.chatroom.lib.aiyi.bean.RequestBean;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.util.Utils;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.TeacherBean;
import com.online.aiyi.dbteacher.bean.msg.ConfigResult;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class SearchVM extends BaseViewModel{
    /**
     * Page state for findMicroList; page4 is 0-based and totalPage4 is read from the held
     * microList before each call.
     */
    int page4 = 0;
    int totalPage4 = 0;

    /**
     * Page state for findMicroHistory, kept the same way against microHistoryList.
     */
    int page5 = 0;
    int totalPage5 = 0;

    /**
     * Page counter for searchTeacher; it is 1-based and reset to 1 on refresh, and it has no
     * matching total because the end is found by comparing the list size with the reported total.
     */
    int page3 = 1;

    /**
     * Page state for searchLive, read from mLiveContent.
     */
    int page2 = 0;
    int totalPage2 = 0;

    /**
     * Page state for searchMicro, read from mMicroContent.
     */
    int page1 = 0;
    int totalPage1 = 0;
    /**
     * Used only by searchCourse: currentPage is 0-based, totalPage comes from the last successful
     * response, and start is the item offset sent to the server, currentPage times 16.
     */
    int currentPage, totalPage, start;
    /**
     * Each LiveData below is fed by exactly one request method and exposed by exactly one getter.
     */
    MutableLiveData<ConfigResult> mConfigRsult = new MutableLiveData<>();
    MutableLiveData<ListData<MicroCourse>> mMicroContent = new MutableLiveData<>();
    MutableLiveData<ListData<HomeLiveCourse>> mLiveContent = new MutableLiveData<>();
    MutableLiveData<BaseListData<Course>> mSearch = new MutableLiveData<>();
    MutableLiveData<List<TeacherBean>> mTeacherContent = new MutableLiveData<>();
    MutableLiveData<ListData<MicroCourse>> microList = new MutableLiveData<>();
    MutableLiveData<ListData<MicroCourse>> microHistoryList = new MutableLiveData<>();
    MutableLiveData<BaseContent> mResult = new MutableLiveData<>();
    public SearchVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ConfigResult> getConfigResult(){
        return mConfigRsult;
    }

    public MutableLiveData<ListData<MicroCourse>> microConent(){
        return mMicroContent;
    }

    public MutableLiveData<ListData<HomeLiveCourse>> liveContent(){
        return mLiveContent;
    }

    public MutableLiveData<BaseListData<Course>> courseContent(){
        return mSearch;
    }

    public MutableLiveData<List<TeacherBean>> teacherContent(){
        return mTeacherContent;
    }

    public MutableLiveData<ListData<MicroCourse>> microList(){
        return microList;
    }

    public MutableLiveData<ListData<MicroCourse>> microHistroy(){
        return microHistoryList;
    }

    public MutableLiveData<BaseContent> GetAppointment(){
        return mResult;
    }

    /**
     * Serves the config from a stored copy first and goes to the network only when no copy exists
     * or isForce is true; a stored copy is posted at once, so observers may see it and then the
     * fresh value.
     */
    public void findConfigResult(boolean isForce){
        final RequestBean finalConfigBean;
        // needSave tells the callback whether to insert a new record or update the stored one.
        boolean needSave   = false;
        RequestBean configBean = Utils.getRequstBean("https://gw.api.example/doubleteacher/dtApp/config");
        if (configBean!=null){
            // The stored JSON is parsed back into ConfigResult and posted before any request is
            // made.
            mConfigRsult.setValue(JSON.toJavaObject(JSON.parseObject(configBean.getResultJson()),ConfigResult.class));
        }
        // With a stored copy and isForce false, the method returns right after posting that copy.
        if (configBean==null|| isForce){
            if (configBean==null){
                needSave = true;
                configBean = new RequestBean();
                configBean.setUrl("https://gw.api.example/doubleteacher/dtApp/config");
            }
        }else{
            return;
        }
        // configBean and needSave are reassigned above, so final copies are taken for the
        // anonymous observer to capture.
        final boolean finalNeedSave = needSave;
        finalConfigBean = configBean;
        RequestManager.getIntance().serviceV2().getConfigInf("https://gw.api.example/doubleteacher/dtApp/config").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<BaseContent<ConfigResult>>(){
            @Override
            public void onSuccess(BaseContent<ConfigResult> result) {
                // A null result or a false status leaves both the posted value and the stored copy
                // untouched.
                if (result==null||!result.isStatus()){
                    return;
                }
                mConfigRsult.setValue(result.getResult());
                // On each successful fetch the creation time is stamped with the current time in
                // milliseconds, as a string.
                finalConfigBean.setCreatTime(System.currentTimeMillis()+"");
                finalConfigBean.setResultJson(JSON.toJSONString(result.getResult()));
                LogUtill.Log_i("configResult:%s",finalConfigBean.getResultJson());
                // A record created in this call is saved as new; a record loaded from storage is
                // updated by its id.
                if (finalNeedSave){
                    finalConfigBean.save();
                }else{
                    finalConfigBean.update(finalConfigBean.getId());
                }
            }
        });
    }

    /**
     * Pages micro courses for a category and tag, 20 per page, into microList.
     */
    public void findMicroList(String categoryId
        ,String tagId
        ,final boolean isLoadMore){
        if (microList.getValue()!=null){
            totalPage4 = microList.getValue().getTotalPages();
        }
        if (isLoadMore){
            // page4 advances before the check and the request, and it is not moved back on NOMORE
            // or on a failed request; only a refresh sets it to 0.
            page4++;
            // With totalPage4 of 4, only pages 0 to 3 are requested. The next load-more posts code
            // NOMORE.
            if (page4>=totalPage4){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else{
            page4 = 0;
        }
        RequestManager.getIntance().serviceV2().getMicroList(
                "https://gw.api.example/doubleteacher/microCourse/getListByCourseType"
                ,categoryId
                ,tagId
                ,page4+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<ListData<MicroCourse>>(){
            @Override
            public void onSuccess(ListData<MicroCourse> datas) {
                // A null response or null content is dropped with no code posted.
                if (datas==null||datas.getContent()==null){
                    return;
                }
                Iterator<MicroCourse> it = datas.getContent().iterator();
                while(it.hasNext()){
                    MicroCourse microCourse = it.next();
                    // Entries whose course URL is null or empty are removed before merging, so a
                    // page may hold fewer than 20 items.
                    if (TextUtils.isEmpty(microCourse.getCourseUrl())){
                        it.remove();
                    }
                }
                ListData<MicroCourse> currentDatas = microList.getValue();
                if (isLoadMore&&currentDatas!=null){
                    currentDatas.getContent().addAll(datas.getContent());
                    microList.setValue(currentDatas);
                }else{
                    microList.setValue(datas);
                }
                // isLast from the response posts NOMORE in addition to the page-count check made
                // before the request.
                if (datas.isLast()){
                    getCode().code = NOMORE;
                    mCode.setValue(getCode());
                }
            }
        });
    }

    /**
     * Pages the play history, 20 per page, into microHistoryList; unlike findMicroList it keeps
     * entries without a course URL.
     */
    public void findMicroHistory(final boolean isLoadMore){
        if (microHistoryList.getValue()!=null){
            totalPage5 = microHistoryList.getValue().getTotalPages();
        }
        if (isLoadMore){
            page5++;
            if(page5>=totalPage5){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else{
            page5 = 0;
        }
        RequestManager.getIntance().serviceV2().getPlayList(
                "https://gw.api.example/doubleteacher/microCourse/getPlayHistory"
                ,page5+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<ListData<MicroCourse>>(){
            @Override
            public void onSuccess(ListData<MicroCourse> listData) {
                // Only a null response is dropped; the content list is used as returned.
                if (listData == null){
                    return;
                }
                ListData<MicroCourse> currentData = microHistoryList.getValue();
                if (isLoadMore&&currentData!=null){
                    currentData.getContent().addAll(listData.getContent());
                    microHistoryList.setValue(currentData);
                }else{
                    microHistoryList.setValue(listData);
                }
                if(listData.isLast()){
                    getCode().code = NOMORE;
                    mCode.setValue(getCode());
                }
            }
        });
    }

    /**
     * Routes a search by the status string: "Live", "MicroCourse", "Course" and "Teacher" each
     * select their own search method, and isLoadMore is passed through unchanged.
     */
    public void doSearch(String tagId
            ,String keyWord
            ,String status
            ,boolean isLoadMore){
        // The types are final locals, so the second switch can use them as case labels.
        final int CPAGE_TYPE=2,TPAGE_TYPE=3;
        final int MPAGE_TYPE=1,LPAGE_TYPE=0;
        int pageType = -1;
        // A switch on a null status throws NullPointerException; an unknown string leaves pageType
        // at -1, matches no case, and the call does nothing.
        switch (status){
            case "Live"://LPAGE_TYPE
                pageType = 0;
                break;
            case "MicroCourse"://MPAGE_TYPE
                pageType = 1;
                break;
            case "Course"://CPAGE_TYPE
                pageType = 2;
                break;
            case "Teacher"://TPAGE_TYPE
                pageType = 3;
                break;
        }
        switch (pageType){
            case LPAGE_TYPE:
                searchLive(tagId,keyWord,"Live",isLoadMore);
                return;
            case MPAGE_TYPE:
                searchMicro(tagId,keyWord,"MicroCourse",isLoadMore);
                return;
            case CPAGE_TYPE:
                // Course search ignores tagId and sends an empty region and type with status 1.
                searchCourse(keyWord
                        ,""
                ,""
                    ,1
                    ,isLoadMore);
                return;
            case TPAGE_TYPE:
                searchTeacher(keyWord,isLoadMore);
                return;
        }
    }

    /**
     * Uses service() rather than serviceV2(), with a 1-based page number and no page-size
     * argument.
     */
    private void searchTeacher(String keyWord,final boolean isLoadMore){
        if (isLoadMore){
            // No check runs before the request, so every load-more sends a request for the next
            // page.
            page3++;
        }else {
            page3 = 1;
        }
        RequestManager.getIntance().service().getTeacherList(
                keyWord,
                "",
                page3+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<com.online.aiyi.bean.netmsg.ListData<TeacherBean>>>(){
            @Override
            public void onNext(BaseMsg<com.online.aiyi.bean.netmsg.ListData<TeacherBean>> listDataBaseMsg) {
                super.onNext(listDataBaseMsg);
                // A failed message changes nothing, though the page counter has already advanced.
                if (listDataBaseMsg.isSucceed()){
                        if (isLoadMore&&mTeacherContent.getValue()!=null){
                            List<TeacherBean> currentData = mTeacherContent.getValue();
                                currentData.addAll(listDataBaseMsg.getData().getData());
                                mTeacherContent.setValue(currentData);
                                // The total arrives as a string. For example, with a total of
                                // "45", reaching 45 accumulated teachers posts code NOMORE. A
                                // non-numeric total throws NumberFormatException.
                                if (currentData.size()>=Integer.valueOf(listDataBaseMsg.getData().getTotal())){
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                        }else{
                            // A refresh, or a load-more with no list held yet, replaces the list
                            // with this page.
                            mTeacherContent.setValue(listDataBaseMsg.getData().getData());
                        }
                }
            }
        });
    }

    /**
     * Pages live-course search results, 20 per page, into mLiveContent; page2 advances before the
     * request, as in findMicroList.
     */
    private void searchLive(String region
            ,String keyword
            ,String status
            ,final boolean isLoadMore){
        if (mLiveContent.getValue()!=null){
            totalPage2 = mLiveContent.getValue().getTotalPages();
        }
        if (isLoadMore){
            page2++;
            if (page2>=totalPage2){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else{
            page2 = 0;
        }
        RequestManager.getIntance().serviceV2().getSearchLiveList(
                "https://gw.api.example/doubleteacher/dtApp/search"
                ,region
                ,keyword
                ,status
                ,page2+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<BaseContent<ListData<HomeLiveCourse>>>(){
            @Override
            public void onSuccess(BaseContent<ListData<HomeLiveCourse>> listDataBaseContent) {
                // A null wrapper or a false status drops the response with no code posted.
                if (listDataBaseContent==null||!listDataBaseContent.isStatus()){
                    return;
                }
                ListData<HomeLiveCourse> currentData = mLiveContent.getValue();
                if (isLoadMore&&currentData!=null){
                    // Load-more appends to the held list in place and sets the same object again,
                    // which still notifies observers.
                    currentData.getContent().addAll(listDataBaseContent.getResult().getContent());
                    mLiveContent.setValue(currentData);
                }else{
                    mLiveContent.setValue(listDataBaseContent.getResult());
                }
                if (listDataBaseContent.getResult().isLast()){
                    getCode().code = NOMORE;
                    mCode.setValue(getCode());
                }
            }
        });
    }

    /**
     * Same flow as searchLive, for micro-course results in mMicroContent with page1 and
     * totalPage1; entries are not filtered by course URL.
     */
    private void searchMicro(String region
            ,String keyword
            ,String status
            ,final boolean isLoadMore){
        if (mMicroContent.getValue()!=null){
            totalPage1 = mMicroContent.getValue().getTotalPages();
        }
        if (isLoadMore){
            page1++;
            if (page1>=totalPage1){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else{
            page1 = 0;
        }
        RequestManager.getIntance().serviceV2().getSearchMirList(
                "https://gw.api.example/doubleteacher/dtApp/search"
                ,region
                ,keyword
                ,status
                ,page1+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<BaseContent<ListData<MicroCourse>>>(){
            @Override
            public void onSuccess(BaseContent<ListData<MicroCourse>> listDataBaseContent) {
                if (listDataBaseContent==null||!listDataBaseContent.isStatus()){
                    return;
                }
                ListData<MicroCourse> currentData = mMicroContent.getValue();
                if (isLoadMore&&currentData!=null){
                    currentData.getContent().addAll(listDataBaseContent.getResult().getContent());
                    mMicroContent.setValue(currentData);
                }else{
                    mMicroContent.setValue(listDataBaseContent.getResult());
                }
                if (listDataBaseContent.getResult().isLast()){
                    getCode().code = NOMORE;
                    mCode.setValue(getCode());
                }
            }
        });
    }

    /**
     * Pages course search results 16 at a time by item offset into mSearch; unlike the other
     * lists, the page counter is rolled back when a load-more fails, so a retry asks for the same
     * offset.
     */
    public void searchCourse(String keyword
            ,String region
            ,String type
            ,int status
            ,boolean isLoadMore){
        if (isLoadMore){
            // The check runs before the increment. With totalPage 3, pages 0 to 2 load and the
            // next load-more posts code NOMORE.
            if (currentPage>=(totalPage-1)){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
            currentPage++;
            // For example, moving to page 2 sends start 32.
            start = currentPage*16;
        }else {
            currentPage = 0;
            start = 0;
        }
        CommUtil.Log_i("keword: %s,tagId : %s,categoryId: %s,type:%s,start: %s,pagesize:%s", keyword, region, type, status, start, 16);
        RequestManager.getIntance().service().searchCourses(keyword
                ,region
                ,type
                ,String.valueOf(status)
                ,String.valueOf(start)
                ,String.valueOf(16))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<Course>>>(){

                    @Override
                    public void onNext(BaseMsg<BaseListData<Course>> baseMsg) {
                        super.onNext(baseMsg);
                        if (baseMsg.isSucceed()){
                            // For example, a total of 40 gives 40/16 = 2.5, rounded up to 3 pages;
                            // dividing by a double makes the ceiling work, where integer division
                            // would give 2.
                            totalPage = (int) Math.ceil(baseMsg.getData().getTotal()/(double)16);
                            BaseListData<Course> currentData = mSearch.getValue();
                            // A load-more that returns items appends them to the held list; any
                            // other success, including a load-more with no items, sets the
                            // response as the new value.
                            if (isLoadMore&&baseMsg.getData().getData().size()>0){
                                currentData.getData().addAll(baseMsg.getData().getData());
                                mSearch.setValue(currentData);
                            }else{
                                mSearch.setValue(baseMsg.getData());
                            }
                        }else if (isLoadMore&&currentPage>0){
                            currentPage--;
                            start = currentPage*16;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommUtil.Log_i("error: %s",e.getMessage());
                        // An error reported to onError gets the same rollback.
                        if (isLoadMore&&currentPage>0){
                            currentPage--;
                            start = currentPage*16;
                        }
                    }
                });
    }

    /**
     * mResult is set only when the content state equals "Success". Any other outcome leaves
     * mResult unchanged and sets code EORROR and a message on getCode().
     */
    public void getAppointment(String id){
        RequestManager.getIntance().serviceV2().getAppointment(
                "https://gw.api.example/doubleteacher/liveCourseSchedule/appointment"
                ,id
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<BaseContent>(){
            // Overrides onNext without calling super, so the content and its state are checked
            // here directly on the whole V2BaseMsg.
            @Override
            public void onNext(V2BaseMsg<BaseContent> baseContentV2BaseMsg) {
                if (baseContentV2BaseMsg.getContent()!=null
                        &&baseContentV2BaseMsg.getContent().getState().equals("Success")){
                    mResult.setValue(baseContentV2BaseMsg.getContent());
                }else{
                    // Unlike the null-response case in MicroTListVM, the error code here is also
                    // posted through mCode.
                    getCode().code = EORROR;
                    getCode().msg = "服务器错误";
                    mCode.setValue(getCode());
                }
            }
        });
    }
}
