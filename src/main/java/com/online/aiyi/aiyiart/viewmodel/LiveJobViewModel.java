/*
 * Sends live-course homework requests and publishes each result into its own MutableLiveData,
 * which views observe through the matching getter. The requests are homework details, course
 * details, assigning a job and leaving a message. Each request runs on the RxJava io scheduler and
 * is delivered on the Android main thread, so the callbacks can use setValue directly. Every
 * callback calls super.onNext before its own handling. Results reach callers only through the
 * LiveData, never as return values.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LiveJobViewModel extends BaseViewModel {
    /**
     * mHomeWork is created at declaration and the other four in the constructor. All of them exist
     * before any getter can be called, so no getter returns null.
     */
    private MutableLiveData<HomeWorkDetailsBean> mHomeWork=new MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<CourseDetial> mMsg;
    private MutableLiveData<BaseContent> mContent;
    private MutableLiveData<HomeLiveCourse> mCourse;
    private MutableLiveData<BaseContent> mAssi;
    public LiveJobViewModel(@NonNull Application application) {
        super(application);
        // mMsg belongs to this instance, so Msg() returns a LiveData that no other instance
        // replaces.
        mMsg=new MutableLiveData<>();
        mContent=new MutableLiveData<>();
        mCourse=new MutableLiveData<>();
        mAssi=new MutableLiveData<>();
    }
    public MutableLiveData<HomeWorkDetailsBean> getmHomeWork() {
        return mHomeWork;
    }
    public MutableLiveData<CourseDetial> Msg(){ return mMsg; }
    public MutableLiveData<BaseContent> mContent(){ return mContent; }
    public MutableLiveData<HomeLiveCourse> mCourse(){ return mCourse; }
    public MutableLiveData<BaseContent> mAssi() { return mAssi; }
    /**
     * Sends jobId together with the fixed type "LiveCourse" to the V2 service. mHomeWork changes
     * only when the response state equals "Success" exactly; any other state leaves the previous
     * value in place.
     */
    public void getHomeWorkDetails(String jobId){
        RequestManager.getIntance().serviceV2()
                .getHomeWorkDetails("https://gw.app.example/doubleteacher/courseJob/getStudentCourseJob",jobId,"LiveCourse")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<HomeWorkDetailsBean>>(){
                    @Override
                    public void onNext(@NonNull V2BaseMsg<HomeWorkDetailsBean> homeWorkDetailsBeanBaseMsg) {
                        super.onNext(homeWorkDetailsBeanBaseMsg);
                       if (homeWorkDetailsBeanBaseMsg.getState().equals("Success")){
                           mHomeWork.setValue(homeWorkDetailsBeanBaseMsg.getContent());
                       }
                    }
                });

    }
    /**
     * Uses the V1 service, unlike the other requests here. mMsg is set to the payload only when
     * isSucceed() is true; otherwise observers see no change.
     */
    public void getDetail(String courseId){
        RequestManager.getIntance().service().getCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CourseDetial>>() {
                    @Override
                    public void onNext(BaseMsg<CourseDetial> Msg) {
                        super.onNext(Msg);
                        if(Msg.isSucceed())
                            mMsg.setValue(Msg.getData());
                    }
                });
    }
    //布置作业
    public void assignCourseJob(String courseId,String userId){
        // No success check is made, so every response that reaches onNext overwrites mAssi with
        // its content.
        RequestManager.getIntance().serviceV2()
                .assignCourseJob("https://gw.app.example/doubleteacher/courseJob/assignCourseJob",courseId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<BaseContent>>(){
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> baseContentBaseMsg) {
                        super.onNext(baseContentBaseMsg);
                        // The sticky "isNotice" event is posted before mAssi is set. EventBus
                        // keeps a sticky event for subscribers that register later, so they still
                        // receive it.
                        EventBus.getDefault().postSticky("isNotice");
                        mAssi.setValue(baseContentBaseMsg.getContent());
                    }
                });
    }
    //留言
    public void leaveWord(String userCourseJobId,String content,String userId,String userName,String teacherId,String teacherName){
       // The six arguments are forwarded in the order given. mContent receives the response
       // content without a state check, so observers must inspect the BaseContent themselves.
       RequestManager.getIntance().serviceV2()
               .leaveWord("https://gw.app.example/doubleteacher/courseJob/leaveWord",
                       userCourseJobId,
                       content,
                       userId,
                       userName,
                       teacherId,
                       teacherName)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new NetObserver<V2BaseMsg<BaseContent>>(){
                   @Override
                   public void onNext(V2BaseMsg<BaseContent> baseContentBaseMsg) {
                       super.onNext(baseContentBaseMsg);
                       mContent.setValue(baseContentBaseMsg.getContent());
                   }
               });
    }

}
