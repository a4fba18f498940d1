/*
 * Runs a live classroom screen that joins a chat room, an audio/video room and a shared whiteboard
 * session for one room id, and keeps the creator's (teacher's) video, one student video and a
 * full-screen view in step. initView reads the intent, registers observers and asks for camera and
 * microphone, then initChartRoom enters the AV room and starts the whiteboard session. Chat-room
 * notifications routed through ChatRoomMemberCache drive hands-up, speaking-permission grants and
 * remote full-screen lock commands. AV callbacks keep userJoinedList, and a video is attached only
 * once its account is both permitted and joined. Permissions and the slot map of shown videos live
 * in ChatRoomMemberCache keyed by room id, and onDestroy leaves all three sessions and unregisters
 * every observer.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.base.BaseActivity;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.net.RequestHelper;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.util.P2PHelper;
import com.netease.nim.chatroom.lib.aiyi.widgets.AiYiAVChatSurfaceViewRender;
import com.netease.nim.chatroom.lib.base.util.ScreenUtil;
import com.netease.nim.chatroom.lib.education.doodle.Transaction;
import com.netease.nim.chatroom.lib.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.lib.education.helper.MsgHelper;
import com.netease.nim.chatroom.lib.education.module.ChatRoomHttpClient;
import com.netease.nim.chatroom.lib.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lib.education.util.Preferences;
import com.netease.nim.chatroom.lib.im.business.LogoutHelper;
import com.netease.nim.chatroom.lib.im.ui.dialog.DialogMaker;
import com.netease.nim.chatroom.lib.im.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.chatroom.lib.permission.MPermission;
import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionDenied;
import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionGranted;
import com.netease.nim.chatroom.lib.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.chatroom.lib.permission.util.MPermissionUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChartRoomActivity extends BaseActivity implements AVChatStateObserverLite {

    /**
     * Intent extra keys: ROOMDATA must hold the parcelled EnterChatRoomResultData, ROOMID and
     * COURSEID are strings, and ISLIVE and ISCREATER are booleans that default to false when
     * absent.
     */
    public static final String ROOMDATA = "room_data";
    public static final String ROOMID = "room_id";
    public static final String COURSEID = "courseId";
    public static final String ISLIVE = "islive";//是否为直播
    public static final String ISCREATER = "create_flag";
    /**
     * Camera and microphone are requested together under LIVE_PERMISSION_REQUEST_CODE. The
     * annotated result methods only show toasts, and initView enters the room right after issuing
     * the request, so entry never waits for the answer.
     */
    private static final String[] LIVE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    String roomId;
    String courseId;
    ChatRoomInfo roomInfo;
    AVChatCameraCapturer videoCapturer;
    boolean isCreate = false;
    boolean isLive = false;
    AiYiAVChatSurfaceViewRender masterRender;
    AiYiAVChatSurfaceViewRender clientRender;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private boolean isPermissionInit = false;
    /**
     * Accounts reported as joined to the AV room, including this user's own account after
     * onCallEstablished. onMasterJoin and showView attach a video only for accounts found here, so
     * AV join order decides when a video can appear.
     */
    private List<String> userJoinedList = new ArrayList<>();
    FrameLayout fullFrame;
    FrameLayout mastFrame;
    FrameLayout clientFrame;
    TextView mTakeInfo;
    View mFullGroup;
    View mastGroup;
    View clientGroup;
    ImageView mAudio_sw;
    ImageView mVideo_sw;
    ImageView mRotate_sw;
    ImageView mMirror_sw;
    boolean isMirror = false;
    FrameLayout mDoodleGroup;

    /**
     * True while the creator's video sits in fullFrame; client_Full is the same for the client
     * video. masterClick, clientClick and fullClick each set both flags, so at most one is true at
     * a time.
     */
    boolean mast_Full;//视频放大状态
    boolean client_Full;
    /**
     * Makes the forced-logout dialog in userStatusObserver appear at most once; initView resets it
     * to false.
     */
    boolean hasShowKickOut = false;
    ImageView mastSignal_iv;
    ImageView clientSignal_iv;
    /**
     * The account most recently reported by onUserJoined. Whiteboard images, commands and clean
     * messages are sent to this single account, and it stays null until someone joins.
     */
    String inComeMember;
    ChatRoomRTSFragment rtsFragment;
    AVChatNetworkStats m_stat;
    AVChatNetworkStats c_stat;
    /**
     * cotrol_Lock is set by commands 0 and 1 in doWithFull and cleared by command 2. doodle_Lock
     * follows the isFullScreen flag of every command. Either lock makes onClick show a toast
     * instead of changing the layout, and it also keeps mTakeInfo visible.
     */
    boolean cotrol_Lock;
    boolean doodle_Lock;
    SeekBar mVideoScale;

    /**
     * Handles only account statuses for which wontAutoLogin is true. It leaves the chat room,
     * shows the kick-out dialog once and only while the activity is not paused, and logs out. The
     * dialog's OK button finishes the activity.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                if (!pause && !hasShowKickOut) {
                    hasShowKickOut = true;
                    EasyAlertDialogHelper.showOneButtonDiolag(ChartRoomActivity.this, getString(R.string.kickout_notify), getString(R.string.kickout_content),
                            getString(R.string.ok), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChartRoomActivity.this.finish();
                                }
                            });
                }
                LogoutHelper.logout(ChartRoomActivity.this, true);
            }
        }
    };
    /**
     * Maps chat-room connection states to loading text or toasts. UNLOGIN with enter error code
     * 13002 also exits the room, while any other UNLOGIN code only shows a toast. NET_BROKEN is
     * reported only while auto login is still possible. Every status is logged whatever its
     * branch.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new com.netease.nimlib.sdk.Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData data) {
            if (data.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (data.status == StatusCode.UNLOGIN) {
                if (NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId) == 13002) {
                    Toast.makeText(ChartRoomActivity.this, R.string.chatroom_status_exception,
                            Toast.LENGTH_SHORT).show();
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                } else {
                    Toast.makeText(ChartRoomActivity.this, R.string.nim_status_unlogin, Toast.LENGTH_SHORT).show();
                }

            } else if (data.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (data.status == StatusCode.NET_BROKEN && !data.status.wontAutoLogin()) {
                Toast.makeText(ChartRoomActivity.this, R.string.net_broken, Toast.LENGTH_SHORT).show();
            }
            LogUtill.Log_E("Chat Room Online Status:" + data.status.name());
        }
    };
    Observer<ChatRoomKickOutEvent> kickOutObserver = new com.netease.nimlib.sdk.Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // When the room is no longer valid, only non-creators see the meeting-closed toast.
            // Every other reason except a manager kick falls through to a generic toast that
            // includes the reason.
            if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {//聊天室已失效
                if (!roomInfo.getCreator().equals(DemoCache.getAccount()))
                    Toast.makeText(ChartRoomActivity.this, R.string.meeting_closed, Toast.LENGTH_SHORT).show();
            } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {//被管理员踢了
                Toast.makeText(ChartRoomActivity.this, R.string.kick_out_by_master, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChartRoomActivity.this, "被踢出聊天室，reason:" + chatRoomKickOutEvent.getReason(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Handles meeting commands routed by ChatRoomMemberCache. Each room-scoped handler first calls
     * checkRoom and drops events for another room.
     */
    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onHandsUp(String roomId, String account) {

            // checkRoom returns true to mean ignore, so an event for another room, or one that
            // arrives while roomId is still empty, stops here.
            if (checkRoom(roomId)) {
                return;
            }

            LogUtill.Log_E("收到举手 roomid:%s accout:%s", roomId, account);
            // The raised hand is recorded, and then setAudioVideoPermission grants speaking rights
            // at once. No grant is made if the room is live, if the account already holds
            // permission, or if more than three accounts already hold it.
            ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(ChartRoomActivity.this.roomId, account, true);
            setAudioVideoPermission(account);

        }

        @Override
        public void onHandsDown(String roomId, String account) {

        }

        @Override
        public void onStatusNotify(String roomId, List<String> mems) {
            if (checkRoom(roomId)) {
                return;
            }

        }

        @Override
        public void onReject(String roomId) {

        }

        @Override
        public void onSendMyPermission(String roomId, String account) {
            if (checkRoom(roomId)) {
                return;
            }
            LogUtill.Log_E("onSendMyPermission,roomID:%s account:%s", roomId, account);
            // The reply is a private STATUS_RESPONSE listing only this user's account, and it is
            // sent only when this user holds permission. Otherwise the query goes unanswered.
            if (ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount())) {
                List<String> members = new ArrayList<>(1);
                members.add(DemoCache.getAccount());
                MsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.STATUS_RESPONSE.getValue(), account, members);
            }
        }

        @Override
        public void onSaveMemberPermission(String roomId, List<String> members) {
            if (checkRoom(roomId)) {
                return;
            }

            LogUtill.Log_E("onSaveMemberPermission, accountSize:%s", members.size());
            saveMemberPermission(members);
        }

        @Override
        public void onPermissionResponse(String roomId, List<String> members) {
            if (checkRoom(roomId)) {
                return;
            }
            // Each account in the response is stored as permitted and offered to onVideoOn. That
            // call shows the account only if it has joined the AV room and the single client slot
            // is free.
            for (String account : members) {
                LogUtill.Log_E("on permission response, account:%s", account);
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                LogUtill.Log_E("onvideoOn 2");
                onVideoOn(account);
            }

        }

        @Override
        public void reJoinAVChennal() {

        }

        @Override
        public void onCustNotif(com.alibaba.fastjson.JSONObject customInfo) {
            // Only type 105 is acted on, through doWithFull; every other type is ignored.
            int cmd = customInfo.getInteger("type");

            if (cmd == 105) {
                doWithFull(customInfo);
            }
        }

        @Override
        public void onAccept(String roomId) {
            LogUtill.Log_E("接受accept roomid:%s ", roomId);
            if (checkRoom(roomId)) {
                return;
            }
            // The creator ignores acceptances. Anyone else stores its own permission first,
            // because the OK handler in chooseSpeechType checks that permission before leaving the
            // audience role.
            if (!DemoCache.getAccount().equals(roomInfo.getCreator())) {
                if (rtsFragment != null) {
                    boolean isAttMode = rtsFragment.isAttMode;
                }
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, DemoCache.getAccount());
                chooseSpeechType();
            }
        }
    };
    /**
     * Reacts to chat-room membership changes. The creator's client pushes permission state to
     * newcomers and grants them rights, and every client clears the creator's video when the
     * creator leaves.
     */
    ChatRoomMemberCache.RoomMemberChangedObserver roomMemberChangedObserver = new ChatRoomMemberCache.RoomMemberChangedObserver() {

        @Override
        public void onRoomMemberIn(ChatRoomMember chatRoomMember) {
            LogUtill.Log_E("onRoomMemberIn menber:%s creater:%s", chatRoomMember.getAccount(), roomInfo.getCreator());
            // onMasterJoin acts only when this account is the creator and has already joined the
            // AV room. An early chat-room entry is therefore a no-op, and the video is attached
            // later from onUserJoined.
            onMasterJoin(chatRoomMember.getAccount());

            // On the creator's client, the newcomer gets a private ALL_STATUS carrying the current
            // permitted list, so its client can show the right videos.
            if (DemoCache.getAccount().equals(roomInfo.getCreator()) && !chatRoomMember.getAccount().equals(DemoCache.getAccount())) {
                List<String> members = ChatRoomMemberCache.getInstance().getPermissionMems(roomId);
                MsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.ALL_STATUS.getValue(), chatRoomMember.getAccount(), members);
            }

            // When the creator enters, this client's own raised hand is reset. Otherwise, if this
            // client is the creator, the newcomer is granted speaking rights straight away.
            if (chatRoomMember.getAccount().equals(roomInfo.getCreator())) {
                ChatRoomMemberCache.getInstance().saveMyHandsUpDown(roomId, false);
            } else if (DemoCache.getAccount().equals(roomInfo.getCreator())) {

                setAudioVideoPermission(chatRoomMember.getAccount());
            }

            //创建者自己进入时清空举手列表，并重新请求连麦成员
            if (chatRoomMember.getAccount().equals(roomInfo.getCreator()) && DemoCache.getAccount().equals(roomInfo.getCreator())) {
                ChatRoomMemberCache.getInstance().clearAllHandsUp(roomId);
                requestPermissionMembers();
            }

        }

        @Override
        public void onRoomMemberExit(ChatRoomMember chatRoomMember) {
            // Only the creator keeps the hands-up list, so only the creator's client removes the
            // leaver from it.
            if (DemoCache.getAccount().equals(roomInfo.getCreator())) {
                ChatRoomMemberCache.getInstance().removeHandsUpMem(roomId, chatRoomMember.getAccount());
            }

            // The creator's video lives in mastFrame. A permitted non-creator who leaves goes
            // through removeMemberPermission, which hides the video and, on the creator's client,
            // rebroadcasts ALL_STATUS.
            if (chatRoomMember.getAccount().equals(roomInfo.getCreator())) {
                mastFrame.removeAllViews();
            } else {
                if (ChatRoomMemberCache.getInstance().hasPermission(roomId, chatRoomMember.getAccount())) {
                    removeMemberPermission(chatRoomMember.getAccount());
                }
            }
        }

    };

    ChatRoomMemberCache.RoomInfoChangedObserver roomInfoChangedObserver = new ChatRoomMemberCache.RoomInfoChangedObserver() {
        @Override
        public void onRoomInfoUpdate(IMMessage roomChangeType) {

        }
    };

    ChatRoomMemberCache.RoomMsgObserver roomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
        }
    };

    /**
     * ************************************ 白板 ****************************************
     */

    private String sessionId;
    private String sessionName;
    private boolean isFirstComing = true;
    /**
     * Watches the whiteboard channel of the session registered in initChartRoom, and drives
     * TransactionCenter resync whenever a connection result arrives.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {

        @Override
        public void onConnectResult(String roomId, RTSTunnelType tunnelType, long channelId, int code, String errorInfo) {
            // Any code other than 200 leaves the session. On success the creator resets everyone
            // on its first connection and afterwards only marks the network as restored, while
            // every other user asks the creator for a full sync.
            if (code != 200) {
                showToast("连接失败");
                RTSManager2.getInstance().leaveSession(sessionId, null);
            } else {
                List<Transaction> transactionList = new ArrayList<>(1);
                //自己是创建者
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    // isFirstComing starts true and is cleared here, so the clear-and-flip batch
                    // goes out at most once per activity; later reconnects take the
                    // onNetWorkChange branch.
                    if (isFirstComing) {
                        isFirstComing = false;
                        //创建者首次初始化，需要向大家告知清除本地状态
                        transactionList.add(new Transaction().makeClearSelfTransaction());
                        //创建者向大家发送翻转命令
                        transactionList.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                        TransactionCenter.getInstance().sendToRemote(sessionId, null, transactionList);
                    } else {
                        TransactionCenter.getInstance().onNetWorkChange(sessionId, true);
                    }
                } else {
                    TransactionCenter.getInstance().onNetWorkChange(sessionId, false);
                    //其他人刚进来，需要向创建者提出同步请求
                    transactionList.add(new Transaction().makeSyncRequestTransaction());
                    // The sync request is addressed to the creator's account alone rather than to
                    // the whole session.
                    TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), transactionList);
                }
            }
        }

        @Override
        public void onChannelEstablished(String roomId, RTSTunnelType tunnelType) {

        }

        @Override
        public void onDisconnectServer(String roomId, RTSTunnelType tunnelType) {
            showToast("数据通道断开");
            // Only a drop of the DATA tunnel leaves the session; other tunnel types only get the
            // generic toast.
            if (tunnelType == RTSTunnelType.DATA) {
                Toast.makeText(ChartRoomActivity.this, "TCP通道断开，自动结束会话", Toast.LENGTH_SHORT).show();
                RTSManager2.getInstance().leaveSession(roomId, null);
            }
        }

        @Override
        public void onUserLeave(String roomId, RTSTunnelType tunnelType, String account, int event) {
            showToast((account.equals(roomInfo.getCreator()) ? "老师" : "学生") + "：离开房间");
            LogUtill.Log_E("On User Leave, account:" + account);
            // When the creator leaves, the master stats are cleared and the master signal icon is
            // hidden. updateSignalIv only ever re-shows the client icon, never this one.
            if (account.equals(roomInfo.getCreator())) {
                m_stat = null;
                mastSignal_iv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onUserJoin(String roomId, RTSTunnelType tunnelType, String account) {
            showToast((account.equals(roomInfo.getCreator()) ? "老师" : "学生") + ":进入房间");
            // If the creator joins while a video is enlarged, a simulated tap on fullFrame runs
            // its click handling so the small-window layout can come back.
            if (account.equals(roomInfo.getCreator()) && fullFrame.isShown()) {
                fullFrame.performClick();
            }
            LogUtill.Log_E("On User Join, account:%s", account);
            // On the creator's client, every other joining account is granted speaking rights,
            // subject to the live and room-full checks in setAudioVideoPermission.
            if (DemoCache.getAccount().equals(roomInfo.getCreator())) {
                if (!DemoCache.getAccount().equals(account)) {
                    setAudioVideoPermission(account);
                }
            }

        }

        @Override
        public void onError(String sid, RTSTunnelType tunnelType, int errorCode) {
            Toast.makeText(ChartRoomActivity.this, "onError, tunType=" + tunnelType.toString() + ", error=" + errorCode, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNetworkStatusChange(String s, RTSTunnelType rtsTunnelType, int level) {
            LogUtill.Log_E("network status:" + level);
            // Levels above 2 trigger the warning, but only while the activity is not paused. A new
            // dialog can open for each such report.
            if (level > 2 && !isPause()) {
                EasyAlertDialogHelper.showOneButtonDiolag(ChartRoomActivity.this, "检测到当前网络交叉，建议重启路由或切换成4G网络", null, null, true, null);
            }
        }
    };

    /**
     * Decodes the first getLength bytes of each whiteboard packet as UTF-8 and hands the text,
     * with its sender, to TransactionCenter. If decoding fails, a placeholder text is passed on
     * instead of dropping the packet.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            String msg = null;
            try {
                msg = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                msg = "[parse bytes error]";
            }
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), msg);
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_chart_room;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(ChartRoomActivity.this, Color.parseColor("#2B2A3A"));//设置状态栏颜色
        roomId = getIntent().getStringExtra(ROOMID);
        courseId = getIntent().getStringExtra(COURSEID);
        isLive = getIntent().getBooleanExtra(ISLIVE, false);
        findView();
        registerObservers(true);
        requestLivePermission();
        initChartRoom();
        hasShowKickOut = false;
    }

    /**
     * Also reads ISCREATER. The zoom bar starts with a maximum of 45 and is narrowed after the AV
     * join succeeds. In live mode the client frame is hidden, which matches
     * setAudioVideoPermission granting no speaking rights when live.
     */
    private void findView() {
        isCreate = getIntent().getBooleanExtra(ISCREATER, false);
        fullFrame = findViewById(R.id.full_contener);
        mFullGroup = findViewById(R.id.full_group);
        mastFrame = findViewById(R.id.master_video_layout);
        clientFrame = findViewById(R.id.client_video_layout);
        mastGroup = findViewById(R.id.master_contener);
        clientGroup = findViewById(R.id.client_contener);
        mAudio_sw = findViewById(R.id.audio_sw);
        mVideo_sw = findViewById(R.id.video_sw);
        mVideoScale = findViewById(R.id.scaler_bar);
        mRotate_sw = findViewById(R.id.iv_rotation);
        mMirror_sw = findViewById(R.id.iv_mirror);
        mastSignal_iv = findViewById(R.id.master_signal);
        clientSignal_iv = findViewById(R.id.client_signal);
        mDoodleGroup = findViewById(R.id.doodle_fl);
        mTakeInfo = findViewById(R.id.takeinfo_tv);

        mVideoScale.setMax(45);
        mVideoScale.setOnSeekBarChangeListener(new MySeekBarChangeListener());
        clientFrame.setVisibility(isLive ? View.GONE : View.VISIBLE);
        initScreenWH();
        LogUtill.Log_E("屏宽：%s 屏高：%s h/w=%s", ScreenUtil.screenWidth, ScreenUtil.screenHeight, (float) ScreenUtil.screenHeight / (float) ScreenUtil.screenWidth);
    }

    class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        //进度发生改变时会触发..
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags apply, and only while progress does not exceed getMaxZoom. With a
            // maximum zoom of 10, drags to 11 through 45 are ignored before the join. After the
            // join the bar's maximum becomes 5, so every position is applied.
            if (fromUser && (videoCapturer != null && !(progress > videoCapturer.getMaxZoom()))) {
                videoCapturer.setZoom(progress);
            }
        }

        //按住..
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        //放开..
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sets the view's height to w and its width to w divided by the screen's height/width ratio.
     * On a 1080x1920 portrait screen with w = 432, the ratio is about 1.78, so the view becomes
     * 432 high and 243 wide. The view must already have layout params.
     */
    private void reSetVideoWH(View view, int w) {
        float ratio = (float) ScreenUtil.screenHeight / (float) ScreenUtil.screenWidth;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = w;
        lp.width = (int) (w / ratio);
        view.setLayoutParams(lp);
    }

    private void initMasterRender() {
        if (masterRender == null) {
            masterRender = new AiYiAVChatSurfaceViewRender(this);
        }
    }

    /**
     * Sizes the two video frames for the current orientation and then derives both signal icons
     * from the master frame's width. onConfigurationChanged runs it again after each rotation.
     */
    private void initScreenWH() {
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            reSetVideoWH(mastFrame, (int) (ScreenUtil.screenWidth * 0.4));
            reSetVideoWH(clientFrame, (int) (ScreenUtil.screenWidth * 0.4));

        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the whiteboard group gets width (screenHeight - 75dp) / 0.9 and full
            // height, and each side frame gets half of the width left over. With a 1920x1080
            // screen where 75dp is 225px, w = 950 and sW = 485, and reSetVideoWH then makes each
            // frame 485 high and 862 wide.
            int w = (int) ((ScreenUtil.screenHeight - ScreenUtil.dip2px(75)) / 0.9);
            int sW = (ScreenUtil.screenWidth - w) / 2;
            ViewGroup.LayoutParams lp = mDoodleGroup.getLayoutParams();
            lp.width = w;
            lp.height = ScreenUtil.screenHeight;
            mDoodleGroup.setLayoutParams(lp);
            reSetVideoWH(mastFrame, sW);
            reSetVideoWH(clientFrame, sW);

        }

        ViewGroup.LayoutParams mastLayoutParams = mastSignal_iv.getLayoutParams();
        ViewGroup.LayoutParams clientLayoutParams = clientSignal_iv.getLayoutParams();
        // Icons are 80% of the master frame's width with height at 0.38 of that width, so a
        // portrait frame 243 wide gives icons of 194 by 73. The client icon copies the master
        // size.
        mastLayoutParams.width = (int) (mastFrame.getLayoutParams().width * 0.8);
        mastLayoutParams.height = (int) (mastLayoutParams.width * 0.38);
        clientLayoutParams.width = mastLayoutParams.width;
        clientLayoutParams.height = mastLayoutParams.height;
        mastSignal_iv.setLayoutParams(mastLayoutParams);
        clientSignal_iv.setLayoutParams(clientLayoutParams);
    }

    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initScreenWH();
    }

    /**
     * Tap handler for the three video frames. Nothing happens until a client render exists, and
     * while either lock from doWithFull is set the tap only shows a toast.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (clientRender == null) {
            return;
        }

        if (cotrol_Lock || doodle_Lock) {
            showToast("托管模式，暂勿操作");
            return;
        }
        if (id == R.id.full_contener) {
            fullClick();
        } else if (id == R.id.master_video_layout) {
            masterClick();
        } else if (id == R.id.client_video_layout) {
            clientClick();
        }
    }

    public void signalClick(View view) {

    }

    /**
     * The audio and video toggles act only for accounts holding speaking permission. The rotate
     * and mirror buttons act on the other side's render: the client render for the creator and the
     * master render for everyone else.
     */
    public void controlClick(View view) {
        int id = view.getId();
        if (id == R.id.audio_sw) {
            if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount())) {
                return;
            }
            setAudioState();

        } else if (id == R.id.video_sw) {
            if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount())) {
                return;
            }
            setVideoState();

        } else if (id == R.id.back_arrow) {
            logoutChatRoom();

        } else if (id == R.id.iv_rotation) {
            AiYiAVChatSurfaceViewRender temR = isCreate ? clientRender : masterRender;
            if (temR == null) {
                showToast("不能操作");
                return;
            }
            // Rotation alternates between 180 and 360. A value of 0 becomes 180, 180 becomes 360,
            // and 360 is first folded to 0 and so becomes 180 again, assuming getRotate reports
            // the last value set. The on icon shows only at 180.
            int rotate = temR.getRotate();
            rotate = rotate == 360 ? 0 : rotate;
            rotate += +180;
            temR.setFrameRotation(rotate);
            showToast(String.format("旋转：%s度", temR.getRotate()));
            if (temR.getRotate() == 180) {
                mRotate_sw.setImageResource(R.drawable.ic_1v1_rotate_on);
            } else {
                mRotate_sw.setImageResource(R.drawable.ic_1v1_rotate_off);
            }

        } else if (id == R.id.iv_mirror) {
            // The flag flips before the null check, so a tap that ends in the "cannot operate"
            // toast still changes it.
            isMirror = !isMirror;
            AiYiAVChatSurfaceViewRender temR = isCreate ? clientRender : masterRender;
            if (temR == null) {
                showToast("不能操作");
                return;
            }
            showToast(String.format("镜像：%s", isMirror));
            temR.setMirror(isMirror);
            if (isMirror) {
                mMirror_sw.setImageResource(R.drawable.ic_1v1_mirror_on);
            } else {
                mMirror_sw.setImageResource(R.drawable.ic_1v1_mirror_off);
            }

        } else if (id == R.id.iv_switch_camera) {
            // Switching needs the capturer created in enterEduRoom and a device with more than one
            // camera.
            if (videoCapturer == null || !AVChatCameraCapturer.hasMultipleCameras()) {
                showToast("设备不支持");
                return;
            }
            videoCapturer.switchCamera();
        }
    }

    /**
     * Three cases. The creator sees all four controls, a permitted non-creator sees only rotate
     * and mirror, and everyone else sees none. It reads the cached permission, so chooseSpeechType
     * calls it again after permission is granted.
     */
    private void updateControlUI() {
        if (isCreate) {
            mVideo_sw.setVisibility(View.VISIBLE);
            mAudio_sw.setVisibility(View.VISIBLE);
            mRotate_sw.setVisibility(View.VISIBLE);
            mMirror_sw.setVisibility(View.VISIBLE);

        } else if (ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount())) {
            mVideo_sw.setVisibility(View.GONE);
            mAudio_sw.setVisibility(View.GONE);
            mRotate_sw.setVisibility(View.VISIBLE);
            mMirror_sw.setVisibility(View.VISIBLE);
        } else {
            mVideo_sw.setVisibility(View.GONE);
            mAudio_sw.setVisibility(View.GONE);
            mRotate_sw.setVisibility(View.GONE);
            mMirror_sw.setVisibility(View.GONE);
        }
    }

    /**
     * muted is read before the toggle, so true means video is being switched back on. In that case
     * the render is reattached below; otherwise its holder is only emptied.
     */
    private void setVideoState() {
        boolean muted = AVChatManager.getInstance().isLocalVideoMuted();
        if (muted) {
            mVideo_sw.setImageResource(R.drawable.ic_1v1_video);
            AVChatManager.getInstance().muteLocalVideo(false);
        } else {
            mVideo_sw.setImageResource(R.drawable.ic_1v1_video_off);
            AVChatManager.getInstance().muteLocalVideo(true);
        }

        // The creator's own video lives in the master frame. Anyone else's lives in the client
        // frame. While enlarged, either lives in the full-screen frame.
        if (DemoCache.getAccount().equals(roomInfo.getCreator())) {
            FrameLayout masterHolder = mast_Full ? fullFrame : mastFrame;
            masterHolder.removeAllViews();
            if (muted) {
                masterHolder.addView(masterRender);
            }
        } else {
            FrameLayout clientHolder = client_Full ? fullFrame : clientFrame;
            clientHolder.removeAllViews();
            if (muted) {
                clientHolder.addView(clientRender);
            }
        }
    }

    /**
     * Toggles local audio and swaps the icon. Unlike video, no view needs to be moved.
     */
    private void setAudioState() {
        boolean muted = AVChatManager.getInstance().isLocalAudioMuted();
        if (muted) {
            mAudio_sw.setImageResource(R.drawable.ic_1v1_sound);
            AVChatManager.getInstance().muteLocalAudio(false);

        } else {
            mAudio_sw.setImageResource(R.drawable.ic_1v1_sound_off);
            AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    /**
     * Back goes through the leave confirmation instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        logoutChatRoom();
    }

    private void requestLivePermission() {
        MPermission.with(this).addRequestCode(LIVE_PERMISSION_REQUEST_CODE).permissions(LIVE_PERMISSIONS).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
        Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        Toast.makeText(this, "您拒绝了权限" + MPermissionUtil.toString(MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS)) + "，无法开启直播", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        // Builds one long toast listing the permissions blocked for good and, if there are any,
        // those that can still be asked for again.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, LIVE_PERMISSIONS);
        List<String> neverDenied = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        StringBuilder message = new StringBuilder();
        message.append("无法开启直播，请到系统设置页面开启权限");
        message.append(MPermissionUtil.toString(neverDenied));
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            message.append(",下次询问请授予权限");
            message.append(MPermissionUtil.toString(deniedPermissions));
        }
        Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Moves the master render into fullFrame and the client render into the small client frame,
     * and hides the master group. All three frames are emptied first because a SurfaceView can
     * have only one parent. The two SDK branches differ only in the order the views are attached.
     * The zoom bar shows only for the creator.
     */
    private void masterClick() {
        fullFrame.removeAllViews();
        mastFrame.removeAllViews();
        clientFrame.removeAllViews();
        mastGroup.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            clientGroup.setVisibility(View.VISIBLE);
            clientFrame.addView(clientRender);
            mFullGroup.setVisibility(View.VISIBLE);
            fullFrame.addView(masterRender);
        } else {
            mFullGroup.setVisibility(View.VISIBLE);
            fullFrame.addView(masterRender);
            clientGroup.setVisibility(View.VISIBLE);
            clientFrame.addView(clientRender);
        }
        mVideoScale.setVisibility(isCreate ? View.VISIBLE : View.INVISIBLE);
        mast_Full = true;
        client_Full = false;
    }

    /**
     * The reverse of masterClick: the client render is enlarged and the master render goes to the
     * small master frame. Here the zoom bar shows only for non-creators.
     */
    private void clientClick() {
        fullFrame.removeAllViews();
        mastFrame.removeAllViews();
        clientFrame.removeAllViews();
        clientGroup.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mastGroup.setVisibility(View.VISIBLE);
            mastFrame.addView(masterRender);
            mFullGroup.setVisibility(View.VISIBLE);
            fullFrame.addView(clientRender);
        } else {
            mFullGroup.setVisibility(View.VISIBLE);
            fullFrame.addView(clientRender);
            mastGroup.setVisibility(View.VISIBLE);
            mastFrame.addView(masterRender);
        }
        mVideoScale.setVisibility(isCreate ? View.INVISIBLE : View.VISIBLE);
        mast_Full = false;
        client_Full = true;
    }

    /**
     * Puts both renders back into their small frames, hides the full group and resumes the
     * whiteboard fragment, then clears both enlarge flags.
     */
    private void fullClick() {
        fullFrame.removeAllViews();
        mastFrame.removeAllViews();
        clientFrame.removeAllViews();
        mastFrame.addView(masterRender);
        mastGroup.setVisibility(View.VISIBLE);
        mFullGroup.setVisibility(View.GONE);
        clientFrame.addView(clientRender);
        clientGroup.setVisibility(View.VISIBLE);

        if (rtsFragment != null) {
            rtsFragment.doodleResume();
        }
        mast_Full = false;
        client_Full = false;
    }

    /**
     * The ROOMDATA parcel is required. Its member record is stamped with the room id and cached as
     * this user. roomInfo must be set before enterEduRoom and the whiteboard steps, because all of
     * them read the creator from it.
     */
    private void initChartRoom() {
        EnterChatRoomResultData enterChatRoomData = (EnterChatRoomResultData) getIntent().getParcelableExtra(ROOMDATA);
        roomInfo = enterChatRoomData.getRoomInfo();
        ChatRoomMember myMember = enterChatRoomData.getMember();
        myMember.setRoomId(roomInfo.getRoomId());
        ChatRoomMemberCache.getInstance().saveMyMember(myMember);
        LogUtill.Log_E("initChartRoom iscreator:%s", isCreate);

        enterEduRoom(enterChatRoomData.getRoomInfo());

        // The whiteboard fragment comes from the layout, and initRTSFragment keeps retrying on the
        // handler while the field is null.
        rtsFragment = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.aiyi_chat_room_rts_fragment);
        LogUtill.Log_E("initChartRoom--initRTSFragment()");
        initRTSFragment(roomInfo);
        initRTSSession();
        registerRTSObservers(roomInfo.getRoomId(), true);

    }

    /**
     * Enables the AV engine and video, creates the camera capturer once, sets this user's role,
     * and joins the AV room for roomId. Failure handling depends on whether this user is the
     * creator.
     */
    private void enterEduRoom(ChatRoomInfo roomInfo) {
        LogUtill.Log_E("进入教育房间 roomId:%s roomInfo_name:%s roomInfo_id:%s", roomId, roomInfo.getName(), roomInfo.getRoomId());

        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }

        // The creator publishes as role 0, with a local preview in masterRender, and caches itself
        // as permitted. Everyone else joins as role 1 and, unless a permission list has already
        // arrived, broadcasts GET_STATUS; it also caches the creator as permitted.
        if (isCreate) {
            initMasterRender();
            AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, 2);
            AVChatManager.getInstance().startVideoPreview();// 开启视频预览
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator());//本地存储自己 添加进画廊

            addIntoMasterPreviewLayout(masterRender);

        } else {
            // 自己角色为观众
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
            if (!isPermissionInit) {
                requestPermissionMembers();
            }
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator());//本地存储老师 添加进画廊
        }

        showLoading(false, "加入教育房间");
        // The join is asynchronous, so updateControlUI at the end of this method runs before the
        // result arrives.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtill.Log_E("chartRoom进入教育房间成功 user:%s", DemoCache.getAccount());
                dismissLoading();

                AVChatParameters parameters = new AVChatParameters();
                parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
                parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
                parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                AVChatManager.getInstance().setParameters(parameters);
                // The zoom bar's maximum becomes half the camera's maximum zoom when that half is
                // above 1; otherwise it stays 45. A maximum zoom of 8 gives 4, while 3 gives 1 and
                // leaves 45 in place.
                if ((videoCapturer.getMaxZoom() / 2) > 1) {
                    mVideoScale.setMax(videoCapturer.getMaxZoom() / 2);
                }
                RequestHelper.pushOTOChannel(courseId, String.valueOf(avChatData.getChatId()));
            }

            @Override
            public void onFailed(int code) {
                dismissLoading();
                LogUtill.Log_E("join channel failed, code:%s courseId isCreate ", code, courseId, isCreate);
                // On failure the creator recreates the channel through reCreatChannel and
                // re-enters once that succeeds. Everyone else gets a toast and leaves the screen.
                if (isCreate) {
                    reCreatChannel(roomId, courseId);
                } else {
                    showToast("加入房间失败，请稍后再试");
                    finish();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                dismissLoading();
                LogUtill.Log_E("加入教育房间失败 exception:%s", throwable.getMessage());
            }
        });

        updateControlUI();
    }

    /**
     * Asks P2PHelper to create the channel and, on success, runs enterEduRoom again with the
     * cached roomInfo. An error only dismisses the loader, so the screen stays open without a
     * working AV room.
     */
    private void reCreatChannel(String roomId, String courseId) {
        LogUtill.Log_E("重新创建 教育房间");
        P2PHelper.getHelper().CreateChannelRoom(roomId, courseId, new P2PHelper.CallBack() {
            @Override
            public void startLoad() {
                showLoading(false, "");
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                enterEduRoom(roomInfo);
            }
        });
    }

    /**
     * Registers or unregisters, according to the flag, the AV state callbacks on this activity,
     * the four ChatRoomMemberCache observers and three NIMClient status observers. initView passes
     * true and onDestroy passes false, so each registration is paired.
     */
    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);

        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(roomMemberChangedObserver, register);
        ChatRoomMemberCache.getInstance().registerRoomInfoChangedObserver(roomInfoChangedObserver, register);
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Returns true when an event should be ignored. If roomId is "r1", an event for "r2" returns
     * true; if roomId is still null or empty, every event returns true.
     */
    private boolean checkRoom(String roomid) {
        return TextUtils.isEmpty(roomId) || !roomId.equals(roomid);
    }

    //集体连麦
    private void saveMemberPermission(List<String> members) {
        isPermissionInit = true;
        onPermissionChange(members);
    }

    /**
     * Shown to a non-creator once the creator accepts. The options and the disabled whiteboard
     * checkbox only inform: nothing in the dialog changes checkedItems, so OK always unmutes both
     * audio and video. Back and outside taps cannot dismiss it.
     */
    @SuppressLint("RestrictedApi")
    private void chooseSpeechType() {
        final CharSequence[] items = {"语音", "视频"};
        final boolean[] checkedItems = {true, true};
        String msg = "";
        if (ChatRoomMemberCache.getInstance().isMyHandsUp(roomId)) {
            msg = "主持人已通过你的发言申请，\n";
        } else {
            msg = "主持人开通了你的发言权限，\n";
        }
        CheckBox mCheckBox = new CheckBox(this);
        mCheckBox.setText("白板互动(常开)");
        mCheckBox.setEnabled(false);
        mCheckBox.setChecked(true);
        new AlertDialog.Builder(this).setTitle(msg + "请选择发言方式：")
                .setItems(items, null)
                .setView(mCheckBox, ScreenUtil.dip2px(20), 0, 0, 0)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount());

                        //允许在开启语音和视频
                        if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, DemoCache.getAccount())) {
                            return;
                        }
                        // Leaving the audience role lets this user publish. If permission was
                        // removed before OK was pressed, the check above returns and nothing
                        // changes.
                        AVChatManager.getInstance().enableAudienceRole(false);

                        if (!checkedItems[0]) {//语音
                            AVChatManager.getInstance().muteLocalAudio(true);
                        } else {
                            AVChatManager.getInstance().muteLocalAudio(false);
                        }
                        if (!checkedItems[1]) {//视频
                            AVChatManager.getInstance().muteLocalVideo(true);
                        } else {
                            AVChatManager.getInstance().muteLocalVideo(false);
                        }
                        // Opens the whiteboard for this user and rebuilds the fragment's view.
                        // onVideoOn then shows this user's own camera in the client slot.
                        ChatRoomMemberCache.getInstance().setRTSOpen(true);
                        if (rtsFragment != null) {
                            rtsFragment.initView();
                        }
                        mAudio_sw.setImageResource(checkedItems[0] ? R.drawable.ic_enable_mic : R.drawable.ic_close_mic);
                        mVideo_sw.setImageResource(checkedItems[1] ? R.drawable.ic_enable_video : R.drawable.ic_close_video);

                        updateControlUI();
                        LogUtill.Log_E("onvideoOn 1");
                        ChartRoomActivity.this.onVideoOn(DemoCache.getAccount());
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
        LogUtill.Log_E("onJoinedChannel, code:%s s:%s s1:%s i1:%s", code, audioFile, videoFile, i2);
        if (code != 200) {
            Toast.makeText(this, "joined channel:" + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The account is recorded first because onMasterJoin and showView both require it in
     * userJoinedList. The creator goes to the master frame, and a permitted non-creator to the
     * client slot. inComeMember is overwritten on every join, so it always names the latest
     * joiner.
     */
    @Override
    public void onUserJoined(String account) {
        LogUtill.Log_E("onUserJoined 用户：%s creater:%s", account, roomInfo.getCreator());
        userJoinedList.add(account);
        onMasterJoin(account);
        LogUtill.Log_E("onUserJoined haspermission:%s isCreater:%s",
                ChatRoomMemberCache.getInstance().hasPermission(roomId, account), !account.equals(roomInfo.getCreator()));
        if (ChatRoomMemberCache.getInstance().hasPermission(roomId, account) && !account.equals(roomInfo.getCreator())) {
            LogUtill.Log_E("onvideoOn 3");
            onVideoOn(account);
        }
        inComeMember = account;
    }

    /**
     * A permitted non-creator's video is removed through onVideoOff, which can also reset this
     * user's role. The creator's video is removed from whichever frame holds it, master or full.
     * Permission and join records are dropped for every leaver.
     */
    @Override
    public void onUserLeave(String account, int event) {
        if (ChatRoomMemberCache.getInstance().hasPermission(roomId, account) && !account.equals(roomInfo.getCreator())) {
            onVideoOff(account);
        } else if (account.equals(roomInfo.getCreator())) {
            if (mast_Full) {
                fullFrame.removeAllViews();
            } else {
                mastFrame.removeAllViews();
            }
        }
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        userJoinedList.remove(account);
    }

    /**
     * Only removes this user's own account from the joined list; views and permissions are left as
     * they are.
     */
    @Override
    public void onLeaveChannel() {
        userJoinedList.remove(DemoCache.getAccount());
    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    /**
     * The flag passed on is true for any account other than this user's, so remote quality updates
     * the master icon and this user's own quality updates the client icon.
     */
    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        LogUtill.Log_i("onNetworkQuality s:%s i:%s 延时：%s 语音丢包率:%s 视频丢包率：%s ", account, quality, stats.rtt, stats.audioLostRate, stats.videoLostRate);
        updateSignal(!DemoCache.getAccount().equals(account), quality, stats);
    }

    /**
     * This user's own AV join. Recording the account lets onMasterJoin attach the creator's own
     * preview to masterRender.
     */
    @Override
    public void onCallEstablished() {
        LogUtill.Log_E("onCallEstablished");
        userJoinedList.add(DemoCache.getAccount());
        onMasterJoin(DemoCache.getAccount());
    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    private void updateSignal(boolean isMaster, int quality, AVChatNetworkStats stats) {
        ImageView signualIV = isMaster ? mastSignal_iv : clientSignal_iv;
        updateSignalIv(signualIV, quality, isMaster);
    }

    /**
     * Quality 0 maps to signal_4, 1 to signal_3, 2 to signal_2, and 3 or higher to signal_1. The
     * t_ or s_ icon set is chosen by isMaster.
     */
    private void updateSignalIv(ImageView imageView, int quality, boolean isMaster) {
        //quality 0 信号最好，数值越大信号越差
        switch (quality) {
            case 0:
                imageView.setImageResource(isMaster ? R.drawable.ic_t_oto_signal_4 : R.drawable.ic_s_oto_signal_4);
                break;
            case 1:
                imageView.setImageResource(isMaster ? R.drawable.ic_t_oto_signal_3 : R.drawable.ic_s_oto_signal_3);
                break;
            case 2:
                imageView.setImageResource(isMaster ? R.drawable.ic_t_oto_signal_2 : R.drawable.ic_s_oto_signal_2);
                break;
            case 3:
                imageView.setImageResource(isMaster ? R.drawable.ic_t_oto_signal_1 : R.drawable.ic_s_oto_signal_1);
                break;
            default:
                imageView.setImageResource(isMaster ? R.drawable.ic_t_oto_signal_1 : R.drawable.ic_s_oto_signal_1);
                break;
        }

        // Only the client icon is made visible here, and only if it is not already shown; the
        // master icon's visibility is never set in this method.
        if (!imageView.isShown() && !isMaster) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the surface from any current parent first, because addView throws for a view that
     * already has one. setZOrderMediaOverlay then places the surface above the window's other
     * surfaces.
     */
    private void addIntoMasterPreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mastFrame.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * Attaches the creator's video only when the account is the creator and is in userJoinedList.
     * A render is created if none exists and bound by setupMasterRender; if binding fails, nothing
     * is added and the creator is not re-saved as permitted.
     */
    private void onMasterJoin(String account) {
        if (userJoinedList == null || !userJoinedList.contains(account) || !account.equals(roomInfo.getCreator())) {
            return;
        }
        if (masterRender == null) {
            masterRender = new AiYiAVChatSurfaceViewRender(this);
        }

        boolean setup = setupMasterRender(account, 2);
        if (!setup) {
            return;
        }

        if (masterRender != null) {
            addIntoMasterPreviewLayout(masterRender);
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator());
        }
    }

    /**
     * Binds masterRender to the local camera when the account is this user and to the remote
     * stream otherwise. An empty account, or any exception thrown while binding, gives false.
     */
    private boolean setupMasterRender(String account, int scalingType) {
        boolean isSetup = false;
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        try {
            if (account.equals(DemoCache.getAccount())) {
                LogUtill.Log_i("setupMasterRender设置 本地预览");
                isSetup = AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, scalingType);
            } else {
                isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, scalingType);
            }
        } catch (Exception e) {
            LogUtill.Log_E("set up video render error: %s", e.getMessage());
            e.printStackTrace();
        }
        return isSetup;
    }

    /**
     * Loads the room's cached slot map, or uses a new one if none is cached, lets showView fill a
     * slot, and writes the map back even when nothing was added.
     */
    public void onVideoOn(String account) {
        Map<Integer, String> imageGroups = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (imageGroups == null) {
            imageGroups = new HashMap<>();
        }
        showView(imageGroups, account);
        ChatRoomMemberCache.getInstance().saveImageMap(roomId, imageGroups);
    }

    /**
     * Broadcasts GET_STATUS to the whole room, so that members holding permission can report it.
     */
    private void requestPermissionMembers() {
        LogUtill.Log_E("request permission members 向所有人请求成员权限");
        MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.GET_STATUS);
    }

    /**
     * Drops the account's permission and its video. On the creator's client, removing someone else
     * is followed by an ALL_STATUS broadcast so every client updates.
     */
    private void removeMemberPermission(String account) {
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        onVideoOff(account);
        if (DemoCache.getAccount().equals(roomInfo.getCreator()) && !account.equals(DemoCache.getAccount())) {
            MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    /**
     * Skips accounts that have not joined, the creator, accounts already in a slot, and maps with
     * three or more entries. The loop only ever looks at slot 0, so a single client video is
     * shown; while slot 0 is taken, a further account is skipped.
     */
    private void showView(Map<Integer, String> map, String account) {

        if (userJoinedList == null || !userJoinedList.contains(account) || roomInfo.getCreator().equals(account)
                || map.containsValue(account) || map.size() >= 3) {
            return;
        }
        for (int i = 0; i < 1; i++) {
            if (!map.containsKey(i)) {

                AiYiAVChatSurfaceViewRender render = new AiYiAVChatSurfaceViewRender(this);
                boolean isSetup = false;
                try {
                    if (DemoCache.getAccount().equals(account)) {
                        LogUtill.Log_i("showView设置 本地预览");
                        isSetup = AVChatManager.getInstance().setupLocalVideoRender(render, false, 2);
                    } else {
                        isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, render, false, 2);
                    }
                    LogUtill.Log_E("setup render, creator account:%s, render account:%s, isSetup:%s", roomInfo.getCreator(), account, isSetup);
                } catch (Exception e) {
                    LogUtill.Log_E("set up video render error:%s", e.getMessage());
                    e.printStackTrace();
                }

                // On success the render becomes clientRender, which also lets onClick respond, and
                // slot 0 records the account. A failed setup leaves the map unchanged, so a later
                // call can try again.
                if (isSetup) {
                    clientRender = render;
                    map.put(i, account);
                    addIntoPreviewLayout(render, clientFrame);
                }
                break;
            }
        }
    }

    /**
     * Same as addIntoMasterPreviewLayout but for any target group, and it returns quietly when
     * given no surface.
     */
    private void addIntoPreviewLayout(SurfaceView surfaceView, ViewGroup viewGroup) {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        viewGroup.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * With no cached map, nothing is done, and resetRole is not called either.
     */
    public void onVideoOff(String account) {
        Map<Integer, String> map = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (map == null) {
            return;
        }

        removeView(map, account);
        resetRole(account);
    }

    /**
     * Walks the map with an explicit iterator so the entry can be removed during the walk. On the
     * first slot holding the account, the client frame is emptied, or fullFrame while the client
     * video is enlarged.
     */
    private void removeView(Map<Integer, String> map, String account) {

        for (Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, String> item = it.next();
            if (item.getValue().equals(account)) {
                if (client_Full) {
                    fullFrame.removeAllViews();
                } else {
                    clientFrame.removeAllViews();
                }
                it.remove();
                break;
            }
        }
    }

    private void resetRole(String account) {
        if (account.equals(DemoCache.getAccount())) {
            /*
            * demo每次在设置完对应的状态都会重新自己的角色：这边在注销角色时候需要将自己的声音给闭息掉
            * 如果不设置的话 在观众角色上发现自己还是在发声的，虽然在外部状态上没有展示
            * 业务方根据自己的业务情况来使用
            * */
            AVChatManager.getInstance().muteLocalAudio(true);
            AVChatManager.getInstance().enableAudienceRole(true);
            AVChatManager.getInstance().muteLocalAudio(false);
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }

    /**
     * Reconciles the cached permitted list with the incoming members. With cached [creator, A, B]
     * and members [A, C]: the creator is skipped, A is kept and shown, and B is removed and
     * hidden. If B is this user, the whiteboard is closed as well.
     */
    public void onPermissionChange(List<String> members) {
        List<String> accounts = new ArrayList<>();
        if (ChatRoomMemberCache.getInstance().getPermissionMems(roomId) != null) {
            accounts.addAll(ChatRoomMemberCache.getInstance().getPermissionMems(roomId));
        }

        for (String account : accounts) {
            if (account.equals(roomInfo.getCreator())) {
                continue;
            }
            if (members.contains(account)) {
                LogUtill.Log_E("on permission change, add:%s", account);
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                LogUtill.Log_E("onvideoOn 4");
                onVideoOn(account);
            } else {
                LogUtill.Log_E("on permission change, remove:%s", account);
                ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
                onVideoOff(account);
                if (TextUtils.equals(account, DemoCache.getAccount())) {
                    ChatRoomMemberCache.getInstance().setRTSOpen(false);//关闭白板
                }
            }
        }

        // removeAll changes the caller's list, leaving only newly permitted accounts; in the
        // example above that is just C. Each is stored, the creator included, but only
        // non-creators are offered a video slot.
        members.removeAll(accounts);
        for (String account : members) {
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
            if (account.equals(roomInfo.getCreator())) {
                continue;
            }
            LogUtill.Log_E("onvideoOn 5");
            onVideoOn(account);
        }
    }

    /**
     * Asks for confirmation first. OK stops the preview, disables video and finishes the activity;
     * leaving the rooms and sessions is left to onDestroy.
     */
    private void logoutChatRoom() {
        EasyAlertDialogHelper.createOkCancelDiolag(ChartRoomActivity.this, null, getString(R.string.logout_confirm),
                getString(R.string.leave), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {

                        AVChatManager.getInstance().stopVideoPreview();
                        AVChatManager.getInstance().disableVideo();
                        if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {
                            boolean live = isLive;
                        }
                        ChartRoomActivity.this.finish();
                    }

                    @Override
                    public void doCancelAction() {

                    }
                }).show();
    }

    /**
     * Live rooms never grant speaking rights. A new account is refused once more than three
     * accounts hold permission: with three stored a fourth is admitted, with four the next is
     * refused. An admitted account is told privately with SPEAK_ACCEPT, stored and shown.
     */
    private void setAudioVideoPermission(String account) {
        if (isLive) {
            LogUtill.Log_i("如果是直播就不连麦");
            return;
        }
        if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, account)) {
            List<String> accounts = ChatRoomMemberCache.getInstance().getPermissionMems(roomId);
            LogUtill.Log_E("允许连麦 accountSize:%s account:%s", accounts == null ? 0 : accounts.size(), account);
            if ((accounts != null) && accounts.size() > 3) {
                Toast.makeText(this, "互动人数已满！", Toast.LENGTH_SHORT).show();
                return;
            }
            ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, false);
            MsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.SPEAK_ACCEPT.getValue(), account, null);
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);

            onVideoOn(account);
        }

        // Reached whenever the room is not live and not full, including when the account already
        // held permission, so every client receives the current status.
        MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
    }

    /**
     * Asks the HTTP client to close the room on the server for the creator; success and failure
     * are only logged.
     */
    private void closeChatRoom() {
        ChatRoomHttpClient.getInstance().closeRoom(roomId, roomInfo.getCreator(), new ChatRoomHttpClient.ChatRoomHttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtill.Log_E("close room success");
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogUtill.Log_E("close room failed, code:%s, errorMsg:%s", code, errorMsg);
            }
        });
    }

    /**
     * Leaves the AV room, turns off the AV engine, leaves the whiteboard session and drops the
     * room's cached state. Failures are only logged and do not stop the later steps.
     */
    private void clearChatRoom() {
        LogUtill.Log_E("chat room do clear");
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtill.Log_E("leave channel success");
            }

            @Override
            public void onFailed(int i) {
                LogUtill.Log_E("leave channel failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });

        AVChatManager.getInstance().disableRtc();

        RTSManager2.getInstance().leaveSession(roomId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtill.Log_E("leave rts session success");
            }

            @Override
            public void onFailed(int i) {
                LogUtill.Log_E("leave rts session failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });

        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }

    /**
     * Passes the whiteboard fragment the room and the doodle group's top and left offsets. While
     * the fragment field is null, it reposts itself every 50 ms on the base activity's handler.
     */
    private void initRTSFragment(final ChatRoomInfo roomInfo) {
        if (rtsFragment != null) {
            rtsFragment.initRTSView(roomInfo.getRoomId(), roomInfo, getRTSTop(), getRTSLeft());
        } else {
            LogUtill.Log_E("rtsFragment == null");
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtill.Log_E("run--initRTSFragment()");
                    initRTSFragment(roomInfo);
                }
            }, 50);
        }
    }

    /**
     * Rebuilds the whiteboard fragment's view, retrying every 50 ms while the fragment field is
     * null.
     */
    private void updateRTSFragment() {
        if (rtsFragment != null) {
            rtsFragment.initView();
        } else {
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateRTSFragment();
                }
            }, 50);
        }
    }

    /**
     * The creator creates the whiteboard session and joins it. On code 417 the creator also joins,
     * after a toast; any other failure is only logged. Everyone else joins directly.
     */
    private void initRTSSession() {
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            LogUtill.Log_E("正在创建白板房间 :%s", roomInfo.getRoomId());
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtill.Log_E("创建白板房间成功 :%s", roomInfo.getRoomId());
                    Toast.makeText(ChartRoomActivity.this, "创建多人白板房间成功", Toast.LENGTH_SHORT).show();
                    joinRTSSession();
                }

                @Override
                public void onFailed(int i) {
                    if (i == 417) {
                        Toast.makeText(ChartRoomActivity.this, "多人白板房间已经被预定", Toast.LENGTH_SHORT).show();
                        joinRTSSession();
                    }
                    LogUtill.Log_E("create rts session failed, code:%s", i);
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        } else {
            joinRTSSession();
        }
    }

    /**
     * Joins with recording taken from the saved preference. Only the creator's success opens the
     * whiteboard and refreshes the fragment; other users wait for chooseSpeechType to open it.
     */
    private void joinRTSSession() {
        LogUtill.Log_E("正在加入白板房间 :%s", roomId);
        boolean isRecord = Preferences.getRTSRecord();
        LogUtill.Log_E("rts record is open-> %s", isRecord);
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), isRecord, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                LogUtill.Log_E("加入白板房间 success :%s", rtsData.getExtra());
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    ChatRoomMemberCache.getInstance().setRTSOpen(true);//打开白板
                    updateRTSFragment();
                }
                Toast.makeText(ChartRoomActivity.this, "加入多人白板房间成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int i) {
                LogUtill.Log_E("加入白板房间 fail :%s", i);
                LogUtill.Log_E("join rts session failed, code:" + i);
                showToast("加入房间失败,请稍后再试");
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
        // sessionId is set as soon as the join is issued rather than in the callback, so the
        // channel and data observers can use it from their first event.
        sessionId = roomInfo.getRoomId();
    }

    /**
     * Remembers the session name so that onDestroy can unregister the same two observers and
     * endSession can leave by that name.
     */
    private void registerRTSObservers(String name, boolean register) {
        sessionName = name;
        RTSManager2.getInstance().observeChannelState(name, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(name, receiveDataObserver, register);
    }

    /**
     * Leaves the session named in registerRTSObservers; the outcome is only logged.
     */
    private void endSession() {
        RTSManager2.getInstance().leaveSession(sessionName, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtill.Log_E("leave session success");
            }

            @Override
            public void onFailed(int i) {
                LogUtill.Log_E("leave session failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * Offsets of the doodle group inside its parent. Before the first layout pass they are 0.
     */
    public int getRTSTop() {
        return mDoodleGroup.getTop();
    }

    public int getRTSLeft() {
        return mDoodleGroup.getLeft();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If a video is enlarged, a simulated tap on fullFrame runs its click handling so the activity
     * is not left in full-screen mode while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (fullFrame.isShown()) {
            fullFrame.performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // REQUEST_IMAGE restarts the camera preview in every case. The returned image is uploaded
        // only if the whiteboard fragment exists.
        if (requestCode == ChatRoomRTSFragment.REQUEST_IMAGE) {
            AVChatManager.getInstance().startVideoPreview();

            if (data != null) {
                // The picker returns the chosen file under the image_path extra; only one path is
                // uploaded at a time here.
                final String imagePath = data.getStringExtra("image_path");
                LogUtill.Log_E("imagePath:%s", imagePath);
                if (imagePath != null && rtsFragment != null) {
                    List<String> paths = new ArrayList<>();
                    paths.add(imagePath);
                    postMutImg(paths);
                }
            }
        }
    }

    /**
     * Applies remote lock commands. Command 0 enlarges the master video and 1 the client video,
     * when isFullScreen is true and a client render exists; when it is false, that enlargement is
     * undone. Command 2 undoes any enlargement and clears the control lock. If either key is
     * missing, only the info label is refreshed.
     */
    private void doWithFull(JSONObject customInfo) {
        if (customInfo.containsKey("command") && customInfo.containsKey("isFullScreen")) {

            int action = customInfo.getIntValue("command");
            boolean fullflag = customInfo.getBoolean("isFullScreen");

            switch (action) {

                case 0://老师栏处理
                    if (fullflag) {//托管
                        if (!mast_Full && clientRender != null) {
                            masterClick();
                        }
                    } else {//取消
                        if (mast_Full) {
                            fullClick();
                        }
                    }

                    cotrol_Lock = fullflag;
                    break;
                case 1://学生栏处理

                    if (fullflag) {//托管
                        if (!client_Full && clientRender != null) {
                            clientClick();
                        }
                    } else {//取消
                        if (client_Full) {
                            fullClick();
                        }
                    }

                    cotrol_Lock = fullflag;
                    break;

                case 2://撤销
                    if (mFullGroup.isShown()) {
                        fullClick();
                    }
                    cotrol_Lock = false;
                    break;
            }
            // doodle_Lock takes the flag for any command, including 2, and the whiteboard fragment
            // is switched to or from host mode to match.
            doodle_Lock = fullflag;
            if (rtsFragment != null) {
                rtsFragment.setHostModel(doodle_Lock);
            }
        }

        mTakeInfo.setVisibility(cotrol_Lock || doodle_Lock ? View.VISIBLE : View.GONE);

    }

    /**
     * Each path's last '/' segment is used as the upload name, so "/sdcard/pics/a.jpg" becomes
     * "a.jpg". The loader is shown during the upload, and a failure only shows a toast.
     */
    public void postMutImg(final List<String> imagePaths) {
        List<OssImgBean> beanList = new ArrayList<>();
        for (String string : imagePaths) {
            String[] path = string.split("/");
            String name = path[path.length - 1];
            beanList.add(new OssImgBean(name, string));
        }

        RTSUploadHelper.getHelper().updateMutImg(beanList, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                showLoading(false, "上传...");
            }

            @Override
            public void loadError() {
                dismissLoading();
                showToast("上传失败");
            }

            @Override
            public void loadSuccess(List<String> arr) {
                dismissLoading();
                //暂不处理多图
                if (arr.size() == 1) {
                    // The uploaded URL becomes the whiteboard image and is sent to the latest
                    // joiner with type 1, while sendCleanImg sends type 0 with no URL.
                    rtsFragment.commdSetDoodleImg(arr.get(0));
                    //底部学生画廊不需要更新
                    MsgHelper.getInstance().sendRTSImgMsg(roomId, 1, inComeMember, arr.get(0));
                }

            }
        });

    }

    /**
     * Sends the command to the latest joiner twice over: once as a private notification and once
     * as whiteboard transactions on the current session.
     */
    public void sendCommNotif(JSONObject customInfo, List<Transaction> transactionList) {
        MsgHelper.getInstance().sendP2PCommand(customInfo, inComeMember, null);
        TransactionCenter.getInstance().sendToRemote(sessionId, inComeMember, transactionList);
    }

    /**
     * Does nothing until someone has joined, since inComeMember is the only recipient.
     */
    public void sendCleanImg() {
        if (!TextUtils.isEmpty(inComeMember)) {
            MsgHelper.getInstance().sendRTSImgMsg(roomInfo.getRoomId(), 0, inComeMember, null);
        }
    }

    /**
     * Stops video, leaves the whiteboard session and unregisters all observers. The whiteboard
     * observers are unregistered only if a session name was recorded. When roomId is known, the
     * chat room is exited and the AV room, whiteboard and cache are cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        endSession();
        registerObservers(false);
        if (!TextUtils.isEmpty(sessionName)) {
            registerRTSObservers(sessionName, false);
        }
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            clearChatRoom();
        }
    }
}
