/*
 * Shows a student one course session, either as a live stream joined together with a chat room or
 * as a replay of an earlier stream. initView reads the launch extras once, wires the views and
 * shows a countdown for a session that has not begun. It then takes one of two paths: replay
 * builds the tab pager at once, while live builds the chat overlay and joins the room, and only
 * after the join succeeds does it build the pager and start the player. The one PLVideoView is
 * configured in initPlayer and is driven by the call-state observer, the lifecycle callbacks, ad
 * actions and the full-screen switch. That switch resizes the player in place for AiYi-style
 * channels and rotates the screen for all others. Room messages arrive through a member-cache
 * observer into the message panel and leave through sendMessage, while uploaded images become
 * homework submissions.
 */
package com.online.aiyi.aiyiart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.aiyi.base.VPAdapter;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.net.json.JsonUtil;
import com.netease.nim.chatroom.lib.aiyi.receiver.Observer;
import com.netease.nim.chatroom.lib.aiyi.receiver.PhoneCallStateObserver;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.util.ScreenUtil;
import com.netease.nim.chatroom.lib.aiyi.view.LiveInforFragment;
import com.netease.nim.chatroom.lib.education.fragment.ChatRoomMessageFragment;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.lib.education.module.ChatRoomMsgListPanel;
import com.netease.nim.chatroom.lib.education.module.actions.GuessAction;
import com.netease.nim.chatroom.lib.im.session.Container;
import com.netease.nim.chatroom.lib.im.session.ModuleProxy;
import com.netease.nim.chatroom.lib.im.session.actions.BaseAction;
import com.netease.nim.chatroom.lib.im.session.emoji.MoonUtil;
import com.netease.nim.chatroom.lib.im.session.input.InputConfig;
import com.netease.nim.chatroom.lib.im.session.input.InputPanel;
import com.netease.nim.chatroom.lib.im.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.fragment.CommonCourseListActivity;
import com.online.aiyi.aiyiart.fragment.LiveJobFragment;
import com.online.aiyi.aiyiart.fragment.RoomUsersFragment;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.bean.v2.CourseInfoBean;
import com.online.aiyi.bean.v3.LiveCourseScheduleBean;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.MicroListActivity;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;
import com.pili.pldroid.playerdemo.widget.LiveMediaController;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播学员直播间
 */
public class LiveStudentRoomActivity extends BaseActivity implements View.OnClickListener,
        ChatRoomMessageFragment.MessageCommander, ModuleProxy {
    public static final String COURSE_ID = "courseId";
    /**
     * Intent extra keys are written by the two start helpers below and read back in initView, so
     * each key must match on both sides.
     */
    public static final String LIVEPATH="live_path";
    public static final String COURSENAME="live_courseName";
    public static final String COURSEID="live_courseid";
    public static final String ROOMID="roomid";
    public static final String PLAYBACK="playBack";
    public static final String CHANNEL = "channel";

    public static final String REMARK="remark";
    /**
     * Set to true only in the successful join callback of enterRoom.
     */
    boolean isEnterChatRoom = false;

    protected boolean isPauseInBackgroud;

    private TextView tvBackPlay;
    PLVideoView mVideoView;
    LiveMediaController mediaController;
    View mVPGoup;
    View mMediaGroup;
    View mTop;
    View mLoading;
    ImageView mSW_full;
    ImageView mAd;

    ViewPager mVP;
    TabLayout mTab;
    VPAdapter adapter;
    Banner adBanner;
    View mBack;
    TextView mTitle;
    View mShare;
    /**
     * Tracks the tab selected in the pager and is written only by the page listener registered in
     * initView.
     */
    Fragment mCurrentFragment;

    private ChatRoomMsgListPanel messageListPanel;
    View mBottomMenu;
    View mBottomChat;
    View mBottomPanel;
    View msgListGroup;

    ImageView mChatSW;
    /**
     * Stays false when the role lookup fails or is skipped, which hides the user-list tab;
     * getLiveCourseSchedule sets it before initVP builds the tabs.
     */
    private boolean isAssistant = false;

    /**
     * Created only in replay mode; onClick checks it for null before handing the replay controls
     * to the media controller.
     */
    private LiveMediaController.PlayControllerHolder controllerHolder;

    private TextView controller_current_time;

    private TextView controller_end_time;

    private SeekBar controller_progress_bar;

    private ImageButton controller_stop_play;

    private LinearLayout llPlayController;

    private InputPanel inputPanel;
    /**
     * Stays null in replay mode; sendMessage checks it before echoing a sent message into the chat
     * tab.
     */
    ChatRoomMessageFragment chat_f;
    RoomUsersFragment usersFragment;
    LiveJobFragment liveJobFragment;
    String isNeddWork;


    private String courseName;


    private boolean isPlayBack = false;
    EditText mInput;
    /**
     * initView replaces this default with the CHANNEL extra, which is null when the extra is
     * absent, and a null channel makes isAiYiChannel return false.
     */
    private String channel = "AiYi";
    private InputConfig inputConfig = new InputConfig(false, false, true);


    /**
     * Restarts the player on call state 0 and pauses it on state 1, logging any other state;
     * initView registers it and onDestroy removes it from the singleton before anything else.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            //来去电话
            if (state == 0) {
                startPlay();
            } else if (state == 1) {
                pausePlay();
            } else {
                Log.i("kele","localPhoneObserver onEvent "+state);
            }

        }
    };
    /**
     * Built on the first share click and reused afterwards, so the user id placed in its URL is
     * the one logged in at that first click.
     */
    ShareUrlBean shareBean;
    /**
     * Holds the full-screen state last requested through screenChange; onBackPressed reads it to
     * leave full screen before offering to exit, and setFull does not change it.
     */
    boolean isFull = false;
    /**
     * Captured once in initView; reSetMediaScrenn and updateAd size their views from screen_w, so
     * a later rotation does not update it.
     */
    int screen_h;
    int screen_w;

    /* 直播房间开启主页面
     * @param context
     * @param roomId 房间Id
     */
    public static void startLiveStudentRoomActivity(Context context, String roomId,
                                                    String courseId, String path, String remark,
                                                    boolean isPlayBack, String courseName,String channel) {
        // This overload sends no start time or status, so initView hides the countdown and treats
        // the session as ready.
        Intent intent = new Intent(context, LiveStudentRoomActivity.class);
        intent.putExtra(ROOMID, roomId);
        intent.putExtra(COURSEID, courseId);
        intent.putExtra(COURSENAME, courseName);
        intent.putExtra(LIVEPATH, path);
        intent.putExtra(REMARK, remark);
        intent.putExtra(PLAYBACK, isPlayBack);
        intent.putExtra(CHANNEL,channel);
        context.startActivity(intent);
    }

    /**
     * Read from STARTTIME with a default of 0, which is always earlier than the current time and
     * so never starts a countdown.
     */
    long startTime;
    String status;

    /**
     * Also passes the scheduled start time in epoch milliseconds, compared with
     * System.currentTimeMillis in initView, and a status string; status NoStart with a future
     * start time makes initView run a countdown.
     */
    public static void startLiveStudentRoomActivity(Context context, String roomId,
                                                    String courseId, String path, String remark,
                                                    boolean isPlayBack, String courseName,String channel,
                                                    long starttime, String status) {
        Intent intent = new Intent(context, LiveStudentRoomActivity.class);
        intent.putExtra(ROOMID, roomId);
        intent.putExtra(COURSEID, courseId);
        intent.putExtra(COURSENAME, courseName);
        intent.putExtra(LIVEPATH, path);
        intent.putExtra(REMARK, remark);
        intent.putExtra(PLAYBACK, isPlayBack);
        intent.putExtra(CHANNEL,channel);
        intent.putExtra(STARTTIME, starttime);
        intent.putExtra(STATUS, status);
        context.startActivity(intent);
    }

    /**
     * The course remark is handed to the intro tab through its arguments in initVP.
     */
    String remark;
    String courseId;
    String path;
    String chatRoomId;
    CountdownView mCvCountdownView;
    RelativeLayout rlCoutDown;
    public final static String STARTTIME="starttime";
    public final static String STATUS="staus";
    @Override
    protected int getContentId() {
        return R.layout.activity_live_student_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Delegates to the no-argument initView and ignores the saved-state bundle, so a recreated
        // activity reads everything again from the intent.
        initView();
    }

    protected void initView() {
        screen_w = ScreenUtil.getScreenWidthPixels(LiveStudentRoomActivity.this);
        screen_h = ScreenUtil.getScreenHeightPixels(LiveStudentRoomActivity.this);
        // Every launch parameter comes from the extras written by startLiveStudentRoomActivity; a
        // missing string extra reads as null.
        courseId = getIntent().getStringExtra(COURSEID);
        chatRoomId = getIntent().getStringExtra(ROOMID);
        remark = getIntent().getStringExtra(REMARK);
        path = getIntent().getStringExtra(LIVEPATH);
        courseName = getIntent().getStringExtra(COURSENAME);
        isPlayBack = getIntent().getBooleanExtra(PLAYBACK, false);
        channel = getIntent().getStringExtra(CHANNEL);

        mVPGoup = findViewById(R.id.vp_group);

        mTop = findViewById(R.id.top);
        mBack = findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mShare = findViewById(R.id.contorl_share);
        mMediaGroup = findViewById(R.id.media_group);
        mVideoView = (PLVideoView) findViewById(R.id.live_texture);
        mediaController = (LiveMediaController) findViewById(R.id.live_contorllor);
        mCvCountdownView = (CountdownView) findViewById(R.id.coutdownview);
        rlCoutDown = (RelativeLayout) findViewById(R.id.rl_countdown);
        tvBackPlay = (TextView) findViewById(R.id.tvBackPlay);

        mSW_full = (ImageView) findViewById(R.id.sw_full);
        mTab = (TabLayout) findViewById(R.id.tabs);
        mVP = (ViewPager) findViewById(R.id.vp);
        mLoading = findViewById(R.id.pb);
        mAd = (ImageView) findViewById(R.id.ad_iv);

        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mAd.setOnClickListener(this);
        tvBackPlay.setOnClickListener(this);

        startTime = getIntent().getLongExtra(STARTTIME, 0);
        status = getIntent().getStringExtra(STATUS);

        // The countdown runs only for status NoStart with a start time still in the future; every
        // other case, including a missing status, hides both the countdown view and its container.
        if (TextUtils.isEmpty(status)) {
            rlCoutDown.setVisibility(View.GONE);
            mCvCountdownView.setVisibility(View.GONE);
        } else {
            if (status.equals("NoStart")) {
                if (startTime > System.currentTimeMillis()) {
                    // Worked example: a start time ten minutes ahead gives a diff of 600000 ms,
                    // which the countdown view then counts down to zero.
                    long diff = startTime - System.currentTimeMillis();
                    mCvCountdownView.start(diff);
                    // When the countdown ends, getLiveCourse fetches a fresh pull URL instead of
                    // reusing the launch path, then reinitialises and starts the player and hides
                    // the countdown.
                    mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            getLiveCourse(LiveStudentRoomActivity.this.courseId);
                        }
                    });
                } else {
                    rlCoutDown.setVisibility(View.GONE);
                    mCvCountdownView.setVisibility(View.GONE);
                }
            } else {
                rlCoutDown.setVisibility(View.GONE);
                mCvCountdownView.setVisibility(View.GONE);
            }
        }

        if (isPlayBack) { //展示控制模块
            // Replay mode binds the replay controller widgets into one holder, which is passed to
            // the media controller only when the replay button is tapped.
            llPlayController = (LinearLayout) findViewById(R.id.llPlayController);
            controller_current_time = (TextView) findViewById(R.id.controller_current_time);
            controller_end_time = (TextView) findViewById(R.id.controller_end_time);
            controller_progress_bar = (SeekBar) findViewById(R.id.controller_progress_bar);
            controller_stop_play = (ImageButton) findViewById(R.id.controller_stop_play);
            controllerHolder = new LiveMediaController.PlayControllerHolder(llPlayController, controller_stop_play, controller_current_time,
                    controller_end_time, controller_progress_bar);

            // Replay titles show the course name followed by the replay label, while live mode
            // uses a fixed title.
            mTitle.setText(String.format("%s 回放", courseName));

            // The replay button stays visible until it is tapped; onClick then starts playback and
            // hides it.
            tvBackPlay.setVisibility(View.VISIBLE);

            // Replay needs no chat room, so the pager is built at once and leaves out the chat and
            // user-list tabs.
            initVP();
        } else {
            // Live mode builds the chat overlay first, so messageListPanel exists before the room
            // observer is registered, and then joins the room asynchronously; the pager and
            // playback wait for the join result.
            initBottomChat();
            mTitle.setText("直播");
            enterRoom();
        }
        // Runs in both modes; in live mode this happens before the join finishes, and playback is
        // started later from the join callback.
        initPlayer();

        mShare.setVisibility(View.VISIBLE);
        // The screen always opens in the normal, non-full-screen layout.
        reSetMediaScrenn(false);

        StatusBarCompat.setStatusBarColor(LiveStudentRoomActivity.this, Color.parseColor("#FFFFFF"));

        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);

        // adapter is assigned only inside initVP and set on the pager there, so no page can be
        // selected before it exists.
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                mCurrentFragment = adapter.getItem(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Both requests run independently of the join and the replay path; the ad is shown only if
        // its reply arrives while the activity is not paused.
        getLiveAd();
        addLiveFever(courseId);
    }

    /**
     * Posts the course id to the addLiveFever endpoint; every callback is empty, so the reply and
     * any error are ignored and nothing on screen depends on them.
     */
    public void addLiveFever(String courseId) {
        RequestManager.getIntance().serviceV2()
                .addLiveFever("https://api.artschool.example/doubleteacher/liveCourseSchedule/addLiveFever", courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<V2BaseMsg<BaseContent>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(V2BaseMsg<BaseContent> baseContentV2BaseMsg) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the live chat overlay that sits over the player in full screen: a message list and an
     * input panel that share one Container bound to the chat room id.
     */
    private void initBottomChat() {
        mBottomMenu = findViewById(R.id.bottom_menu);
        mBottomChat = findViewById(R.id.chat_group);

        mInput = (EditText) findViewById(R.id.chat_tv);
        mChatSW = (ImageView) findViewById(R.id.sw_chat);

        mBottomPanel = findViewById(R.id.messageActivityBottomLayout);

        // 初始化消息列表
        Container container = new Container(this, chatRoomId, SessionTypeEnum.ChatRoom, this);
        // The message panel is created only once; on a later call the existing input panel is
        // reloaded with the fresh container instead of being rebuilt.
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, mBottomChat, true);
        }
        // 初始化消息发送区
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, mBottomChat, getActionList(), inputConfig);
        } else {
            inputPanel.reload(container, inputConfig);
        }
        // When the keyboard hides, the input panel is swapped back for the bottom menu; the touch
        // listener below does the reverse.
        inputPanel.addInputCallack(new InputPanel.InputCallback() {
            @Override
            public void onHideInputMethod() {
                mBottomMenu.setVisibility(View.VISIBLE);
                mBottomPanel.setVisibility(View.GONE);
            }
        });
        // Returning true consumes every touch, so the EditText never handles touches itself; an
        // ACTION_DOWN instead opens the input panel and hides the menu.
        mInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputPanel.showInput();
                    mBottomPanel.setVisibility(View.VISIBLE);
                    mBottomMenu.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // The overlay and its toggle start visible only when already in full screen; isShown also
        // requires every ancestor to be visible, so the icon follows what is actually on screen.
        mBottomChat.setVisibility(isFull ? View.VISIBLE : View.GONE);
        mChatSW.setVisibility(isFull? View.VISIBLE : View.GONE);
        mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);

        // Starts delivering room messages to the panel; onDestroy unregisters the observer.
        registerObservers(true);
    }

    /**
     * These are the extra actions offered by the input panel; only the guess action is added.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new GuessAction());
        return actions;
    }

    /**
     * Joins the chat room for chatRoomId while a loading indicator shows; playback and the tabs
     * depend on the outcome.
     */
    private void enterRoom() {
        showLoading(false,"");
        LogUtill.Log_E("加入聊天室 ：%s", chatRoomId);
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(
                new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                        LogUtill.Log_E("加入聊天室成功 :%s", path);
                        isEnterChatRoom = true;

                        // roomInfo must be stored before initVP runs, because initVP ends the
                        // screen in live mode when it is null.
                        roomInfo = enterChatRoomResultData.getRoomInfo();
                        dismissLoading();
                        // When CommUtil.showPlayBack is true, the user's role is fetched first so
                        // that isAssistant is known before the tabs are built; otherwise the tabs
                        // are built at once without the user list.
                        if (CommUtil.showPlayBack(LiveStudentRoomActivity.this)) {
                            getLiveCourseSchedule();
                        } else {
                            initVP();
                        }

                        // Playback starts right after the join, without waiting for the role
                        // request or the tab setup to finish.
                        startPlay();
                    }

                    @Override
                    public void onFailed(int i) {
                        // Any join failure or exception shows a toast and closes the screen,
                        // because live mode cannot build its tabs without room info.
                        LogUtill.Log_E("加入聊天室 失败：%s", i);
                        dismissLoading();
                        showToast("加入直播失败");
                        finish();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        dismissLoading();
                        LogUtill.Log_i("加入聊天室 excetion:%s", throwable.getMessage());
                        showToast("加入直播失败");
                        finish();
                    }
                });
    }

    /**
     * Looks up the user's role for this course. onNext only records whether the role is Assistant,
     * and the pager is built in onComplete on success or in onError on failure. Rx delivers at
     * most one of these terminal events, so initVP is not run twice.
     */
    private void getLiveCourseSchedule() {
        RequestManager.getIntance().serviceV2()
                .getLiveCourseSchedule("https://api.artschool.example/doubleteacher/liveCourseSchedule/getRole", courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<V2BaseMsg<LiveCourseScheduleBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(V2BaseMsg<LiveCourseScheduleBean> liveCourseScheduleBeanV2BaseMsg) {
                        LiveCourseScheduleBean content = liveCourseScheduleBeanV2BaseMsg.getContent();
                        // A missing content object leaves role null, which TextUtils.equals treats
                        // as not Assistant.
                        String role = content == null ? null : content.getResult();
                        isAssistant = TextUtils.equals("Assistant", role);
                    }

                    @Override
                    public void onError(Throwable e) {
                        initVP();
                    }

                    @Override
                    public void onComplete() {
                        initVP();
                    }
                });
    }

    private JSONObject resultSuccess(String str) throws JSONException {

        LogUtill.Log_i("result:%s", str);
        JSONObject obj = new JSONObject(str);
        if (obj.has("state") && obj.getString("state").equals("Success")) {
            if (obj.has("content")) {
                obj = obj.getJSONObject("content");
                return obj;
            }
        }

        return null;
    }

    /**
     * Fetches the course record to get a current pull URL; it is called when the pre-start
     * countdown ends.
     */
    public void getLiveCourse(String courseId) {
        com.netease.nim.chatroom.lib.aiyi.net.RequestManager.getIntance().service()
                .getLiveCourseByCourseId(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.e("courseId", courseId);
                        Gson gson = new Gson();
                        CourseInfoBean courseInfoBean = null;
                        try {
                            // Exceptions while reading or parsing the body are caught here; below,
                            // the bean is used only if it is non-null and its state is Success.
                            courseInfoBean = gson.fromJson(responseBody.string(), CourseInfoBean.class);
                            Log.e("toString", courseInfoBean.getState());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (courseInfoBean != null && "Success".equals(courseInfoBean.getState())) {
                            // The RTMP pull URL is preferred, and the HTTP pull URL is used only
                            // when the RTMP one is empty.
                            path = TextUtils.isEmpty(courseInfoBean.getContent().getResult().getLiveCourseModel().getRtmpPullUrl())
                                    ? courseInfoBean.getContent().getResult().getLiveCourseModel().getHttpPullUrl()
                                    : courseInfoBean.getContent().getResult().getLiveCourseModel().getRtmpPullUrl();

                            // Running initPlayer again hands the new path to setVideoPath before
                            // startPlay runs, and it sets the player listeners and options again.
                            initPlayer();

                            startPlay();
                            mCvCountdownView.setVisibility(View.GONE);
                            rlCoutDown.setVisibility(View.GONE);
                        } else {
                            showToast("直播地址获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("直播地址获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void initVP() {
        // In live mode the chat tab needs room info, so missing info ends the screen with a toast
        // instead of building tabs.
        if (!isPlayBack && roomInfo == null) { //直播聊天室初始化不成功
            showToast("参数错误");
            finish();
            return;
        }
        // Tabs in order are the course intro; in live mode only, the chat room and, for an
        // assistant when CommUtil.showPlayBack is true, the user list; and homework last. Example:
        // a live session for a non-assistant gives three tabs, and a replay gives two.
        adapter = new VPAdapter(getSupportFragmentManager());

        LiveInforFragment infroF = new LiveInforFragment();
        // args is reassigned to a new Bundle before each setArguments call, so no two fragments
        // share a bundle.
        Bundle args = new Bundle();
        args.putString(REMARK, remark);
        infroF.setArguments(args);
        adapter.addFragment(infroF, "课程简介");

        if (!isPlayBack) { //直播时需要显示
            chat_f = new ChatRoomMessageFragment();
            // Set before the pager builds the fragment's view, which reads the room from it.
            chat_f.setMessageCommander(this);
            adapter.addFragment(chat_f, "聊天室");
            args = new Bundle();
            //只有爱艺直播间才需要显示提问按钮
            args.putBoolean(ChatRoomMessageFragment.SHOW_COMMIT,isAiYiChannel());
            // Arguments are attached after addFragment but before setAdapter below, so they are in
            // place before the pager creates the fragment.
            chat_f.setArguments(args);

            if (isAssistant && CommUtil.showPlayBack(this)) {
                usersFragment = new RoomUsersFragment();
                args = new Bundle();
                // The user-list tab gets the same chat room id that was joined.
                args.putString("roomId", chatRoomId);
                usersFragment.setArguments(args);
                adapter.addFragment(usersFragment, "用户列表");
            }
        }
        liveJobFragment = new LiveJobFragment();
        args = new Bundle();
        args.putString("TYPE", "LIVE");
        args.putString("COURSE_ID", courseId);
        args.putString("NEEDWORK", isNeddWork);
        liveJobFragment.setArguments(args);
        adapter.addFragment(liveJobFragment, "作业");

        mVP.setAdapter(adapter);
        mTab.setupWithViewPager(mVP);

        // The offscreen limit equals the tab count, so every tab stays alive once created and
        // switching tabs does not rebuild the chat or homework views.
        mVP.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * @return 是否为爱艺直播间 ，爱艺直播间才显示提问按钮
     */
    private boolean isAiYiChannel() {
        // Both AiYi and RecordVideo count as AiYi channels; any other value, including null from a
        // missing extra, does not.
        if (TextUtils.equals(channel,"AiYi"))
            return true;
        if(TextUtils.equals(channel,"RecordVideo"))
            return true;

        return false;
    }

    /**
     * Null until enterChatRoom succeeds, and so always null in replay mode, where the room is
     * never joined.
     */
    ChatRoomInfo roomInfo;

    @Override
    public ChatRoomInfo getRoomInfo() {

        // Returns null before the join has succeeded.
        return roomInfo;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only non-AiYi channels react here. screenChange rotates those channels through
        // setRequestedOrientation, and the delivered orientation decides full screen: portrait
        // leaves it and any other orientation enters it. AiYi channels resize without rotating, so
        // their configuration changes are ignored.
        super.onConfigurationChanged(newConfig);

        if (!isAiYiChannel()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setFull(false);
            } else {
                setFull(true);
            }
        }
    }

    public void chatSW(View view) {
        // Flips the chat overlay first and then chooses the arrow icon from the new shown state,
        // so the icon always matches the visibility after the toggle.
        if (mBottomChat.isShown()) {
            mBottomChat.setVisibility(View.GONE);
        } else {
            mBottomChat.setVisibility(View.VISIBLE);
        }
        mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
    }


    private void initPlayer() {
        // Sets up the shared video view: the full-screen switch, the speed buttons, the stream
        // options, the buffering spinner and, when known, the path. It runs from initView and
        // again from getLiveCourse.
        mediaController.addFullSwitch(mSW_full, new LiveMediaController.FSWListener() {
            @Override
            public void fullClick(boolean isFullScreen) {
                // Only the icon is swapped here; screenChange does the layout and orientation
                // work.
                mSW_full.setImageResource(isFullScreen ? R.drawable.ic_cancel_full_screen : R.drawable.ic_full_screen);
                screenChange(isFullScreen);
            }
        });
        // 倍速：高16位为分子，低16位为分母
        mediaController.setOnClickSpeedAdjustListener(new LiveMediaController.OnClickSpeedAdjustListener() {
            @Override
            public void onClickNormal() {
                mVideoView.setPlaySpeed(0x00010001);

            }

            @Override
            public void onClickFaster() {
                mVideoView.setPlaySpeed(0x00020001);

            }

            @Override
            public void onClickSlower() {
                mVideoView.setPlaySpeed(0x00010002);
            }
        });

        mVideoView.setMediaController(mediaController);

        // The options are applied before setVideoPath below, so the stream opens with them.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);


        options.setInteger("log-level", 2);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("video-data-callback", 1);

        mVideoView.setAVOptions(options);
        // Shows the progress spinner while the player buffers and hides it when buffering ends;
        // other info codes are ignored.
        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                if (i == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) {
                    mLoading.setVisibility(View.VISIBLE);

                } else if (i == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
        // With an empty path nothing is loaded until getLiveCourse supplies a path and calls this
        // method again.
        if (!TextUtils.isEmpty(path))
            mVideoView.setVideoPath(path);
    }

    /**
     * Called after the join, from the replay button, on resume when paused, when the countdown
     * ends and when a call ends.
     */
    private void startPlay() {
        mVideoView.start();
    }

    private void pausePlay() {

        // Only a playing video is paused, so a call or an ad action while nothing plays has no
        // effect.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    private void stopPlay() {
        // Releases playback; in this code it is called only from onDestroy.
        mVideoView.stopPlayback();
    }


    @Override
    public void onClick(View v) {
        // One handler serves the back button, the share button, the ad image and the replay
        // button.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.contorl_share) {

            // Sharing requires a logged-in user because the share URL carries the user's ucid;
            // otherwise the login screen opens.
            if (MyApp.getMyApp().getUserInfo() != null) {
                if (shareBean == null) {
                    shareBean = new ShareUrlBean();
                    shareBean.setShareTitle(courseName);
                    shareBean.setShareImageUrl("https://files.artschool.example/image/logo.ico");
                    shareBean.setShareUrl("http://web.artschool.example/live2/#/live?courseId=" + courseId + "&ucid=" +
                            MyApp.getMyApp().getUserInfo().getUcid());
                    shareBean.setShareSubTitle("天下名师，助您的孩子考入央美清华");
                }
                shareLive(shareBean);
            } else {
                startActivity(FastLoginActivity.class);
            }

        } else if (v == mAd) {
            // An ad tap does nothing until getLiveAd has stored a banner.
            if (adBanner != null)
                doWithAction(adBanner.getIslogin(), adBanner.getAction(), adBanner.getUrl(), adBanner.getShare());

        } else if (id == R.id.tvBackPlay) {
            // The replay button starts playback and then passes the replay controls to the media
            // controller; the holder exists only in replay mode.
            startPlay();
            tvBackPlay.setVisibility(View.GONE);

            if (controllerHolder != null) {
                mediaController.showPlayController(controllerHolder, isPlayBack);
            }
        }
    }

    /**
     * 按是否全屏调整播放区域的大小
     *
     * @param full
     */
    private void reSetMediaScrenn(boolean full) {
        // Normal layout: the player is screen width wide, 0.56 of screen_w tall and 48dp from the
        // top, and the pager group starts right below it. Example: screen_w 1080 gives a height of
        // 604 (1080 * 0.56 = 604.8, truncated), and if 48dp is 144px the pager top margin is 748.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMediaGroup.getLayoutParams();
        RelativeLayout.LayoutParams lpGroup = (RelativeLayout.LayoutParams) mVPGoup.getLayoutParams();
        if (!full) {
            lp.width = ScreenUtil.getScreenWidthPixels(LiveStudentRoomActivity.this);
            lp.height = (int) (screen_w * 0.56);

            lp.topMargin = CommUtil.dip2px(LiveStudentRoomActivity.this, 48.0F);
            lpGroup.topMargin = lp.height + lp.topMargin;
            StatusBarCompat.setStatusBarColor(LiveStudentRoomActivity.this, Color.parseColor("#FFFFFF"));
        } else {
            // Full screen: the player spans the screen height plus the status bar height with no
            // top margin; the pager margin is left unchanged because both callers hide the pager
            // group in full screen.
            StatusBarCompat.setStatusBarColor(LiveStudentRoomActivity.this, Color.parseColor("#000000"));
            lp.width = ScreenUtil.getScreenWidthPixels(LiveStudentRoomActivity.this);
            lp.height = ScreenUtil.getScreenHeightPixels(LiveStudentRoomActivity.this) + ScreenUtil.getStatusHeight(this);
            lp.topMargin = 0;
        }
        // Both layout params are written back, because changes to the fetched objects take effect
        // only after setLayoutParams.
        mVPGoup.setLayoutParams(lpGroup);
        mMediaGroup.setLayoutParams(lp);
        mMediaGroup.invalidate();
    }

    @Override
    protected void onDestroy() {
        // The call observer is removed before anything else, so call events stop reaching the
        // player while the screen tears down.
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);

        super.onDestroy();
        stopPlay();
        registerObservers(false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }

        if (inputPanel != null) {
            inputPanel = null;
        }

    }

    /**
     * Entry point for full-screen changes from the switch and from onBackPressed. It records
     * isFull and then resizes in place for AiYi channels, or requests landscape or portrait
     * orientation for any other channel.
     */
    public void screenChange(boolean isFull) {
        this.isFull = isFull;
        if (isAiYiChannel()) { //爱艺频道样式需依赖屏幕的改变
            mVPGoup.setVisibility(isFull ? View.GONE : View.VISIBLE);
            mTop.setVisibility(isFull ? View.GONE : View.VISIBLE);
            reSetMediaScrenn(isFull);

            if (isFull) {
                StatusBarCompat.setStatusBarColor(LiveStudentRoomActivity.this, Color.parseColor("#000000"));
            } else {
                StatusBarCompat.setStatusBarColor(LiveStudentRoomActivity.this, Color.parseColor("#FFFFFF"));
            }

        } else { //非爱艺直播间样式需全屏则水平显示才可全屏
            setRequestedOrientation(isFull? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // In live mode the chat overlay and its toggle follow full screen; both exist only after
        // initBottomChat, so they are checked for null.
        if (!isPlayBack && mBottomChat != null && mChatSW != null) {
            mBottomChat.setVisibility(isFull ? View.VISIBLE : View.GONE);
            mChatSW.setVisibility(isFull? View.VISIBLE : View.GONE);
            mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
        }
    }

    /**
     * Applied for non-AiYi channels after a rotation. It hides or shows the pager, resizes the
     * player, switches the display aspect setting and the navigation bar colour, and syncs the
     * chat overlay as screenChange does. The parameter shadows the isFull field, which stays
     * unchanged here.
     */
    private void setFull(boolean isFull) {

        mVPGoup.setVisibility(isFull ? View.GONE : View.VISIBLE);
        reSetMediaScrenn(isFull);

        mVideoView.setDisplayAspectRatio(isFull ? 3 : 1);

        switchNavigationBar(isFull);

        if (mBottomChat != null && !isPlayBack && mChatSW != null) {
            mChatSW.setVisibility(isFull ? View.VISIBLE : View.GONE);
            mBottomChat.setVisibility(isFull ? View.VISIBLE : View.GONE);
            mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
        }
    }

    private void switchNavigationBar(boolean isFull) {
        // Black navigation bar in full screen and white otherwise, matching the status bar colours
        // chosen in reSetMediaScrenn.
        if (isFull) {
            getWindow().setNavigationBarColor(Color.BLACK);
        } else {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen; otherwise a confirmation dialog opens, and
        // only its OK action leaves the room and finishes the screen.
        if (isFull) {
            isFull = !isFull;
            screenChange(false);
        } else {
            EasyAlertDialogHelper.createOkCancelDiolag(this, null, "是否离开直播房间", getString(R.string.leave),
                    getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {

                        }

                        @Override
                        public void doOkAction() {
                            // Leaves the chat room before finishing; the cancel action keeps the
                            // user on this screen.
                            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * 图片发布 多图
     *
     * @param paths
     */
    public void postMutImg(List<String> paths) {
        // Uploads each local image and then submits the first uploaded URL as this course's
        // homework.
        List<OssImgBean> list = new ArrayList<>();


        for (String url : paths) {

            // The file name is the last path segment, so /storage/pics/a.jpg gives a.jpg; a path
            // without a slash is used whole.
            String[] split = url.split("/");
            String name = split[split.length - 1];

            OssImgBean mOssImgBean = new OssImgBean(name, url);

            list.add(mOssImgBean);
        }

        // The helper reports start, error or success, and each outcome below closes the loading
        // dialog opened in startLoad.
        RTSUploadHelper.getHelper().updateMutImg(list, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                showLoading(false,"上传...");
            }

            @Override
            public void loadError() {
                dismissLoading();
                showToast("上传失败");
            }

            @Override
            public void loadSuccess(List<String> list) {
                // Only list.get(0) is submitted, so when several images are uploaded only the
                // first result becomes homework.
                com.netease.nim.chatroom.lib.aiyi.net.RequestManager.getIntance().service()
                        .addLiveCourseHomeWork(courseId, list.get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // Success needs both a result object and a true status field;
                                    // a result that fails shows its msg text, and a null result
                                    // shows the generic retry message.
                                    JSONObject resultObj = JsonUtil.resultSuccess(responseBody.string());
                                    if (resultObj != null && resultObj.has("status") && resultObj.getBoolean("status")) {
                                        showToast("提交成功");
                                        dismissLoading();

                                    } else {
                                        dismissLoading();
                                        if (resultObj != null) {
                                            showToast(resultObj.getString("msg"));
                                        } else {
                                            showToast("提交失败请重试");
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dismissLoading();
                                    showToast("提交失败请重试");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dismissLoading();
                                    showToast("提交失败请重试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                showToast("提交失败请重试");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    private void postDoodleImg(String filePath) {
        String[] split = filePath.split("/");
        String fileName = split[split.length - 1];
        RTSUploadHelper.getHelper().uploadImage(fileName, filePath, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                showLoading(false,"上传...");
            }

            @Override
            public void loadError() {
                dismissLoading();
            }

            @Override
            public void loadSuccess(List<String> list) {
                com.netease.nim.chatroom.lib.aiyi.net.RequestManager.getIntance().service()
                        .addLiveCourseHomeWork(courseId, list.get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    JSONObject resultObj = JsonUtil.resultSuccess(responseBody.string());
                                    if (resultObj != null && resultObj.has("status") && resultObj.getBoolean("status")) {
                                        showToast("提交成功");
                                        dismissLoading();

                                    } else {
                                        dismissLoading();
                                        if (resultObj != null) {
                                            showToast(resultObj.getString("msg"));
                                        } else {
                                            showToast("提交失败请重试");
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                showToast("提交失败请重试");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
    }


    @Override
    public void reciveImage(String path) {
        // Wraps a single received path in a one-element list so it takes the same upload and
        // homework path as several images.
        List<String> list = new ArrayList<>();
        list.add(path);
        postMutImg(list);
    }


    private void shareLive(ShareUrlBean item) {
        ShareAction share = null;
        // With no share URL only the image is shared; otherwise a web card with an optional title,
        // a thumbnail and an optional description is shared.
        if (TextUtils.isEmpty(item.getShareUrl())) {//状态网址图片分享
            share = new ShareAction(LiveStudentRoomActivity.this).withMedia(new UMImage(LiveStudentRoomActivity.this, item.getShareImageUrl()))
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            CommUtil.Log_e("share request : " + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
            new UMImage(LiveStudentRoomActivity.this, item.getShareImageUrl());
        } else {
            if (!item.getShareUrl().startsWith("http")) {
                item.setShareUrl("http://" + item.getShareUrl());
            }
            //需要分享网址
            UMWeb web = new UMWeb(item.getShareUrl());
            if (!TextUtils.isEmpty(item.getShareTitle())) {
                web.setTitle(item.getShareTitle());
            }
            web.setThumb(new UMImage(LiveStudentRoomActivity.this, item.getShareImageUrl()));
            if (!TextUtils.isEmpty(item.getShareSubTitle()))
                web.setDescription(item.getShareSubTitle());
            share = new ShareAction(LiveStudentRoomActivity.this).withText(item.getShareTitle())
                    .withMedia(web).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            CommUtil.Log_e("share request : " + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
        }
        // Targets are collected in a fixed order, WEIXIN and WEIXIN_CIRCLE, then QQ and QZONE,
        // then SINA, each pair or single added only when its app is found. Example: a device with
        // only QQ offers QQ and QZONE.
        UMShareAPI api = UMShareAPI.get(LiveStudentRoomActivity.this);
        ArrayList<SHARE_MEDIA> media = new ArrayList<>();
        if (api.isInstall(LiveStudentRoomActivity.this, SHARE_MEDIA.WEIXIN)) { //微信分享
            media.add(SHARE_MEDIA.WEIXIN);
            media.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(LiveStudentRoomActivity.this)) {
            media.add(SHARE_MEDIA.QQ);
            media.add(SHARE_MEDIA.QZONE);
        }
        if (api.isInstall(LiveStudentRoomActivity.this, SHARE_MEDIA.SINA)) {
            media.add(SHARE_MEDIA.SINA);
        }
        // With no target installed the share panel is not opened and a toast asks the user to
        // install one.
        if (media.size() > 0) {
            share.setDisplayList(media.toArray(new SHARE_MEDIA[]{}));
            share.open();
        } else {
            showToast("请安装QQ，微信或新浪微博使用该功能");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the chat panels, which are null in replay mode; the player itself
        // is not paused here.
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {

        // A player left paused, for example by a call or an ad action, restarts when the screen
        // returns.
        if (mVideoView != null && mVideoView.getPlayerState() == PlayerState.PAUSED) {
            startPlay();
        }
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }

        super.onResume();
    }

    private void registerObservers(boolean register) {
        // Adds or removes roomMsgObserver on the shared member cache, which delivers incoming room
        // messages.
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, register);
    }

    ChatRoomMemberCache.RoomMsgObserver roomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
            // Forwards incoming room messages to the message panel; it is registered only after
            // initBottomChat has created that panel.
            messageListPanel.onIncomingMessage(messages);
        }
    };


    @Override
    public boolean sendMessage(IMMessage message) {
        // The message is always a room message here, so the cast lets a remote extension be
        // attached before sending.
        ChatRoomMessage msg = (ChatRoomMessage) message;

        Map<String, Object> ext = new HashMap<>();
        // The member is looked up by the logged-in account; if the member is not cached or has no
        // type, the message is sent without an extension.
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(chatRoomId, DemoCache.getAccount());
        if(chatRoomMember!=null&&chatRoomMember.getMemberType()!=null) {
            ext.put("type", chatRoomMember.getMemberType().getValue());
            msg.setRemoteExtension(ext);
        }

        NIMClient.getService(ChatRoomService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {
                if (i == 13004) { //被禁言
                    Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
                } else {
                    // Any failure code other than 13004 is shown to the user together with the
                    // numeric code.
                    Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + i, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
            }
        });


        // The local echo runs at once, regardless of the send outcome, so a rejected message still
        // appears in the list and in the chat tab.
        messageListPanel.onMsgSend(message, false);
        if (chat_f != null) {
            chat_f.addSendMsg(message);
        }
        // After sending, the input collapses and the bottom menu returns, mirroring the
        // onHideInputMethod callback.
        mBottomPanel.setVisibility(View.GONE);
        inputPanel.collapse(true);
        mBottomMenu.setVisibility(View.VISIBLE);



        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the latest message in view when the input panel opens.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * 获取课程广告
     */
    private void getLiveAd() {
        // The ad is shown only if the outer reply and its inner content both report Success and
        // the banner has a non-empty image; errors are ignored and leave the ad as it was.
        RequestManager.getIntance().serviceV2()
                .findLiveAd("https://api.artschool.example/doubleteacher/liveCourseSchedule/getAd", courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<V2BaseMsg<BaseContent<Banner>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(V2BaseMsg<BaseContent<Banner>> baseContentV2BaseMsg) {
                        if (baseContentV2BaseMsg != null && TextUtils.equals("Success", baseContentV2BaseMsg.getState())) {
                            BaseContent<Banner> adContent = baseContentV2BaseMsg.getContent();
                            if (adContent != null && TextUtils.equals("Success", adContent.getState())) {
                                Banner ad = adContent.getResult();
                                if (ad != null && !TextUtils.isEmpty(ad.getImg())) {
                                    updateAd(ad);
                                }
                            }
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

    private void updateAd(Banner banner) {
        // Skipped while the activity is paused, so a late reply does not show the ad; otherwise
        // the banner is kept so that ad taps can dispatch it.
        if (isPause()) {
            return;
        }
        adBanner = banner;
        mAd.setVisibility(View.VISIBLE);
        //按图片比例设置宽高
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAd.getLayoutParams();
        lp.width = screen_w;
        // The height is 0.14 of the width, so screen_w 1080 gives 151 (151.2, truncated); the
        // image then loads with corners rounded by 5.
        lp.height = (int) (lp.width * 0.14f);
        mAd.setLayoutParams(lp);

        GlideUtil.RoundCornerImg(this, banner.getImg(), mAd, 5);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 20 with RESULT_OK: it inserts the returned text into the chat
        // input with emoji spans and puts the cursor at its end, then opens the emoji panel for
        // mode 1 or the action panel for mode 2. Any other mode leaves the panels alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            final String snap = data.getStringExtra("EXTRA_TEXT");
            MoonUtil.identifyFaceExpression(DemoCache.getContext(), mInput, snap, ImageSpan.ALIGN_BOTTOM);

            mInput.setSelection(snap.length());
            int mode = data.getIntExtra("EXTRA_MODE", 0);
            if (mode == 1) {
                inputPanel.toggleEmojiLayout();
            } else if (mode == 2) {
                inputPanel.toggleActionPanelLayout();
            }
        }
    }


    @Override
    public void doWithAction(String isLogin, String action, String url, ShareUrlBean share) {//0代表不需要，1代表需要
        // Playback pauses first for every action, even one that ends up doing nothing; when
        // isLogin is 1 and nobody is logged in, the login screen opens instead of the action.
        pausePlay();
        if (!MyApp.getMyApp().isLogIn() && TextUtils.equals(isLogin, "1")) {
            startActivity(FastLoginActivity.class);
            return;
        }
        // An empty action stops here, and codes 3, 101 and 102, as well as any unknown code, also
        // do nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals("1")) { //打开网页
            WebActivity.StartWebActivity(this, url, share);
        } else if (action.equals("2")) {//打开课程详情
            // For codes 2, 4 and 106 the url argument is passed on as an id, not an address: as
            // the courseId extra, as the categoryId extra, or as the account for the P2P chat.
            startActivity(CourseDetailActivity.class, "courseId", url);
        } else if (action.equals("3")) {

        } else if (action.equals("4")) {//跳转课程列表

            startActivity(CourseListActivity.class, "categoryId", url);

        } else if (action.equals("5")) {//跳转会员充值页面

            startActivity(VipCenterActivity.class);

        } else if (action.equals("6")) {//跳转任务中心
            startActivity(TaskCenterActivity.class);
        } else if (action.equals("7")) {
            startActivity(FriendsActivity.class);
        } else if (action.equals("8")) {//跳转消息中心
            startActivity(NotificationActivity.class, "intent_key", String.valueOf(4));
        } else if (action.equals("10")) {//跳转艺考辅导微课列表
            startActivity(MicroListActivity.class, "appVersion", "ArtExamination");
        } else if (action.equals("103")) {//跳转双师课堂微课列表
            startActivity(MicroListActivity.class, "appVersion", "DoubleTeacher");
        } else if (action.equals("101") || action.equals("102")) {

        } else if (action.equals("104")) {//跳转双师课堂直播列表
            startActivity(LiveListActivity.class, "appversion", "DoubleTeacher");
        } else if (action.equals("105")) {//跳转艺考辅导直播列表
            startActivity(LiveListActivity.class, "appversion", "ArtExamination");
        } else if (action.equals("106")) {
            NimUIKit.startP2PSession(this, url);

        } else if (action.equals("13")) {
            startActivity(CommonCourseListActivity.class);
        }
    }

    @Override
    protected void initModelObserver() {
    }
}
