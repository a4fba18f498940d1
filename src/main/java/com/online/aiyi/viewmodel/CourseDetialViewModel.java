/*
 * Backs a course detail screen by fetching the course detail, reviews, a paged thread list, the
 * task list and playable lessons, each published into its own LiveData. Every fetch subscribes
 * with BaseViewModel's NetObserver, so loading, errors and completion also flow to mCode. getTask
 * and startLesson chain two requests with flatMap, feeding an id from the first response into the
 * second. Thread paging keeps threadPage and threadTotalPages across calls and resets them on a
 * fresh load.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.MyApp;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.bean.netmsg.AppLesson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CourseReviewData;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.bean.netmsg.CourseThread;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CourseDetialViewModel extends BaseViewModel {

    /**
     * Set only by a fresh, non-appending thread load; until then it is zero, and any load-more
     * posts NOMORE because 0 + 1 >= 0.
     */
    int threadTotalPages = 0;
    int threadPage = 0;
    int threadPageSize = 10;

    /**
     * Held per instance, so each screen's observers get only their own course's detail.
     */
    MutableLiveData<CourseDetial> detail;
    /**
     * All five LiveData are created in the constructor, so the getters below never return null,
     * but each holds no value until its request succeeds.
     */
    MutableLiveData<CourseReviewData> review;
    MutableLiveData<BaseListData<CourseThread>> threads;
    MutableLiveData<TaskData> task;
    MutableLiveData<AppLesson> lesson;

    /**
     * The getters return the LiveData objects themselves, so callers observe them rather than
     * reading a snapshot.
     */
    public MutableLiveData<CourseDetial> Msg() {
        return detail;
    }

    public MutableLiveData<CourseReviewData> Review() {
        return review;
    }

    public MutableLiveData<BaseListData<CourseThread>> Thread() {
        return threads;
    }

    public MutableLiveData<TaskData> mTask(){return task;}

    public MutableLiveData<AppLesson> mLessons(){return lesson;}

    public CourseDetialViewModel(@NonNull Application application) {
        super(application);
        detail = new MutableLiveData<>();
        review = new MutableLiveData<>();
        threads = new MutableLiveData<>();
        task = new MutableLiveData<>();
        lesson = new MutableLiveData<>();
    }

    /**
     * Posts the detail on success; the title log reads getData(), so a succeeded response is
     * expected to carry data.
     */
    public void getDetail(String id) {
        RequestManager.getIntance().service().getCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CourseDetial>>() {
                    @Override
                    public void onNext(BaseMsg<CourseDetial> courseDetialBaseMsg) {
                        super.onNext(courseDetialBaseMsg);
                        if (courseDetialBaseMsg.isSucceed()) {
                            CommUtil.Log_i("lown viewmodel setvalue:%s", courseDetialBaseMsg.getData().getTitle());
                            detail.setValue(courseDetialBaseMsg.getData());
                        }
                    }
                });
    }

    /**
     * Same pattern for reviews: failures reach mCode through super.onNext, and review is set only
     * from a successful response.
     */
    public void getReview(String id)
    {
        RequestManager.getIntance().service().getCourseReview(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CourseReviewData>>()
                {
                    @Override
                    public void onNext(BaseMsg<CourseReviewData> courseReviewDataBaseMsg) {
                        super.onNext(courseReviewDataBaseMsg);
                        if (courseReviewDataBaseMsg.isSucceed())
                        {
                            CommUtil.Log_i("viewmodel set 评价");
                            review.setValue(courseReviewDataBaseMsg.getData());
                        }
                    }
                });
    }

    public void getThread(String id, boolean loadMore)
    {

        // Without a login nothing is requested and no status is posted, so observers of threads
        // and mCode see no change.
        if (!MyApp.getMyApp().isLogIn())
        {
            return;
        }
        int offset = 0;
        if (loadMore) {
            // Stops once the next page would reach threadTotalPages, posting NOMORE without a request.
            if (threadPage + 1 >= threadTotalPages) {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            } else {
                threadPage++;
                // Offset is the page start: page 1 with size 10 gives 10.
                offset = threadPage * threadPageSize;
            }
        } else {
            // A fresh load resets to the first page, and offset stays 0.
            threadPage = 0;
        }
        RequestManager.getIntance().service().getThreadList(id, String.valueOf(offset), String.valueOf(threadPageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<CourseThread>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<CourseThread>> baseListDataBaseMsg) {
                        super.onNext(baseListDataBaseMsg);
                        if (baseListDataBaseMsg.isSucceed())
                        {

                            // Appends the new page into the existing list object and re-posts it,
                            // so observers receive the same instance with more entries; a fresh
                            // load or an empty current list replaces it instead.
                            BaseListData<CourseThread> old = threads.getValue();
                            if (loadMore && old.getData().size() > 0 )
                            {
                                old.getData().addAll(baseListDataBaseMsg.getData().getData());
                                threads.setValue(old);
                            }else {
                                threads.setValue(baseListDataBaseMsg.getData());
                                // The page count comes from the server total: 25 threads at size
                                // 10 give ceil(2.5) = 3, so pages 0 to 2 can be loaded.
                                threadTotalPages = (int) Math.ceil(baseListDataBaseMsg.getData().getTotal() / (double) threadPageSize);
                            }
                        }
                    }
                });
    }

    /**
     * Two-step load: the course detail comes first, then the id from its getDefaultCourseId is
     * used to fetch a task list into task.
     */
    public  void getTask(String id)
    {
        RequestManager.getIntance().service().getCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseMsg<CourseDetial>>(){

                    @Override
                    public void accept(BaseMsg<CourseDetial> courseDetialBaseMsg) throws Exception {
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseMsg<CourseDetial>, ObservableSource<BaseMsg<TaskData>>>(){
                    @Override
                    public ObservableSource<BaseMsg<TaskData>> apply(BaseMsg<CourseDetial> courseDetialBaseMsg) throws Exception {
                        return RequestManager.getIntance().service().getCourseTasks(courseDetialBaseMsg.getData().getDefaultCourseId());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<TaskData>>(){
                    @Override
                    public void onNext(BaseMsg<TaskData> t) {
                        // super.onNext is not called here, so a failed task response leaves mCode
                        // unchanged; only subscribe, error and completion update it.
                        if (t.isSucceed())
                        {
                            task.setValue(t.getData());
                        }
                    }
                });
    }

    /**
     * Loads the lesson for an explicit course and task pair into lesson; like getTask's observer,
     * it skips super.onNext, so failures are not copied to mCode.
     */
    private void getLesson(String courseId, String taskId)
    {
         RequestManager.getIntance().service().getAppLesson(courseId,taskId).subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new NetObserver<BaseMsg<AppLesson>>(){
                     @Override
                     public void onNext(BaseMsg<AppLesson> appLessonBaseMsg) {
                         if (appLessonBaseMsg.isSucceed())
                         {
                             lesson.setValue(appLessonBaseMsg.getData());
                         }
                     }
                 });
    }

    /**
     * Starts the preview lesson: the course's first trial task supplies both the course id and the
     * task id for the lesson request.
     */
    public void tryLookLesson(CourseDetial courseDetial)
    {
        RequestManager.getIntance().service().getAppLesson(courseDetial.getFirstTrailTask().getCourseId(),
                courseDetial.getFirstTrailTask().getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<AppLesson>>()
                {
                    @Override
                    public void onNext(BaseMsg<AppLesson> t) {
                        super.onNext(t);
                        if (t.isSucceed())
                        {
                            lesson.setValue(t.getData());
                        }
                    }
                });
    }
    public void startLesson(String courseId)
    {
        // A null course id only logs and returns, with no request and no change to mCode.
        if (courseId == null)
        {
            CommUtil.Log_i("详情为空");
            return;
        }
        // Fetches the course's tasks, then requests the lesson of the first task-type entry,
        // switching to an io thread for the second request and back to the main thread to publish
        // into lesson.
        RequestManager.getIntance().service().getCourseTasks(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<BaseMsg<TaskData>>() {
            @Override
            public void accept(BaseMsg<TaskData> taskDataBaseMsg) throws Exception {
            }
        }).observeOn(Schedulers.io())
                .flatMap(new Function<BaseMsg<TaskData>, ObservableSource<BaseMsg<AppLesson>>>(){
                    @Override
                    public ObservableSource<BaseMsg<AppLesson>> apply(BaseMsg<TaskData> taskDataBaseMsg) throws Exception {
                        TaskData d = null;
                        if (!taskDataBaseMsg.isSucceed())
                        {
                            return null;
                        }else {
                            d = taskDataBaseMsg.getData();
                        }
                        // open the first entry of type "task"
                        for (CourseTask courseTask : d.getTask())
                        {
                            if (courseTask.getType().equals("task"))
                            {
                                // The lesson ids come from the nested task object, not from the
                                // list entry itself.
                                return RequestManager.getIntance().service()
                                        .getAppLesson(courseTask.getTask().getCourseId(), courseTask.getTask().getId());
                            }
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<AppLesson>>()
                {
                    @Override
                    public void onNext(BaseMsg<AppLesson> t) {
                        super.onNext(t);
                        // super.onNext posts a failure to mCode; lesson is set from getData()
                        // only on success.
                        if (t.isSucceed())
                        {
                            lesson.setValue(t.getData());
                        }
                    }
                });
    }
}
