/*
 * Wraps the course and chat-room server requests, plus AVChatManager room creation, behind one
 * lazily created instance reached through getHelper. Most request methods share one pattern. A
 * RequestManager service call runs on the io scheduler and its results arrive on the Android main
 * thread. onSubscribe triggers CallBack.startLoad, and onNext passes the body through
 * resultSuccess before mapping the content to onSuccess or onError. CreateChannelRoom chains into
 * setChannel and masterCommitChannel, which also fires setCourseState, so one room creation can
 * issue several server requests. liveHeart instead returns a Disposable that the caller keeps in
 * order to stop its periodic heartbeat requests.
 */
package com.netease.nim.chatroom.lib.aiyi.util;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.aiyi.bean.ChannelBean;
import com.netease.nim.chatroom.lib.aiyi.bean.HomeWorkBean;
import com.netease.nim.chatroom.lib.aiyi.bean.LiveCourseBean;
import com.netease.nim.chatroom.lib.aiyi.net.RequestManager;
import com.netease.nim.chatroom.lib.aiyi.net.json.JsonUtil;
import com.netease.nim.chatroom.lib.aiyi.net.msg.ChatRoomInf;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P2PHelper {

    /**
     * The single shared instance; it is written only inside getHelper.
     */
    static P2PHelper helper;
    public static P2PHelper getHelper()
    {
        // Double-checked creation. The outer null test skips locking once the instance exists. The
        // inner test, made under the class lock, stops two threads that both saw null from each
        // building an instance.
        if(helper == null)
        {
            synchronized (P2PHelper.class)
            {
                if(helper == null)
                {
                    helper = new P2PHelper();
                }
            }
        }
        return helper;
    }

    private P2PHelper() {
    }

    /**
     * Same envelope check as JsonUtil.resultSuccess: it returns content only when "state" is
     * exactly "Success" and "content" exists, otherwise null. Malformed text throws JSONException,
     * which every caller in this class catches.
     */
    private JSONObject resultSuccess(String result) throws JSONException {
        LogUtill.Log_i("result:%s",result);
        JSONObject _jo = new JSONObject(result);
        if(_jo.has("state") && _jo.getString("state").equals("Success")
                && _jo.has("content"))
        {
            return _jo.getJSONObject("content");
        }

        return null;
    }

    public void enterRoom(String userId, String courseId, final CallBack<ChatRoomInf> callBack)
    {
        // startLoad fires on subscription, before the request completes. A non-null content goes
        // to praseChatRoomInf, which itself returns null when content has no "result", so
        // onSuccess can receive null here.
        RequestManager.getIntance().service().masterGetChatRoom(userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // string() reads the whole body once. A read failure lands in the
                            // IOException branch, which only prints the trace and makes no
                            // callback.
                            JSONObject _jo = resultSuccess(responseBody.string());

                            if(_jo != null)
                            {
                                callBack.onSuccess(JsonUtil.praseChatRoomInf(_jo));
                            }
                            else
                            {
                                // "fail state" covers any envelope whose state is not "Success" or
                                // that lacks "content".
                                callBack.onError("fail state");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError("json exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures arrive here, and getMessage() can be null for
                        // some throwables, so err may be null.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void masterCommitChannel(String courseId, String chatRoomId, final CallBack<Void> callBack)
    {
        // Success needs two checks: the envelope state "Success", then a boolean "state" inside
        // content that is true. Content whose "state" is false or missing produces no callback at
        // all after startLoad.
        RequestManager.getIntance().service().commitChannelRoom(courseId, chatRoomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject _jo = resultSuccess(responseBody.string());

                            if(_jo != null) {
                                // getBoolean throws JSONException when "state" can't be read as a
                                // boolean, and that is reported as "json exception".
                                if (_jo.has("state") && _jo.getBoolean("state")) {
                                    callBack.onSuccess(null);
                                }
                            }
                            else
                            {
                                callBack.onError("fail state");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError("json exception");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Runs as soon as the commit request has been subscribed, not after its result. The course
        // is therefore marked "Starting" even if the commit later fails, and the two requests run
        // side by side on the io scheduler.
        setCourseState(courseId, "Starting");
    }

    public void clientEnterRoom( String courseId, final CallBack<ChatRoomInf> callBack)
    {
        // Same flow and outcomes as enterRoom, but the room is looked up by course id alone, with
        // no user id.
        RequestManager.getIntance().service().clinteGetChatRoom(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject _jo = resultSuccess(responseBody.string());

                            if(_jo != null)
                            {
                                callBack.onSuccess(JsonUtil.praseChatRoomInf(_jo));
                            }
                            else
                            {
                                callBack.onError("fail state");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError("json exception");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * startLoad is called directly because no Rx subscription is involved. On onFailed or
     * onException the event is logged and reported to callBack.onError.
     */
    public void CreateChannelRoom(final String chartRoomId, final String courseId, final CallBack<AVChatChannelInfo> callBack)
    {
        // Called synchronously on the caller's thread before createRoom, so the loading state
        // begins before any result from AVChatManager.
        callBack.startLoad();

        LogUtill.Log_E("开始创建教育房间");

        AVChatManager.getInstance().createRoom(chartRoomId, "自定义消息", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {

                // The room is recorded locally first. The boolean from save() is only logged, so a
                // failed write doesn't stop onSuccess or the server commit.
                ChannelBean channelBean = new ChannelBean();
                channelBean.setRoomId(chartRoomId);
                channelBean.setCreator(DemoCache.getAccount());
                channelBean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                boolean result = channelBean.save();
                LogUtill.Log_E("创建教育房间成功 DB save:%s",result);

                // onSuccess is delivered before the channel is committed to the server. If that
                // commit later fails, setChannel calls onError on this same callBack, so a caller
                // can see onSuccess followed by onError.
                callBack.onSuccess(channelInfo);

                setChannel(chartRoomId, courseId, callBack);
            }

            @Override
            public void onFailed(int code) {

                LogUtill.Log_E("创建教育房间 onFailed:%s", code);
                // The failure code is appended to the text, so a code of 404 reaches the caller as
                // "onFailed:404".
                callBack.onError("onFailed:" + code);
            }

            @RequiresApi(api = 17)
            @Override
            public void onException(Throwable exception) {

                LogUtill.Log_E("创建教育房间 onException:%s", exception.getMessage());
                callBack.onError(exception.getMessage());
            }
        });
    }


    /**
     * Commits the new room to the course on the server. TextUtils.isEmpty treats null and ""
     * alike, and in that case nothing is committed, so the room exists only in the local record.
     * getHelper() returns this same instance.
     */
    private void setChannel(String chartRoomId, String courseId, final CallBack<AVChatChannelInfo> callBack)
    {
        if(TextUtils.isEmpty(courseId))
        {

        }
        else
        {
            getHelper().masterCommitChannel(courseId, chartRoomId,
                    new CallBack<Void>() {

                        @Override
                        public void startLoad() {
                            LogUtill.Log_i("提交教育房间 startLoad");
                        }

                        @Override
                        public void onError(String err) {

                            // Only commit failures reach the room-creation callback. The inner
                            // startLoad and onSuccess just log, so the outer callback never sees a
                            // second startLoad or onSuccess.
                            callBack.onError(err);

                            LogUtill.Log_i("提交教育房间 error:%s", err);
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtill.Log_i("提交教育房间 success");
                        }
                    });
        }
    }

    public void setCourseState(String courseId, final String state)
    {
        // Status update with no caller callback. There is no observeOn, so every handler below
        // runs off the main thread. Each outcome is only logged, and the response body is never
        // read.
        RequestManager.getIntance().service().editCourseState(courseId, state)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtill.Log_i("1v1 提交课程状态：%s", state);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        LogUtill.Log_i("1v1 提交课程状态success：%s", state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtill.Log_i("1v1 提交课程状态 :%s error：%s ", state, e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A list is delivered only when "content" has a boolean "status" of true. A false status
     * produces no callback, so the caller stays in its loading state. A failed state or a
     * JSONException reports onError.
     */
    public void findHomeWorks(String courseId, final CallBack<List<HomeWorkBean>> callBack)
    {
        RequestManager.getIntance().service().getCourseHomework(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try
                        {
                            // Envelope first, then the content flag: a false or missing "status"
                            // skips the else branch and sends nothing.
                            JSONObject _jo = resultSuccess(responseBody.string());
                            if (_jo != null) {
                                if (_jo.has("status") && _jo.getBoolean("status")) {
                                    // Each array element must be an object with "id", "uid" and
                                    // "jobMaterial". One missing key throws, discards the whole
                                    // list and reports "json exception". An empty array gives
                                    // onSuccess with an empty list.
                                    JSONArray jsonData = _jo.getJSONArray("result");

                                    List<HomeWorkBean> list = new ArrayList<>();

                                    for (int i = 0; i < jsonData.length(); i++) {
                                        HomeWorkBean homeWorkBean = new HomeWorkBean();
                                        JSONObject obj = jsonData.getJSONObject(i);

                                        homeWorkBean.id = obj.getString("id");
                                        homeWorkBean.uid = obj.getString("uid");
                                        homeWorkBean.jobMaterial = obj.getString("jobMaterial");

                                        list.add(homeWorkBean);
                                    }
                                    callBack.onSuccess(list);
                                }
                            }
                            else
                            {
                                callBack.onError("fail state");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError("json exception");
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * onSuccess fires only when content "status" is true; a false status or a failed state reports
     * onError. A JSONException is passed on as its message.
     */
    public void editLiveCourseState(String cid, String status, final CallBack<Void> callBack) {

        RequestManager.getIntance().service().editLiveCourseState(cid, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject _jo = resultSuccess(responseBody.string());
                            if (_jo != null) {

                                // Reads "status" here, not the "state" key that
                                // masterCommitChannel reads from its content, so the two content
                                // shapes differ.
                                if (_jo.has("status") && _jo.getBoolean("status")) {

                                    callBack.onSuccess(null);
                                } else {
                                    callBack.onError("fail status");
                                }
                            } else {
                                callBack.onError("fail state");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getLiveCourse(String cid, final CallBack<LiveCourseBean> callBack)
    {
        // Builds a LiveCourseBean from content.result when content "status" is true; otherwise
        // onError receives content's "msg" text. Every getString and getBoolean below is strict,
        // so any absent key throws.
        RequestManager.getIntance().service().getLiveCourseByCourseId(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject _jo = resultSuccess(responseBody.string());
                            if (_jo != null) {

                                if (_jo.has("status") && _jo.getBoolean("status")) {

                                    // Most fields, including id, coverImg, teacherId, remark, open
                                    // and scheduleStatus, are read from result itself. Only
                                    // chatRoomId and rtmpPullUrl come from the nested
                                    // liveCourseModel object.
                                    JSONObject jsonData = _jo.getJSONObject("result");

                                    LiveCourseBean newLiveCourse = new LiveCourseBean();

                                    newLiveCourse.setLiveChannel(jsonData.getString("liveChannel"));
                                    newLiveCourse.setLogin(jsonData.getBoolean("login"));
                                    newLiveCourse.setPlayUrl(jsonData.getString("playUrl"));

                                    JSONObject obj = jsonData.getJSONObject("liveCourseModel");

                                    newLiveCourse.setId(jsonData.getString("id"));
                                    newLiveCourse.setCover(jsonData.getString("coverImg"));
                                    newLiveCourse.setTeacherId(jsonData.getString("teacherId"));
                                    newLiveCourse.setRemark(jsonData.getString("remark"));


                                    newLiveCourse.setChatRoomId(obj.getString("chatRoomId"));
                                    newLiveCourse.setRtmpPullUrl(obj.getString("rtmpPullUrl"));

                                    newLiveCourse.setOpen(jsonData.getBoolean("open"));
                                    newLiveCourse.setStatu(jsonData.getString("scheduleStatus"));


                                    callBack.onSuccess(newLiveCourse);
                                }
                                else
                                {
                                    // getString throws when "msg" is absent, and that goes to the
                                    // JSONException branch instead of onError.
                                    callBack.onError(_jo.getString("msg"));
                                }
                            }

                        } catch (JSONException e) {
                            // A JSONException or IOException only prints the trace, and a null
                            // envelope has no else branch either. In all three cases no callback
                            // follows startLoad.
                            e.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void verificationLiveCourse(String cid, String password, final CallBack<Void> callBack)
    {
        // Parses the envelope directly instead of through resultSuccess, because here "content" is
        // a boolean rather than an object. A missing "state" or "content" throws, and the
        // exception is only printed.
        RequestManager.getIntance().service().liveCourseVerification(cid, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.startLoad();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try
                        {
                            JSONObject _jo = new JSONObject(responseBody.string());

                            // A "Success" state with content true gives onSuccess. Content false
                            // and any other state each report a different fixed message.
                            if(_jo.getString("state").equals("Success")) {

                                if(_jo.getBoolean("content")) {
                                    callBack.onSuccess(null);
                                } else {

                                    callBack.onError("密码错误");
                                }
                            } else {
                                callBack.onError("验证失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Disposable liveHeart(final String courseId)
    {
            // Flowable.interval emits 0, 1, 2 and so on every 5 seconds, starting 5 seconds after
            // subscription, so heartbeats go out at 5 s, 10 s, 15 s and onward. Ticks never stop
            // on their own; the caller must dispose the returned Disposable. Disposing stops new
            // ticks but not an appHeart request already in flight, because each inner subscription
            // is separate from it.
            return Flowable.interval(5, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                            LogUtill.Log_i("liveHeart count:%s", aLong);


                            // Each tick starts an independent request. If a response is slower
                            // than 5 seconds, the next beat is sent anyway, and requests can
                            // overlap.
                            RequestManager.getIntance().service().appHeart(courseId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ResponseBody>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ResponseBody responseBody) {

                                            try {
                                                // The body is only read for the log. Heartbeat
                                                // errors are dropped in onError, so a failed beat
                                                // doesn't end the interval.
                                                LogUtill.Log_i("心跳 onNext:%s", responseBody.string());
                                            } catch (IOException e) {
                                                e.printStackTrace();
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
                    })
                    .subscribe(new Consumer<Long>() {
                        // The terminal consumer does nothing; all the work happens in doOnNext,
                        // and the subscribe call is what starts the interval.
                        @Override
                        public void accept(Long aLong) throws Exception {

                        }
                    });
    }


    /**
     * Result contract for the request methods: startLoad comes first, then usually one of onError
     * or onSuccess. Some paths call neither after startLoad, and CreateChannelRoom can deliver
     * onSuccess and then onError. Callbacks typed Void always receive null in onSuccess.
     */
    public interface CallBack<T> {
        void startLoad();

        void onError(String err);

        void onSuccess(T data);
    }
}
