/*
 * Backs a course detail screen: each fetch method starts a request through RequestManager on an io
 * thread and delivers the reply on the main thread into its own LiveData. The inherited
 * NetObserver publishes loading, failure and completion states to mCode. Loading the detail chains
 * the task and homework requests, thread listing pages through a shared offset counter, and
 * several methods fetch an AppLesson into the shared mLessons. A second part tracks learning time
 * in seconds: startTimer, stopTimer and exitTimer share the counter, the canCount flag, the
 * interval subscription and the bean from MyApp, and milestone seconds trigger TaskHelper rewards.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.chatroom.lib.aiyi.bean.AiYiBean;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.base.presenter.DownloadPresenterKt;
import com.online.aiyi.bean.netmsg.AppLesson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CourseReviewData;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.bean.netmsg.CourseThread;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.bean.v3.CourseImg;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.net.download.DownloadBean;
import com.online.aiyi.net.download.DownloadManagerKt;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.TaskHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CourseDetialViewModel extends BaseViewModel {

    /**
     * Milestones in seconds of learning time, since the timer adds one per one-second tick: 30,
     * 300, 600, 1800 and 5400.
     */
    private static final int S_30 = 30;
    private static final int M_5 = 300;
    private static final int M_10 = 600;
    private static final int M_30 = 1800;
    private static final int M_90 = 5400;

    /**
     * One LiveData per kind of response; each fetch method below writes only its own, except the
     * lesson requests, which all write to mLessons.
     */
    private MutableLiveData<CourseDetial> mMsg;
    private MutableLiveData<CourseReviewData> mReview;
    private MutableLiveData<CourseImg> mImg;
    private MutableLiveData<BaseListData<CourseThread>> mThread;
    private MutableLiveData<TaskData> mTask;
    private MutableLiveData<AppLesson> mLessons;
    private MutableLiveData<HomeWorkDetailsBean> mHomeWork;
    private MutableLiveData<V2BaseMsg> mSubmit;
    private MutableLiveData<BaseContent> mContent;
    /**
     * Here Totalpage holds the last page index, (total - 1) / pageSize, and not a page count, so
     * getThread compares currentPage with it directly.
     */
    private int Totalpage = 0;
    private int currentPage = 0;
    private int pageSize = 10;

    /**
     * Interval subscription of the learning timer, captured in onSubscribe; a live one is reused
     * by startTimer and disposed by exitTimer.
     */
    private Disposable disposable;
    /**
     * Accumulated learning seconds, loaded from the bean's total in startTimer and written back in
     * stopTimer.
     */
    private long time = 0;
    /**
     * Ticks increase time only while this is true; stopTimer clears it to pause without disposing
     * the interval.
     */
    private boolean canCount = true;
    /**
     * Bean taken from MyApp in startTimer; it carries the stored total time and the user id.
     */
    private AiYiBean megicBean;

    public CourseDetialViewModel(@NonNull Application application) {
        super(application);
        mMsg = new MutableLiveData<>();
        mReview = new MutableLiveData<>();
        mImg = new MutableLiveData<>();
        mThread = new MutableLiveData<>();
        mTask = new MutableLiveData<>();
        mLessons = new MutableLiveData<>();
        mHomeWork = new MutableLiveData<>();
        mSubmit = new MutableLiveData<>();
        mContent = new MutableLiveData<>();
    }


    public MutableLiveData<CourseDetial> Msg() {
        return mMsg;
    }

    public MutableLiveData<CourseReviewData> Review() {
        return mReview;
    }

    public MutableLiveData<CourseImg> Img() {
        return mImg;
    }

    public MutableLiveData<BaseListData<CourseThread>> Thread() {
        return mThread;
    }

    public MutableLiveData<TaskData> mTask() {
        return mTask;
    }

    public MutableLiveData<AppLesson> mLessons() {
        return mLessons;
    }

    public MutableLiveData<HomeWorkDetailsBean> getmHomeWork() {
        return mHomeWork;
    }

    public MutableLiveData<BaseContent> mContent() {
        return mContent;
    }

    public MutableLiveData<V2BaseMsg> mSubmit() {
        return mSubmit;
    }

    /**
     * On success this posts the detail first, then starts two more requests from it: tasks for its
     * default course id and homework details for its own id. A failed message triggers neither.
     */
    public void getDetail(String id) {
        RequestManager.getIntance().service()
                .getCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CourseDetial>>() {
                    @Override
                    public void onNext(BaseMsg<CourseDetial> value) {
                        super.onNext(value);
                        if (value.isSucceed()) {
                            CommUtil.Log_i("lown viewmodel setvalue:%s", value.getData().getTitle());
                            mMsg.setValue(value.getData());
                            getTask(value.getData().getDefaultCourseId());
                            CommUtil.Log_e("id:%s", value.getData().getId());
                            getHomeWorkDetails(value.getData().getId());
                        }
                    }
                });
    }

    public void getReview(String id) {
        RequestManager.getIntance().service()
                .getCourseReview(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CourseReviewData>>() {
                    @Override
                    public void onNext(BaseMsg<CourseReviewData> value) {
                        super.onNext(value);
                        if (value.isSucceed()) {
                            CommUtil.Log_i("viewmodel set 评价");
                            mReview.setValue(value.getData());
                        }
                    }
                });
    }

    /**
     * Uses the second service with a full gateway address. The content is posted without checking
     * any state, so a failed reply posts whatever getContent holds.
     */
    public void getImg(String id) {
        RequestManager.getIntance().serviceV2()
                .getCourseImg("https://gw.school.example/doubleteacher/courseImg/get", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<CourseImg>>() {
                    @Override
                    public void onNext(V2BaseMsg<CourseImg> value) {
                        super.onNext(value);
                        mImg.setValue(value.getContent());
                    }
                });
    }

    /**
     * No LiveData receives this reply; its outcome shows only through the status that NetObserver
     * posts to mCode.
     */
    public void submitJob(String couserId, String answer, String attachment, String id) {
        RequestManager.getIntance().serviceV2()
                .submitJob("https://gw.school.example/doubleteacher/courseJob/submitJob", couserId, answer, attachment, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg>() {
                    @Override
                    public void onNext(V2BaseMsg value) {
                        super.onNext(value);
                    }
                });
    }

    /**
     * Returns when no user is logged in, without posting any status.
     */
    public void getThread(String courseId, boolean loadMore) {
        if (!MyApp.getMyApp().isLogIn()) {
            return;
        }
        int offset = 0;
        if (loadMore) {
            // Example: a total of 25 with pageSize 10 gives Totalpage (25 - 1) / 10 = 2, so
            // offsets 10 and 20 can be loaded, and the call after that posts NOMORE.
            if (currentPage >= Totalpage) {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            } else {
                currentPage++;
                offset = currentPage * pageSize;
            }
        } else {
            currentPage = 0;
            offset = 0;
        }
        RequestManager.getIntance().service()
                .getThreadList(courseId, String.valueOf(offset), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<CourseThread>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<CourseThread>> value) {
                        super.onNext(value);
                        if (value.isSucceed()) {
                            BaseListData<CourseThread> data = mThread.getValue();
                            // Appending needs an existing non-empty list; otherwise even a
                            // load-more reply replaces the list and recomputes the page bounds.
                            if (loadMore && data != null && data.getData() != null && data.getData().size() > 0) {
                                data.getData().addAll(value.getData().getData());
                                mThread.setValue(data);
                            } else {
                                mThread.setValue(value.getData());
                                // Integer division truncates toward zero, so any total from 0 to
                                // 10 gives 0, and NOMORE is posted right after the first page.
                                Totalpage = (value.getData().getTotal() - 1) / pageSize;
                                if (Totalpage <= 0) {
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * This observer does not call super.onNext, so a failed BaseMsg here posts no error code; on
     * success the task data goes to mTask.
     */
    public void getTask(String courseId) {
        RequestManager.getIntance().service()
                .getCourseTasks(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<TaskData>>() {
                    @Override
                    public void onNext(BaseMsg<TaskData> value) {
                        if (value.isSucceed()) {
                            mTask.setValue(value.getData());
                            for (CourseTask task : value.getData().getTask()) {
                                task.getType().equals("task");
                            }
                        }
                    }
                });
    }

    /**
     * The argument named type carries the course id passed from getDetail. The request also sends
     * the fixed value RecordCourse, and content is posted only when getState equals Success.
     */
    public void getHomeWorkDetails(String type) {
        RequestManager.getIntance().serviceV2()
                .getHomeWorkDetails("https://gw.school.example/doubleteacher/courseJob/getStudentCourseJob",type,"RecordCourse")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<HomeWorkDetailsBean>>() {
                    @Override
                    public void onNext(V2BaseMsg<HomeWorkDetailsBean> value) {
                        super.onNext(value);
                        if (value.getState().equals("Success")){
                            mHomeWork.setValue(value.getContent());
                        }
                    }
                });
    }

    /**
     * Every reply, whatever its content, posts the sticky EventBus event isNotice, which EventBus
     * keeps and delivers to subscribers that register later.
     */
    public void assignCourseJob(String id,String userId) {
        RequestManager.getIntance().serviceV2()
                .assignCourseJob("https://gw.school.example/doubleteacher/courseJob/assignCourseJob",id,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<BaseContent>>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> value) {
                        super.onNext(value);
                        EventBus.getDefault().postSticky("isNotice");
                    }
                });
    }

    /**
     * Posts the reply content to mContent without any status check.
     */
    public void leaveWord(String cId,String id,String studentId,String content,String filePath,String type) {
        RequestManager.getIntance().serviceV2()
                .leaveWord("https://gw.school.example/doubleteacher/courseJob/leaveWord",cId,id,studentId,content,filePath,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<V2BaseMsg<BaseContent>>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> value) {
                        super.onNext(value);
                        mContent.setValue(value.getContent());
                    }
                });
    }

    /**
     * 试看课程
     *
     * @param bean
     */
    public void tryLookLesson(CourseDetial bean) {
        // Both the course id and the task id come from the detail's first trial task.
        CommUtil.Log_i("tryLookLesson courseId=%s taskId=%s", bean.getFirstTrailTask().getCourseId(), bean.getFirstTrailTask().getId());
        RequestManager.getIntance().service()
                .getAppLesson(bean.getFirstTrailTask().getCourseId(), bean.getFirstTrailTask().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<AppLesson>>() {
                    @Override
                    public void onNext(BaseMsg<AppLesson> value) {
                        super.onNext(value);
                        // Unlike startLesson and taskListPlay, this method does not post a failed
                        // message to mLessons.
                        if (!value.isSucceed()) {
                            return;
                        }
                        mLessons.setValue(value.getData());
                    }
                });
    }

    /**
     * A null task only logs and returns without a request; otherwise the ids come from the task's
     * inner getTask().
     */
    public void startLesson(CourseTask bean) {
        if (null == bean) {
            CommUtil.Log_i("详情为空");
            return;
        }
        RequestManager.getIntance().service()
                .getAppLesson(bean.getTask().getCourseId(), bean.getTask().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<AppLesson>>() {
                    @Override
                    public void onNext(BaseMsg<AppLesson> value) {
                        super.onNext(value);
                        // The data is posted without a success check, so a failed reply posts
                        // whatever getData returns to the shared mLessons.
                        mLessons.setValue(value.getData());
                    }
                });
    }

    /**
     * 存在本地缓存时改用本地文件播放
     *
     * @param data
     */
    private AppLesson checkLoaclCatch(AppLesson data) {
        // Derives the expected download file path from the media URI through the download helpers.
        // If that file exists, the URI on the same object is replaced with the local path before
        // the object is returned; otherwise it is returned unchanged.
        DownloadBean bean = DownloadPresenterKt.initDownload(data.getMediaUri(), "");
        File file = new File(DownloadManagerKt.getDownloadPath(bean));
        if (file.exists()) {
            LogUtill.Log_i("視頻緩存：%s 播放地址:%s", file.getPath(), data.getMediaUri());
            LogUtill.Log_i("getAbsolutePath：%s", file.getAbsolutePath());
            data.setMediaUri(file.getPath());
        }
        return data;
    }

    /**
     * Same request as startLesson, but the ids are passed in directly.
     */
    public void taskListPlay(String courseId, String taskId) {
        RequestManager.getIntance().service()
                .getAppLesson(courseId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<AppLesson>>() {
                    @Override
                    public void onNext(BaseMsg<AppLesson> value) {
                        super.onNext(value);
                        mLessons.setValue(value.getData());
                    }
                });
    }

    /**
     * Without a bean from MyApp there is nothing to count for, and no timer starts. The count
     * resumes from the stored total, so a bean holding 295 seconds reaches the 300-second
     * milestone after five ticks.
     */
    public void startTimer(){
        megicBean = MyApp.getMyApp().getMegicBean();
        if (megicBean == null) {
            return;
        }
        time = megicBean.getTotalTime();
        CommUtil.Log_i("开始计时：" + "%s  uId: %s", time, megicBean.getUserId());
        // A live interval is reused and only re-enabled, because a second per-second stream would
        // also increase time and count each second twice.
        if (disposable != null && !disposable.isDisposed()) {
            canCount = true;
        } else {
            // This branch leaves canCount as it is, so the new interval counts only while the flag
            // is still true.
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The disposable is kept from here because subscribe with an Observer
                            // returns nothing.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Ticks are observed on the main thread; while paused they still
                            // arrive but change nothing.
                            if (canCount) {
                                time++;
                                doWithLearnTime();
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

    }

    /**
     * 学习时长奖励
     */
    private void doWithLearnTime() {
        // A milestone fires only on the exact second it is reached, so a stored total already past
        // 300 never triggers the 300-second reward again. The long is cast to int for the switch.
        switch ((int) time) {
            case M_90:
                TaskHelper.doVideoLearn("90分钟加金币");
                break;
            case M_30:
                TaskHelper.doVideoLearn("30分钟加金币");
                break;
            case M_10:
                TaskHelper.doVideoLearn("10分钟加金币");
                break;
            case M_5:
                TaskHelper.doVideoLearn("5分钟加金币");
                break;
            case S_30:
                TaskHelper.doFlashTask("LookVideoOnce");
                break;
        }
    }

    /**
     * Pausing keeps the interval running but idle, and saves the current count to the bean and
     * back into MyApp, so the next startTimer resumes from it.
     */
    public void stopTimer(){
        canCount = false;
        if (megicBean != null) {
            megicBean.setTotalTime(time);
            MyApp.getMyApp().setMegicBean(megicBean);
            CommUtil.Log_i("暂停计时：" + "%s  uId: %s", time, megicBean.getUserId());
        }
    }

    public void exitTimer(){
        CommUtil.Log_i("exitTimer");
        // Saving through MyApp.saveMegic and disposal happen only for a live interval; after this,
        // a later startTimer builds a fresh interval.
        if (disposable != null&&!disposable.isDisposed()) {
            MyApp.getMyApp().saveMegic();
            disposable.dispose();
        }
    }

    /**
     * Builds a centered toast and inserts an icon as the first child of its default view, cast to
     * LinearLayout. The view is built even when the text is null or empty, but only non-empty text
     * is set and shown.
     */
    public void showToast(String text){
        MyApp app = MyApp.getMyApp();
        Toast toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout mToastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(app);
        imageCodeProject.setPaddingRelative(12, 12, 12, 12);
        imageCodeProject.setImageResource(R.drawable.ic_general_toast_icon);
        mToastView.addView(imageCodeProject, 0);
        if (!TextUtils.isEmpty(text)) {
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * Only logs the clear; timer cleanup is left to exitTimer.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        CommUtil.Log_i("onCleared");
    }
}
