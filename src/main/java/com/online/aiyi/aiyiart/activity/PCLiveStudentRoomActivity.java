/*
 * Plays a live video stream next to a chat room for a student viewer. The activity reads the
 * course id, chat room id, remark and stream path from its intent, then joins the room through the
 * NIM chat room service. Only after the join succeeds does it build the two-tab pager and start
 * the player, which initPlayer configured earlier. Full screen works through the requested
 * orientation: screenChange asks for landscape or portrait, and the resulting configuration change
 * calls setFull, which swaps the pager for the overlaid chat group and resizes the video area.
 * Both chat panels share one Container: outgoing messages pass through sendMessage, and incoming
 * ones arrive through an observer registered in initBottomChat and removed in onDestroy.
 * Phone-call state pauses and resumes the stream, and a banner fetched by course id sends taps
 * through doWithAction.
 */
package com.online.aiyi.aiyiart.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.aiyi.base.BaseActivity;
import com.netease.nim.chatroom.lib.aiyi.base.VPAdapter;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.net.RequestManager;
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
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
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
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.MicroListActivity;
import com.online.aiyi.dbteacher.bean.BaseContent;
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
 * Implements MessageCommander so the chat fragment can hand back room info and picked images, and
 * ModuleProxy so the input and message panels built on this activity's Container call back into
 * sendMessage and the collapse and expand hooks.
 */
public class PCLiveStudentRoomActivity extends BaseActivity implements View.OnClickListener, ChatRoomMessageFragment.MessageCommander, ModuleProxy {
    /**
     * Read once in initView. The portrait video height and the ad width are computed from
     * screen_w, so they keep the width captured at creation.
     */
    int screen_w, screen_h;
    View mBack, mShare;
    TextView mTitle;
    PLVideoView mVideoView, mFSurfaceView;
    LiveMediaController mediaController;
    View mLoading;
    ImageView mSW_full, mSW_close_full;
    TabLayout mTab;
    ViewPager mVP;
    ChatRoomMessageFragment chat_f;
    View mMediaGroup, mVPGoup, mTop, mBottomChat, mBottomMenu, mBottomPanel;
    EditText mInput;
    ChatRoomInfo roomInfo;
    public final static String COURSEID="live_courseid";
    public final static String LIVEPATH="live_path";
    public final static String ROOMID="roomid";
    public final static String REMARK="remark";
    /**
     * Filled from intent extras at the start of initView. chatRoomId must be set before
     * initBottomChat builds the Container and before enterRoom, and path must be set before
     * initPlayer passes it to the video view.
     */
    String courseId, chatRoomId, remark, path;
    boolean isEnterChatRoom = false;
    private InputPanel inputPanel;  // 底部输入栏
    private InputConfig inputConfig = new InputConfig(false, false, true);
    private ChatRoomMsgListPanel messageListPanel;
    protected boolean isPauseInBackgroud;
    /**
     * An idle call state restarts the stream and a ringing state pauses it. Any other state, such
     * as off-hook, is only logged, so playback stays as the ringing event left it. The observer is
     * registered in initView and unregistered at the top of onDestroy.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer callState) {
            if (callState == TelephonyManager.CALL_STATE_IDLE) {
                startPlay();
            } else if (callState == TelephonyManager.CALL_STATE_RINGING) {
                pausePlay();
            } else {
                Log.i("kele", "localPhoneObserver onEvent " + callState);
            }
        }
    };
    View media, msgListGroup, chatGroup;
    ShareUrlBean shareBean;
    int uiVisibility;
    /**
     * The full-screen state that was requested. screenChange sets it before the orientation
     * actually changes. It is read by onBackPressed and by the initial chat visibility in
     * initBottomChat.
     */
    boolean isFull = false;

    @Override
    protected void initView() {
        // Intent extras are read first because the helper calls below need chatRoomId and path.
        uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        screen_w = ScreenUtil.getScreenWidthPixels(this);
        screen_h = ScreenUtil.getScreenHeightPixels(this);
        courseId = getIntent().getStringExtra(COURSEID);
        chatRoomId = getIntent().getStringExtra(ROOMID);
        remark = getIntent().getStringExtra(REMARK);
        path = getIntent().getStringExtra(LIVEPATH);
        mVPGoup = findViewById(R.id.vp_group);
        mTop = findViewById(R.id.top);
        mBack = findViewById(com.netease.nim.uikit.R.id.iv_back);
        mTitle = (TextView) findViewById(com.quarato.camera.R.id.tv_title);
        mShare = findViewById(R.id.contorl_share);
        mMediaGroup = findViewById(R.id.media_group);
        mVideoView = (PLVideoView) findViewById(R.id.live_texture);
        mediaController = (LiveMediaController) findViewById(R.id.live_contorllor);
        mTab = (TabLayout) findViewById(R.id.tabs);
        mVP = (ViewPager) findViewById(R.id.vp);
        mLoading = findViewById(R.id.pb);
        mAd = (ImageView) findViewById(R.id.ad_iv);
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mAd.setOnClickListener(this);
        // Must run before initPlayer, because it looks up mSW_full, which initPlayer hands to the
        // media controller, and mChatSW, which setFull uses later.
        initBottomChat();
        initPlayer();
        // The join is asynchronous; building the pager and starting playback wait for its success
        // callback.
        enterRoom();
        mTitle.setText("直播");
        // Applies the portrait layout at start-up whatever the device orientation is.
        reSetMediaScrenn(false);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter only exists after initVP runs on a successful join, so page events,
                // and therefore this assignment, only happen after that.
                mCurrentFragment = adapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The ad request runs in parallel with the room join; its result is applied in updateAd on
        // the main thread.
        getLiveAd();
    }

    /**
     * Toggles the chat overlay used in full screen, then picks the arrow icon from the new state:
     * the down icon when the chat is showing, the up icon when it is hidden.
     */
    public void chatSW(View view) {
        if (mBottomChat.isShown()) {
            mBottomChat.setVisibility(View.GONE);
        } else {
            mBottomChat.setVisibility(View.VISIBLE);
        }
        // isShown also requires every parent to be visible, so the icon reflects what is actually
        // on screen, not just this view's own flag.
        mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
    }

    private void initBottomChat() {
        // chatGroup and mBottomChat both resolve to R.id.chat_group, so setFull, chatSW and the
        // input callbacks all change the same view.
        media = findViewById(R.id.media_group);
        chatGroup = findViewById(R.id.chat_group);
        msgListGroup = findViewById(R.id.message_activity_list_view_container);
        mBottomMenu = findViewById(R.id.bottom_menu);
        mSW_full = (ImageView) findViewById(R.id.sw_full);
        mBottomChat = findViewById(R.id.chat_group);
        mChatSW = (ImageView) findViewById(R.id.sw_chat);
        mInput = (EditText) findViewById(R.id.chat_tv);
        mBottomPanel = findViewById(R.id.messageActivityBottomLayout);
        // One Container is bound to the chat room id as a ChatRoom session and shared by both
        // panels. Passing this as the proxy routes their send and collapse requests back into this
        // activity.
        Container container = new Container(this, chatRoomId, SessionTypeEnum.ChatRoom, this);
        // The null checks let this method run again without replacing the panels; an existing
        // input panel is reloaded with the new Container instead.
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, mBottomChat, true);
        }
        if (this.inputPanel == null) {
            this.inputPanel = new InputPanel(container, mBottomChat, getActionList(), this.inputConfig);
        } else {
            this.inputPanel.reload(container, this.inputConfig);
        }
        // The reverse of the touch handler below: when the keyboard hides, the menu row comes back
        // and the input bottom panel is removed.
        inputPanel.addInputCallack(new InputPanel.InputCallback() {
            @Override
            public void onHideInputMethod() {
                mBottomMenu.setVisibility(View.VISIBLE);
                mBottomPanel.setVisibility(View.GONE);
            }
        });
        // The listener returns true for every event, so the EditText never handles touches itself.
        // A press opens the keyboard through inputPanel and swaps the menu row for the input
        // panel.
        mInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //显示输入法

                    inputPanel.showInput();
                    mBottomMenu.setVisibility(View.GONE);
                    mBottomPanel.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // isFull is still false at start-up, so the chat overlay and its switch start hidden; the
        // icon below is then chosen from that hidden state.
        mBottomChat.setVisibility(isFull ? View.VISIBLE : View.GONE);
        mChatSW.setVisibility(isFull ? View.VISIBLE : View.GONE);
        mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
        // Registered only after messageListPanel exists, because incoming batches go straight to
        // it.
        registerObservers(true);
    }

    /**
     * The input panel's action list holds a single entry, the GuessAction.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new GuessAction());
        return actions;
    }

    /**
     * The loading dialog shown here is dismissed in every callback. A failed join or an exception
     * shows a toast and closes the activity, so the room is never used without a successful join.
     */
    private void enterRoom() {
        showLoading(false, "");
        LogUtill.Log_E("加入聊天室 ：%s", chatRoomId);
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData data) {
                LogUtill.Log_E("加入聊天室成功 :%s", path);
                isEnterChatRoom = true;
                // Stored before initVP, because initVP refuses to build the pager without it and
                // getRoomInfo returns it to the chat fragment.
                roomInfo = data.getRoomInfo();
                dismissLoading();
                initVP();
                // The stream path was already set in initPlayer, so this only begins playback, and
                // only once the viewer is in the room.
                startPlay();
            }

            @Override
            public void onFailed(int i) {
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
     * Closes the activity when the room info is missing or the stream path is empty. Otherwise it
     * builds the pages in a fixed order: course info is tab 0 and the chat room is tab 1.
     */
    private void initVP() {
        if (roomInfo == null || TextUtils.isEmpty(path)) {
            showToast("参数错误");
            finish();
            return;
        }
        adapter = new VPAdapter(getSupportFragmentManager());
        chat_f = new ChatRoomMessageFragment();
       LiveInforFragment infoFragment = new LiveInforFragment();
        Bundle b = new Bundle();
        // The remark from the intent is passed under the same REMARK key for the info fragment to
        // read.
        b.putString(REMARK, remark);
        infoFragment.setArguments(b);
        adapter.addFragment(infoFragment, "课程简介");
        adapter.addFragment(chat_f, "聊天室");
        // Set before the adapter is attached, so the fragment already has its commander when it is
        // first created.
        chat_f.setMessageCommander(this);
        mVP.setAdapter(adapter);
        mTab.setupWithViewPager(mVP);
        chat_f.showCommitBTN(false);
    }

    @Override
    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFull(false);
        } else {
            setFull(true);
        }
    }

    private void initPlayer() {
        // The controller reports the target full-screen state. The icon is swapped and
        // screenChange requests the matching orientation, and setFull then follows from
        // onConfigurationChanged.
        mediaController.addFullSwitch(mSW_full, new LiveMediaController.FSWListener() {
            @Override
            public void fullClick(boolean full) {
                //点击全屏切换为 isFull
                mSW_full.setImageResource(full ? R.drawable.ic_cancel_full_screen : R.drawable.ic_full_screen);
                screenChange(full);
            }
        });
        mVideoView.setMediaController(mediaController);
        // Decoding is set to automatic, the stream is treated as live with fast open, a failed
        // open is retried up to 5 times, and the prepare timeout is 10 * 1000 = 10000. Playback
        // starts after 500 of buffering, with buffering capped at 4000.
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);

        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);

        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);

        // 开启播放失败重试次数
        int countRetry = 5;
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, countRetry);

        // 日志级别
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 2);
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);// 端超时
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 500);// 缓冲前播放
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);  // 缓冲上限大小
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);      // 偏好直播流，如果是，接近实时地更新。保留两个关键帧数据
        options.setInteger(AVOptions.KEY_VIDEO_DATA_CALLBACK, 1);    // 开启获取视频数据回调
        options.setInteger(AVOptions.KEY_VIDEO_DATA_CALLBACK, 1);    // 开启获取视频数据回调
        mVideoView.setAVOptions(options);
        // Shows the spinner while the player buffers and hides it when buffering ends; every other
        // info type is ignored.
        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int type, int extra) {
                switch (type) {
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                        mLoading.setVisibility(View.VISIBLE);
                        break;
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                        mLoading.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // The path is set now, but start is deferred until the room join succeeds.
        mVideoView.setVideoPath(path);
    }

    /**
     * Also called by the phone observer when a call ends and by onResume when the player is
     * paused.
     */
    private void startPlay() {
        mVideoView.start();
    }

    /**
     * Does nothing unless the stream is playing, so repeated calls from onPause, the phone
     * observer and doWithAction leave a paused or unstarted player alone.
     */
    private void pausePlay() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Called only from onDestroy, to release the stream.
     */
    private void stopPlay() {
        mVideoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        // The back icon goes through onBackPressed, so in full screen it first returns to portrait
        // instead of offering to leave.
        int id = v.getId();
        if (id == com.netease.nim.uikit.R.id.iv_back) {
            onBackPressed();
        } else if (id != R.id.contorl_share && v == mAd) {
            if (adBanner != null) {
                doWithAction(adBanner.getIslogin(), adBanner.getAction(), adBanner.getUrl(), adBanner.getShare());
            }
        }
    }

    /**
     * With false, the video is laid out for portrait; with true, it fills the landscape screen.
     * The layout params are changed in place and reapplied at the end.
     */
    private void reSetMediaScrenn(boolean b) {
        RelativeLayout.LayoutParams media_params = (RelativeLayout.LayoutParams) mMediaGroup.getLayoutParams();
        RelativeLayout.LayoutParams vp_params = (RelativeLayout.LayoutParams) mVPGoup.getLayoutParams();
        if (!b) {
            media_params.width = ScreenUtil.getScreenWidthPixels(this);
            // The portrait height is 0.56 of the width captured at start-up. For example, with
            // screen_w = 1080 the height is (int) 604.8 = 604.
            media_params.height = (int) (screen_w * 0.56);
            media_params.topMargin = CommUtil.dip2px(this, 48);

            // Places the pager directly under the video. For example, with a 604 px video height
            // and 48 dp = 144 px at density 3, the pager starts 748 px from the top.
            vp_params.topMargin = media_params.height + media_params.topMargin;
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        } else {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
            // In full screen the chat message list takes half of the current, landscape, screen
            // width.
            ViewGroup.LayoutParams lp = msgListGroup.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidthPixels(this) / 2;
            msgListGroup.setLayoutParams(lp);

            media_params.width = ScreenUtil.getScreenWidthPixels(this);
            // The status bar height is added so the video also covers the status bar area. The
            // pager params are left unchanged here because setFull hides the pager.
            media_params.height = ScreenUtil.getScreenHeightPixels(this) + ScreenUtil.getStatusHeight(this);
            media_params.topMargin = 0;
        }
        // Reapplying the mutated params is what makes the new sizes take effect.
        mVPGoup.setLayoutParams(vp_params);
        mMediaGroup.setLayoutParams(media_params);
        mMediaGroup.invalidate();
    }

    @Override
    protected void onDestroy() {
        // The phone observer is removed first, so a call event arriving during teardown no longer
        // reaches the player.
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        super.onDestroy();
        registerObservers(false);
        stopPlay();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        inputPanel = null;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_live_student_room;
    }

    /**
     * Forwards each batch of incoming room messages to the message list panel. It is active
     * between registerObservers(true) in initBottomChat and registerObservers(false) in onDestroy.
     */
    ChatRoomMemberCache.RoomMsgObserver roomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
            messageListPanel.onIncomingMessage(messages);
        }
    };

    /**
     * Only records the requested state and asks for the orientation. The visible layout changes
     * later, in onConfigurationChanged.
     */
    public void screenChange(boolean b) {
        isFull = b;
        setRequestedOrientation(b ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Full screen shows the chat overlay and hides the pager; portrait does the reverse. The video
     * area, the aspect-ratio mode and the navigation bar colour then follow the same flag.
     */
    private void setFull(boolean b) {
        chatGroup.setVisibility(b ? View.VISIBLE : View.GONE);
        mVPGoup.setVisibility(b ? View.GONE : View.VISIBLE);
        reSetMediaScrenn(b);
        mVideoView.setDisplayAspectRatio(b ? 3 : 1);
        switchNavigationBar(b);
        mChatSW.setVisibility(b ? View.VISIBLE : View.GONE);
        // Recomputed after chatGroup's visibility changes; chatGroup is the same view as
        // mBottomChat, so entering full screen shows the down icon.
        mChatSW.setImageResource(mBottomChat.isShown() ? R.drawable.ic_chatgroup_down : R.drawable.ic_chatgroup_up);
    }

    /**
     * Matches the navigation bar to the status bar colour set in reSetMediaScrenn: black in full
     * screen, white in portrait.
     */
    private void switchNavigationBar(boolean b) {
        if (b) {
            getWindow().setNavigationBarColor(Color.BLACK);
        } else {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFull) {
            isFull = !isFull;
            screenChange(isFull);
            return;
        }
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                // The room is exited only on this path; the activity closes right after.
                NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
                finish();
            }
        };
        String tip = "是否离开直播房间";
        EasyAlertDialogHelper.createOkCancelDiolag(PCLiveStudentRoomActivity.this, null,
                tip, getString(R.string.leave), getString(R.string.cancel), true, listener).show();
    }

    @Override
    public void reciveImage(String imgPath) {
        List<String> paths = new ArrayList<>();
        paths.add(imgPath);
        postMutImg(paths);
    }

    /**
     * Each file name is the text after the last slash; for example, a path ending in photos/x.jpg
     * gives x.jpg, and a path without a slash is used whole. After the upload, only the first
     * returned URL is submitted as homework for courseId.
     */
    public void postMutImg(List<String> paths) {
        List<OssImgBean> mutImgs = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String s = paths.get(i);
            String[] names = s.split("/");
            String name = names[names.length - 1];
            OssImgBean b = new OssImgBean(name, s);
            mutImgs.add(b);
        }
        RTSUploadHelper.getHelper().updateMutImg(mutImgs, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                // The loading dialog opened here is dismissed on every outcome below: an upload
                // error, a rejected submission, success, a parse exception or a request error.
                showLoading(false, "上传...");
            }

            @Override
            public void loadError() {
                dismissLoading();
                showToast("上传失败");
            }

            @Override
            public void loadSuccess(List<String> urls) {
                RequestManager.getIntance().service().addLiveCourseHomeWork(
                        courseId,urls.get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody b) {
                                try {
                                    // The submission counts as successful only when a result
                                    // object exists, has a status field and that status is true.
                                    // Otherwise the toast shows the object's msg field, or a
                                    // generic retry message when there is no object at all.
                                    JSONObject jo = JsonUtil.resultSuccess(b.string());
                                    if (jo == null || !jo.has("status") || !jo.getBoolean("status")) {
                                        dismissLoading();
                                        showToast(jo == null ? "提交失败请重试" : jo.getString("msg"));
                                        return;
                                    }
                                    showToast("提交成功");
                                    dismissLoading();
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

    /**
     * With an empty share URL, only the image is shared. Otherwise a web card is built, and its
     * title and description are set only when those values are non-empty.
     */
    private void shareLive(ShareUrlBean shareBean) {
        ShareAction sa;
        if (TextUtils.isEmpty(shareBean.getShareUrl())) {
            sa = new ShareAction(this).withMedia(new UMImage(this, shareBean.getShareImageUrl()))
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
            UMImage image_nomal = new UMImage(this, shareBean.getShareImageUrl());
        } else {
            if (!shareBean.getShareUrl().startsWith("http")) {
                shareBean.setShareUrl("http://" + shareBean.getShareUrl());
            }
            UMWeb web = new UMWeb(shareBean.getShareUrl());
            if (!TextUtils.isEmpty(shareBean.getShareTitle())) {
                web.setTitle(shareBean.getShareTitle());
            }
            UMImage thumb = new UMImage(this, shareBean.getShareImageUrl());
            web.setThumb(thumb);  //缩略图
            if (!TextUtils.isEmpty(shareBean.getShareSubTitle())) {
                web.setDescription(shareBean.getShareSubTitle());
            }
            sa = new ShareAction(this).withText(shareBean.getShareTitle()).withMedia(web)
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
        }
        // Offers only the targets the device can use: WEIXIN and WEIXIN_CIRCLE when that client is
        // installed, QQ and QZONE when the QQ client is available, and SINA when installed. When
        // none is available, a toast is shown instead of the panel.
        UMShareAPI sapi = UMShareAPI.get(this);
        List<SHARE_MEDIA> sm_list = new ArrayList<>();
        if (sapi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            sm_list.add(SHARE_MEDIA.WEIXIN);
            sm_list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(this)) {
            sm_list.add(SHARE_MEDIA.QQ);
            sm_list.add(SHARE_MEDIA.QZONE);
        }
        if (sapi.isInstall(this, SHARE_MEDIA.SINA)) {
            sm_list.add(SHARE_MEDIA.SINA);
        }
        if (sm_list.size() > 0) {
            sa.setDisplayList(sm_list.toArray(new SHARE_MEDIA[0]));
            sa.open();
        } else {
            showToast("请安装QQ，微信或新浪微博使用该功能");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
        pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a player in the PAUSED state. A stream that has not started yet, because
        // the join is still pending, waits for the join callback instead.
        if (mVideoView != null && mVideoView.getPlayerState() == PlayerState.PAUSED) {
            startPlay();
        }
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }


    /**
     * adapter is created in initVP. mAd and mChatSW are looked up in initView and initBottomChat.
     * adBanner stays null until updateAd stores a banner.
     */
    Fragment mCurrentFragment;
    VPAdapter adapter;
    ImageView mAd, mChatSW;
    Banner adBanner;
    /**
     * Passing true registers roomMsgObserver with the member cache; passing false unregisters it.
     */
    private void registerObservers(boolean register) {
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, register);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        final ChatRoomMessage msg = (ChatRoomMessage) message;
        Map<String, Object> ext = new HashMap<>();
        ChatRoomMember roomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(
                chatRoomId, DemoCache.getAccount());
        if (roomMember != null && roomMember.getMemberType() != null) {
            MemberType memberType = roomMember.getMemberType();
            ext.put("type", memberType.getValue());
            msg.setRemoteExtension(ext);
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(msg,
                false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // Failure code 13004 gets its own muted-user message; any other code is shown with
                // its number.
                Toast.makeText(DemoCache.getContext(), code == 13004 ? "用户被禁言" : "消息发送失败：code:" + code,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
            }
        });
        // The message is added to the panel and to the chat fragment right away, before the send
        // result arrives, and stays shown even if sending later fails.
        messageListPanel.onMsgSend(message, false);
        if (chat_f != null) {
            chat_f.addSendMsg(message);
        }
        // Restores the menu row and collapses the input. The method always returns true.
        mBottomPanel.setVisibility(View.GONE);
        inputPanel.collapse(true);
        mBottomMenu.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    /**
     * Fetches the course's banner on an IO thread and handles the result on the main thread. The
     * banner is applied only when both the outer and inner states are "Success" and it has an
     * image. Errors are ignored, so mAd keeps its layout visibility.
     */
    private void getLiveAd() {
        com.online.aiyi.net.RequestManager.getIntance().serviceV2()
                .findLiveAd("https://gw.artschool.example/doubleteacher/liveCourseSchedule/getAd", courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<V2BaseMsg<BaseContent<Banner>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(V2BaseMsg<BaseContent<Banner>> msg) {
                        if (msg == null || !TextUtils.equals("Success", msg.getState())) {
                            return;
                        }
                        BaseContent<Banner> bc = msg.getContent();
                        if (bc == null || !TextUtils.equals(bc.getState(), "Success")) {
                            return;
                        }
                        Banner banner = bc.getResult();
                        if (banner == null || TextUtils.isEmpty(banner.getImg())) {
                            return;
                        }
                        updateAd(banner);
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
        // A result that arrives while the activity is paused is dropped entirely, so adBanner
        // stays null and later ad taps do nothing.
        if (isPause()) {
            return;
        }
        adBanner = banner;
        mAd.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAd.getLayoutParams();
        lp.width = screen_w;
        // The ad spans the start-up screen width with a height of 0.32 of it; for example, 1080 px
        // wide gives (int) 345.6 = 345 px high.
        lp.height = (int) (lp.width * 0.32f);
        mAd.setLayoutParams(lp);
        GlideUtil.RoundCornerImg(this, banner.getImg(), mAd, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the emoji picker screen
        if (resultCode == RESULT_OK && requestCode == 20) {
            String emoji = data.getStringExtra("EXTRA_TEXT");
            MoonUtil.identifyFaceExpression(DemoCache.getContext(), mInput, emoji, ImageSpan.ALIGN_BOTTOM);
            mInput.setSelection(emoji.length());
            {
                // Mode 1 toggles the emoji layout and mode 2 toggles the action panel; 0 or any
                // other value leaves the input panel as it is.
                int menuResult = data.getIntExtra("EXTRA_MODE", 0);
                if (menuResult == 1) {
                    inputPanel.toggleEmojiLayout();
                } else if (menuResult == 2) {
                    inputPanel.toggleActionPanelLayout();
                }
            }

        }
    }

    public void doWithAction(String islogin, String action, String value, ShareUrlBean bean) {
        // The stream is paused before any checks, so it stays paused even when the action turns
        // out to do nothing.
        pausePlay();
        // Targets with islogin "1" send a logged-out user to the login screen instead of the
        // action.
        if (!MyApp.getMyApp().isLogIn() && TextUtils.equals(islogin, "1")) {
            startActivity(FastLoginActivity.class);
            return;
        }
        // The action codes are compared as strings. "1" opens value as a web page, "2" opens a
        // course, "4" opens a category list, and "106" opens a one-to-one chat with value as the
        // account. "3", "101", "102", unknown codes and an empty action do nothing. The micro
        // lists use the extra key "appVersion", while the live lists use "appversion".
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals("1")) {
            WebActivity.StartWebActivity(this, value, bean);
        } else if (action.equals("2")) {
            startActivity(CourseDetailActivity.class, "courseId", value);
        } else if (action.equals("3")) {
        } else if (action.equals("4")) {
            startActivity(CourseListActivity.class, "categoryId", value);
        } else if (action.equals("5")) {
            startActivity(VipCenterActivity.class);
        } else if (action.equals("6")) {
            startActivity(TaskCenterActivity.class);
        } else if (action.equals("7")) {
            startActivity(FriendsActivity.class);
        } else if (action.equals("8")) {
            startActivity(NotificationActivity.class, "intent_key", String.valueOf(4));
        } else if (action.equals("10")) {
            startActivity(MicroListActivity.class, "appVersion", "ArtExamination");
        } else if (action.equals("103")) {
            startActivity(MicroListActivity.class, "appVersion", "DoubleTeacher");
        } else if (action.equals("101")) {

        } else if (action.equals("102")) {

        } else if (action.equals("104")) {
            startActivity(LiveListActivity.class, "appversion", "DoubleTeacher");
        } else if (action.equals("105")) {
            startActivity(LiveListActivity.class, "appversion", "ArtExamination");
        } else if (action.equals("106")) {
            NimUIKit.startP2PSession(this,value);
        }
    }

}
