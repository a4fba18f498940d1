/*
 * Links reward tasks to screens and to a remote reward service. The "go" methods open the screen
 * where a task is done. The "do" methods send the completion through RequestManager's v2 API, with
 * the call on the io scheduler and the result on the main thread. Most "do" calls use
 * CustObserver, which parses the raw JSON response and, when both state fields read "Success",
 * posts a CreditEvent on EventBus for the first task key it recognizes. doVideoLearn instead uses
 * a typed V2BaseObserver and builds the event from the given message. Network failures are dropped
 * without feedback.
 */
package com.online.aiyi.util;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.online.aiyi.aiyiart.account.view.BindAccountActivity;
import com.online.aiyi.aiyiart.account.view.PersonalInfoActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.activity.FriendsActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v1.CreditEvent;
import com.online.aiyi.bean.v2.TaskDailyLearnCotent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHelper {
    BaseActivity activity;

    /**
     * Builds a new TaskHelper on each call; nothing is cached.
     */
    public static TaskHelper getInstence(BaseActivity activity) {
        return new TaskHelper(activity);
    }

    private TaskHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static void goLookVideo(BaseActivity mActivity) {
        // Opens HomeActivity with the pair "page_type"/"study", the same target used by
        // goVideoLearn and goCourseAppraise.
        mActivity.startActivity(HomeActivity.class, "page_type", "study");
    }

    //完善资料
    public static void goInputInfor(BaseActivity mActivity) {
        mActivity.startActivity(PersonalInfoActivity.class);
    }

    public static void doFlashTask(String taskName) {
        CommUtil.Log_i("doInputInfor");
        // taskName goes to the one-time task endpoint. CustObserver turns a successful reply into
        // an event for keys such as FinishUserInfoOnce or AppEstimateOnce.
        RequestManager.getIntance().serviceV2()
                .doTask_1("https://gw.service.example/rewardserver/v1/task/callOnceTask", taskName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustObserver<ResponseBody>());
    }

    //应用评价
    public static void goAppraiseAPP(BaseActivity mActivity) {
        // startActivity throws when no installed app handles the market: scheme; the catch shows a
        // toast instead of letting the exception escape.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://search?q=示例应用"));
            mActivity.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(mActivity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    //绑定领奖
    public static void goBind(BaseActivity mActivity) {
        mActivity.startActivity(BindAccountActivity.class);
    }


    //看学习视频
    public static void goVideoLearn(BaseActivity mActivity) {
        mActivity.startActivity(HomeActivity.class, "page_type", "study");
    }

    /**
     * msg becomes the event title, and the credit value comes from the response's lookVideo entry.
     */
    public static void doVideoLearn(final String msg) {
        RequestManager.getIntance().serviceV2()
                .videoLearn("https://gw.service.example/rewardserver/v1/task/call/lookVideo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2BaseObserver<TaskDailyLearnCotent>() {
                    @Override
                    public void onSuccess(TaskDailyLearnCotent item) {

                        // Each level can be null, so the event is posted only when the whole chain
                        // down to getLookVideo() exists.
                        if (item != null && item.getItem() != null && item.getItem().getLookVideo() != null) {
                            EventBus.getDefault().post(new CreditEvent(item.getItem().getLookVideo().getValue(), msg));
                        }
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {

                    }


                });
    }

    //课程评价
    public static void goCourseAppraise(BaseActivity mActivity) {
        mActivity.startActivity(HomeActivity.class, "page_type", "study");
    }

    public static void doCourseAppraise() {
        RequestManager.getIntance().serviceV2()
                .taskApprise("https://gw.service.example/rewardserver/v1/task/call/lessonsEstimate")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustObserver<ResponseBody>());
    }


    //课程分享
    public static void goCourseShare(BaseActivity mActivity) {
        mActivity.startActivity(CourseListActivity.class);
    }

    public static void doCourseShare() {
        RequestManager.getIntance().serviceV2()
                .taskShare("https://gw.service.example/rewardserver/v1/task/call/lessonsShare")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustObserver<ResponseBody>());
    }

    //课程收藏
    public static void goCourseCllect(BaseActivity mActivity) {
        mActivity.startActivity(CourseListActivity.class);
    }

    public static void doCourseCollect(String course_id) {
        // course_id is sent with the collection call; a reply carrying LessonsCollection posts the
        // credit event.
        RequestManager.getIntance().serviceV2()
                .taskCollect("https://gw.service.example/rewardserver/v1/task/call/lessonsCollection", course_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustObserver<ResponseBody>());
    }

    public static void doSignTask() {
        RequestManager.getIntance().serviceV2()
                .taskSigin("https://gw.service.example/rewardserver/v1/task/signIn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustObserver<ResponseBody>());
    }

    //邀请好友
    public static void goCallFriend(BaseActivity mActivity) {
        mActivity.startActivity(FriendsActivity.class);
    }

    //回调好友ID
    public static void doCallFriend(String userid) {
        CommUtil.Log_e("share friend");
        RequestManager.getIntance().serviceV2()
                .CallBackFriend("https://gw.service.example/rewardserver/v1/user/addUserBack", userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                    }
                });
    }


    //购课
    public static void goBuyCourse(BaseActivity mActivity) {
        mActivity.startActivity(CourseListActivity.class);
    }


    public static void doActTask(String msg) {

    }


    // parses a task response and posts the earned credit as an event
    static class CustObserver<T> implements Observer<T> {
        /**
         * getJSONObject and getInt throw JSONException when the key is missing or has the wrong
         * type; onNext catches it, so nothing is posted in that case.
         */
        private CreditEvent praseItem(JSONObject jsonitem, String model, String title) throws JSONException {
            CreditEvent event = null;
            JSONObject modelItem = jsonitem.getJSONObject(model);
            if (modelItem != null) {
                int value = modelItem.getInt("value");
                event = new CreditEvent(value, title);
            }
            return event;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T responseBody) {
            // T is generic, but only a ResponseBody is parsed; any other type is ignored.
            if (responseBody instanceof ResponseBody) {
                try {
                    // string() reads the whole body and can throw IOException, which is caught
                    // below.
                    JSONObject res = new JSONObject(((ResponseBody) responseBody).string());
                    // Two state fields must both equal "Success": the outer one on the response
                    // and the inner one on "content".
                    if (res.getString("state").equals("Success")) {
                        JSONObject content = res.getJSONObject("content");
                        if (content.getString("state").equals("Success")) {
                            if (content.get("item") != null) {
                                JSONObject jsonitem = content.getJSONObject("item");
                                CreditEvent event = null;
                                // Only the first matching key in this chain is used. An item
                                // holding both SignIn and LessonsShare posts only the sign-in
                                // event.
                                if (jsonitem.has("FinishUserInfoOnce")) {
                                    event = praseItem(jsonitem, "FinishUserInfoOnce", "完善资料");
                                } else if (jsonitem.has("AppEstimateOnce")) {
                                    event = praseItem(jsonitem, "AppEstimateOnce", "应用评价");
                                } else if (jsonitem.has("LookVideoOnce")) {
                                    event = praseItem(jsonitem, "LookVideoOnce", "首次观看30s");
                                } else if (jsonitem.has("UserBindWeixinOnce")) {
                                    event = praseItem(jsonitem, "UserBindWeixinOnce", "绑定微信");
                                } else if (jsonitem.has("UserBindQQOnce")) {
                                    event = praseItem(jsonitem, "UserBindQQOnce", "绑定qq");
                                } else if (jsonitem.has("SignIn")) {
                                    event = praseItem(jsonitem, "SignIn", "签到");
                                } else if (jsonitem.has("LessonsEstimate")) {
                                    event = praseItem(jsonitem, "LessonsEstimate", "课程评价");
                                } else if (jsonitem.has("LessonsShare")) {
                                    event = praseItem(jsonitem, "LessonsShare", "课程分享");
                                } else if (jsonitem.has("LessonsCollection")) {
                                    event = praseItem(jsonitem, "LessonsCollection", "课程收藏");
                                }
                                // When no known key is present, event stays null and nothing is
                                // posted.
                                if (event != null)
                                    EventBus.getDefault().post(event);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // Malformed or unexpected JSON is printed and swallowed, so subscribers
                    // receive no event.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

}
