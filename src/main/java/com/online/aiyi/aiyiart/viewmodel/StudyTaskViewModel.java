/*
 * Loads the study-task notice list in pages of 20 through the V2 service, marks a notice as read,
 * and looks up the live course for a course id. Results go to mStudyTask and mCourse. At the start
 * of each getStudyTask call, totalPage is refreshed from the list currently held. List responses
 * pass through V2NetObserver.onSuccess, which appends on load-more and replaces otherwise. The end
 * of the list and errors are reported through mCode. Marking a notice as read posts a sticky
 * "isNotice" event on the default EventBus.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.StudyTaskBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class StudyTaskViewModel extends BaseViewModel {
    private MutableLiveData<ListData<StudyTaskBean>> mStudyTask;
    private MutableLiveData<HomeLiveCourse> mCourse;
    /**
     * page is zero-based. totalPage starts at 0, so a load-more before any list exists moves page
     * to 1 and publishes NOMORE.
     */
    int page=0;
    int totalPage=0;
    public StudyTaskViewModel(@NonNull Application application) {
        super(application);
        mStudyTask=new MutableLiveData<>();
        mCourse=new MutableLiveData<>();
    }
    public MutableLiveData<HomeLiveCourse> mCourse(){ return mCourse; }
     public MutableLiveData<ListData<StudyTaskBean>> Msg(){ return mStudyTask; }
     public void getStudyTask(boolean isLoadMore){
         // The total comes from the held list, not from the next response. After a load-more the
         // held object is still the first page's, so its total page count is the one used.
         if(mStudyTask.getValue()!=null)
             {totalPage=mStudyTask.getValue().getTotalPages();}
         //分页查询
         if (isLoadMore) {
             // page is advanced before the bound check. With totalPage 3, load-more requests pages
             // 1 and 2, then page becomes 3 and NOMORE is published. page stays advanced, so later
             // load-more calls stop here until a fresh load resets it.
             page=page+1;
             if (page>=totalPage){
                 getCode().code = NOMORE;
                 mCode.setValue(getCode());
                 return;
             }
         } else
             page=0;
         // The page number is concatenated into a string, and the page size is fixed at "20".
         RequestManager.getIntance().serviceV2()
                 .getStudyTask("https://gw.app.example/doubleteacher/courseJob/getNoticeList",page+"","20")
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new V2NetObserver<ListData<StudyTaskBean>>() {
                     @Override
                     public void onSuccess(ListData<StudyTaskBean> studyTask) {
                          // A null response or null content is treated as a server error, not as
                          // an empty list.
                          if(studyTask!=null&&studyTask.getContent()!=null)
                         {
                         ListData<StudyTaskBean> value = mStudyTask.getValue();
                         // On load-more the new items are appended to the held object in place,
                         // and it is set again to notify observers. A fresh load replaces the
                         // whole object.
                         if(isLoadMore&&value!=null){
                             value.getContent().addAll(studyTask.getContent());
                             mStudyTask.setValue(value);
                         }else {
                             mStudyTask.setValue(studyTask);
                         }
                             // When the server reports isLast(), NOMORE is published even on a
                             // fresh load, independently of the page-count check above.
                             if(studyTask.isLast()){
                                 getCode().code=NOMORE;
                                 mCode.setValue(getCode());
                             }
                         }else {
                         // The code and message are set on the shared object and posted to
                         // mCode here.
                         getCode().code=EORROR;
                             getCode().msg="服务器错误";
                             mCode.setValue(getCode());
                         }
                     }
                 });

     }
     //设置通知阅读
    public void readNotice(String noticeId){
         // The sticky "isNotice" event is posted from onSuccess. The response content is ignored
         // and nothing is stored here.
         RequestManager.getIntance().serviceV2()
                 .readNotice("https://gw.app.example/doubleteacher/courseJob/readNotice",noticeId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new V2NetObserver<BaseContent>() {
                     @Override
                     public void onSuccess(BaseContent content) {
                         EventBus.getDefault().postSticky("isNotice");
                     }
                 });
    }
    //根据课程ID 查询直播课
    public void getLiveCourse(String courseId){
        // mCourse receives the result nested inside the response content, read without a state
        // check, so the content must be present whenever onNext runs.
        RequestManager.getIntance().serviceV2()
                .getLiveCourse("https://gw.app.example/doubleteacher/liveCourseSchedule/getLiveCourseByCourseId",courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<BaseContent<HomeLiveCourse>>>(){
                    @Override
                    public void onNext(V2BaseMsg<BaseContent<HomeLiveCourse>> liveCourse) {
                        super.onNext(liveCourse);
                        mCourse.setValue(liveCourse.getContent().getResult());
                    }
                });
    }
}
