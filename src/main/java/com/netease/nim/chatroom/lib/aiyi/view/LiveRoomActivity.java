/*
 * initView reads the extras, caches this member, wires the palette and adds the board and chat
 * fragments. It then joins the AV room and sets up the whiteboard: observers are registered under
 * sessionId before the session is created or joined. A successful join starts polling until the
 * board fragment has been laid out. The channel observer tracks inComeMember, the one other board
 * member that all picture, clean and size commands target, and syncs the board on connect. Chat
 * goes through the MessageCommander callbacks. onDestroy unregisters the observers and leaves the
 * board, the AV room and the chat room in turn.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.base.BaseActivity;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.education.doodle.Transaction;
import com.netease.nim.chatroom.lib.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.lib.education.fragment.ChatRoomMessageFragment;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.lib.education.helper.MsgHelper;
import com.netease.nim.chatroom.lib.education.util.Preferences;
import com.netease.nim.chatroom.lib.im.session.ModuleProxy;
import com.netease.nim.chatroom.lib.im.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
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
import java.util.List;
import java.util.Map;

/**
 * Live room of the teacher and the assistant, opened by EnterLiveRoomActivity once the chat room is
 * entered. It shows the local camera (joined to the AV room of the same id), the shared whiteboard
 * (LiveRTSFragment on the RTS session named after the room id) with its colour palette, and the
 * chat of the room (ChatRoomMessageFragment). Whiteboard picture commands go point to point to the
 * other member of the whiteboard session.
 */
public class LiveRoomActivity extends BaseActivity implements ChatRoomMessageFragment.MessageCommander, ModuleProxy {

    /**
     * These are the intent extra keys read in initView. ROOMDATA must hold the
     * EnterChatRoomResultData parcel, because initView reads its room info without a null check
     * and would stop with a NullPointerException without it.
     */
    public static final String ROOMDATA = "room_data";
    public static final String ROOMID = "room_id";
    public static final String COURSEID = "courseId";
    public static final String ASS_ACCID = "ass_accid";
    public static final String ISLIVE = "islive";
    public static final String ISCREATER = "create_flag";
    /**
     * Command type of the board-size notice sent by sendDoodleViewSize ({"type":107,"width":w,
     * "height":h}); 104-106 are the other command objects of the rooms.
     */
    public static final int DOODLE_SIZE_COMMAND = 107;

    /**
     * Taken from the ROOMID extra. The AV room, the chat-room exit, the kick-out filter, the
     * member lookup in sendMessage and the picture command in postDoodleImg all use it. The
     * whiteboard session and sendCleanImg use roomInfo's own id instead.
     */
    String roomId;
    String courseId;
    String assAccId;
    boolean isLive;
    /**
     * From the ISCREATER extra, false when absent. onConnectResult uses it to choose between
     * clearing the board for everyone and asking the creator for its board.
     */
    boolean isCreate;
    ChatRoomInfo roomInfo;

    FrameLayout mVideoLayout;
    FrameLayout mDoodleGroup;
    View mPaletteLayout;
    LiveRTSFragment rtsFragment;
    ChatRoomMessageFragment chat_f;

    AVChatCameraCapturer videoCapturer;
    AVChatSurfaceViewRenderer localRender;

    /**
     * The other member of the whiteboard session; picture, clean and size commands go to it.
     */
    String inComeMember;
    /**
     * Set in initView to roomInfo's id just before the RTS observers are registered. The
     * observers, create, join, leave and every TransactionCenter call are keyed by it, so it must
     * not change while the observers are registered.
     */
    private String sessionId;
    /**
     * Starts true and is cleared on the creator's first successful connect, so the clear and flip
     * go out once. Every later successful connect is handled as a reconnect.
     */
    private boolean isFirstComing = true;
    /**
     * Holds the last board size given to sendDoodleViewSize. Both fields stay 0 until the fragment
     * reports a size, and onUserJoin treats 0 as not yet known and sends nothing.
     */
    private int doodleWidth;
    private int doodleHeight;

    /**
     * Palette dot id -> {selected-state drawable, paint colour}, the same pairs LiveRTSFragment
     * uses for its pen.
     */
    private final Map<Integer, int[]> paletteMap = new HashMap<>();

    /**
     * The SDK reports kick-outs from any chat room, so events for another room id are dropped
     * before anything is shown or closed.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            if (!TextUtils.equals(roomId, event.getRoomId())) {
                return;
            }
            // A closed room and a removal by a manager have their own messages. Any other reason
            // is shown by the name of its enum constant.
            if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                Toast.makeText(LiveRoomActivity.this, R.string.meeting_closed, Toast.LENGTH_SHORT).show();
            } else if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                Toast.makeText(LiveRoomActivity.this, R.string.kick_out_by_master, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LiveRoomActivity.this, "被踢出聊天室，reason:" + event.getReason(), Toast.LENGTH_SHORT).show();
            }
            // Every kick-out from this room ends the screen; onDestroy then leaves the board, the
            // AV room and the chat room.
            finish();
        }
    };

    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sid, RTSTunnelType tunType, long channelId, int code, String recordFile) {
            // Any result other than 200 counts as a failed connect. The user is told and the
            // session is left, so no board data is exchanged on it.
            if (code != 200) {
                showToast("连接失败");
                RTSManager2.getInstance().leaveSession(sessionId, null);
                return;
            }
            List<Transaction> transactionList = new ArrayList<>(1);
            if (isCreate) {
                // The creator's first connect tells everyone to clear and leaves document mode;
                // a reconnect only resends its board.
                if (isFirstComing) {
                    isFirstComing = false;
                    transactionList.add(new Transaction().makeClearSelfTransaction());
                    transactionList.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    // This send names no account, unlike the sync request below, which is
                    // addressed to the room's creator alone.
                    TransactionCenter.getInstance().sendToRemote(sessionId, null, transactionList);
                } else {
                    TransactionCenter.getInstance().onNetWorkChange(sessionId, true);
                }
            } else {
                // Others copy the creator's board.
                TransactionCenter.getInstance().onNetWorkChange(sessionId, false);
                transactionList.add(new Transaction().makeSyncRequestTransaction());
                // The request is addressed to the creator account held in roomInfo.
                TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), transactionList);
            }
        }

        @Override
        public void onChannelEstablished(String sid, RTSTunnelType tunType) {
        }

        @Override
        public void onUserJoin(String sid, RTSTunnelType tunType, String account) {
            LogUtill.Log_E("白板 onUserJoin:%s", account);
            // The session also reports this device's own join; skipping it keeps inComeMember for
            // someone else.
            if (account.equals(DemoCache.getAccount())) {
                return;
            }
            // Only one other member is held. A later join replaces an earlier one, and all
            // commands then go to the newest.
            inComeMember = account;
            // The newcomer gets the board size already reported by the fragment.
            if (doodleWidth != 0 && doodleHeight != 0) {
                sendDoodleViewSize(doodleWidth, doodleHeight);
            }
        }

        @Override
        public void onUserLeave(String sid, RTSTunnelType tunType, String account, int event) {
            LogUtill.Log_E("白板 onUserLeave:%s", account);
            // Only the member currently held clears the field. For example, if A joins and then B
            // replaces A, A leaving changes nothing and commands still go to B.
            if (account.equals(inComeMember)) {
                inComeMember = null;
            }
        }

        @Override
        public void onDisconnectServer(String sid, RTSTunnelType tunType) {
            showToast("数据通道断开");
            // The toast shows for any tunnel, but only losing the DATA tunnel leaves the session.
            if (tunType == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(sid, null);
            }
        }

        @Override
        public void onError(String sid, RTSTunnelType tunType, int code) {
            LogUtill.Log_E("白板 onError tunType:%s code:%s", tunType, code);
        }

        @Override
        public void onNetworkStatusChange(String sid, RTSTunnelType tunType, int value) {
        }
    };

    /**
     * Only the first getLength bytes of the buffer are decoded as UTF-8, then passed to
     * TransactionCenter with the sender's account. Every Java platform supports UTF-8, so the
     * catch is not expected to run.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            String msg;
            try {
                msg = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), msg);
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initView() {
        // A missing extra comes back as null, or as false for the two flags.
        roomId = getIntent().getStringExtra(ROOMID);
        courseId = getIntent().getStringExtra(COURSEID);
        assAccId = getIntent().getStringExtra(ASS_ACCID);
        isLive = getIntent().getBooleanExtra(ISLIVE, false);
        isCreate = getIntent().getBooleanExtra(ISCREATER, false);
        EnterChatRoomResultData enterData = getIntent().getParcelableExtra(ROOMDATA);
        roomInfo = enterData.getRoomInfo();
        // The member record may be absent. When present, it is stamped with the room's id before
        // caching, and sendMessage later looks this account up in the same cache by roomId.
        ChatRoomMember myMember = enterData.getMember();
        if (myMember != null) {
            myMember.setRoomId(roomInfo.getRoomId());
            ChatRoomMemberCache.getInstance().saveMyMember(myMember);
        }
        LogUtill.Log_E("LiveRoom roomId:%s courseId:%s assAccId:%s isLive:%s isCreate:%s", roomId, courseId, assAccId, isLive, isCreate);

        mVideoLayout = findViewById(R.id.live_video_layout);
        mDoodleGroup = findViewById(R.id.live_rts_container);
        mPaletteLayout = findViewById(R.id.live_palette_layout);
        initPalette();

        // initRTSView must come before the fragment's onActivityCreated, which registers its
        // observers under the session id. A live room gives the board no offset (see
        // LiveRTSFragment.initView).
        rtsFragment = new LiveRTSFragment();
        rtsFragment.initRTSView(roomInfo.getRoomId(), roomInfo, 0, 0);
        // The chat fragment calls back into this activity through MessageCommander for sending,
        // picked pictures and room info. Its commit button is hidden in this room.
        chat_f = new ChatRoomMessageFragment();
        chat_f.setMessageCommander(this);
        chat_f.showCommitBTN(false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.live_rts_container, rtsFragment)
                .add(R.id.live_chat_container, chat_f)
                .commit();

        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
        // The AV room is joined first. sessionId must then be set before registerRTSObservers and
        // initRTSSession, which both key on it, so the observers are in place before the session
        // can report anything.
        joinAVRoom();
        sessionId = roomInfo.getRoomId();
        registerRTSObservers(true);
        initRTSSession();
    }

    private void initPalette() {
        // Each entry is {selected drawable, colour}. Black is a literal opaque ARGB value; the
        // other colours come from resources and need the activity's Resources, so the map is
        // filled at run time.
        paletteMap.put(R.id.black_color_image, new int[]{R.drawable.choose_black_circle_shape, 0xFF000000});
        paletteMap.put(R.id.red_color_image, new int[]{R.drawable.choose_red_circle_shape, getResources().getColor(R.color.color_red_d1021c)});
        paletteMap.put(R.id.yellow_color_image, new int[]{R.drawable.choose_yellow_circle_shape, getResources().getColor(R.color.color_yellow_fddc01)});
        paletteMap.put(R.id.green_color_image, new int[]{R.drawable.choose_green_circle_shape, getResources().getColor(R.color.color_green_7dd21f)});
        paletteMap.put(R.id.blue_color_image, new int[]{R.drawable.choose_blue_circle_shape, getResources().getColor(R.color.color_blue_228bf7)});
        paletteMap.put(R.id.purple_color_image, new int[]{R.drawable.choose_purple_circle_shape, getResources().getColor(R.color.color_purple_9b0df5)});
        View.OnClickListener colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked dot's view id finds its pair, which is passed to the fragment's pen.
                // The palette closes after any click.
                int[] entry = paletteMap.get(v.getId());
                if (rtsFragment != null && entry != null) {
                    rtsFragment.updatePaint(entry[0], entry[1]);
                }
                mPaletteLayout.setVisibility(View.GONE);
            }
        };
        // Every dot with an entry in the map gets the same listener; a dot in the layout without
        // an entry gets none.
        for (Integer id : paletteMap.keySet()) {
            findViewById(id).setOnClickListener(colorClickListener);
        }
    }

    /**
     * Shows the local camera and joins the AV room EnterLiveRoomActivity created under the same
     * id. A failed join only tells the user; board and chat go on.
     */
    private void joinAVRoom() {
        // RTC and video are enabled before the capturer and renderer are set up. The capturer is
        // created once and kept in the field.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }
        localRender = new AVChatSurfaceViewRenderer(this);
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        mVideoLayout.addView(localRender, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The camera surface is drawn as a media overlay, so it is not hidden behind other surface
        // views in the window.
        localRender.setZOrderMediaOverlay(true);
        // The preview starts before the join, so the local camera shows even if joining the AV
        // room fails.
        AVChatManager.getInstance().startVideoPreview();
        // joinRoom2 answers asynchronously: a failure is logged and shown to the user, while an
        // exception is only logged.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtill.Log_E("直播进入教育房间成功 chatId:%s", avChatData.getChatId());
            }

            @Override
            public void onFailed(int code) {
                LogUtill.Log_E("直播进入教育房间失败 code:%s", code);
                showToast("加入房间失败，请稍后再试");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtill.Log_E("直播进入教育房间 exception:%s", throwable.getMessage());
            }
        });
    }

    /**
     * The session is named after the room id. Whoever comes first creates it (417: it exists
     * already), then joins.
     */
    private void initRTSSession() {
        // Any failure other than 417, and any exception, is only logged, which leaves this device
        // off the board for this visit.
        RTSManager2.getInstance().createSession(sessionId, "live", new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                joinRTSSession();
            }

            @Override
            public void onFailed(int code) {
                LogUtill.Log_E("create rts session failed, code:%s", code);
                if (code == 417) {
                    joinRTSSession();
                }
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * In the live room both teacher and assistant draw, so the board opens on joining.
     */
    private void joinRTSSession() {
        // On success, the shared member cache records that the board is open and the fragment
        // set-up starts. A failed join only tells the user.
        RTSManager2.getInstance().joinSession(sessionId, Preferences.getRTSRecord(), new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                LogUtill.Log_E("加入白板房间 success");
                ChatRoomMemberCache.getInstance().setRTSOpen(true);
                updateRTSFragment();
            }

            @Override
            public void onFailed(int code) {
                LogUtill.Log_E("join rts session failed, code:%s", code);
                showToast("加入房间失败,请稍后再试");
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * The board can be set up only once the fragment's views exist and are laid out, so this
     * retries every 50 ms until then.
     */
    private void updateRTSFragment() {
        // For example, if the join succeeds before the fragment's first layout, width is 0. The
        // check then runs again 50 ms later, and again after that, until the view has a width. A
        // finishing activity stops the retries.
        if (rtsFragment != null && rtsFragment.getView() != null && rtsFragment.getView().getWidth() != 0) {
            rtsFragment.initView();
        } else if (!isFinishing()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRTSFragment();
                }
            }, 50);
        }
    }

    /**
     * The channel-state and data observers are added or removed together under sessionId, so the
     * same id must be used for registration and removal.
     */
    private void registerRTSObservers(boolean register) {
        RTSManager2.getInstance().observeChannelState(sessionId, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(sessionId, receiveDataObserver, register);
    }

    /**
     * These return the board container's position inside its parent; both are 0 before the first
     * layout.
     */
    public int getRTSTop() {
        return mDoodleGroup.getTop();
    }

    public int getRTSLeft() {
        return mDoodleGroup.getLeft();
    }

    /**
     * Tells the other member to remove the board picture; nothing is sent while nobody else is on
     * the board.
     */
    public void sendCleanImg() {
        if (!TextUtils.isEmpty(inComeMember)) {
            // Command 0 with no URL is the clean request, the counterpart of command 1 with a URL
            // that postDoodleImg sends.
            MsgHelper.getInstance().sendRTSImgMsg(roomInfo.getRoomId(), 0, inComeMember, null);
        }
    }

    public void showPallete() {
        // Each call flips the palette between shown and gone; picking a colour also hides it.
        mPaletteLayout.setVisibility(mPaletteLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the board size the fragment measured and sends it to the other member (again when one
     * joins later).
     */
    public void sendDoodleViewSize(int width, int height) {
        doodleWidth = width;
        doodleHeight = height;
        // The size is stored first, so onUserJoin can send it once someone arrives, even if nobody
        // is there to receive it now.
        if (TextUtils.isEmpty(inComeMember)) {
            return;
        }
        JSONObject command = new JSONObject();
        command.put("type", DOODLE_SIZE_COMMAND);
        command.put("width", width);
        command.put("height", height);
        // Goes to that one member as a point-to-point command, outside the whiteboard session's
        // data.
        MsgHelper.getInstance().sendP2PCommand(command, inComeMember, null);
    }

    /**
     * Request 101 is the board's picture (LiveRTSFragment takes it with the camera screen); other
     * requests go on to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the "image_path" extra decide what happens; a return with no
        // intent or no path does nothing.
        if (requestCode == LiveRTSFragment.REQUEST_IMAGE && data != null) {
            String imagePath = data.getStringExtra("image_path");
            LogUtill.Log_E("imagePath:%s", imagePath);
            if (imagePath != null) {
                postDoodleImg(imagePath);
            }
        }
    }

    /**
     * Uploads the picture, shows it on the local board and sends its URL to the other member.
     */
    private void postDoodleImg(String imagePath) {
        // The storage name is the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
        // path with no slash is used whole.
        String[] path = imagePath.split("/");
        List<OssImgBean> beanList = new ArrayList<>();
        beanList.add(new OssImgBean(path[path.length - 1], imagePath));
        // The helper reports start, failure or the uploaded URLs through HelpCallBack. The loading
        // dialog opened in startLoad is closed in both of the other callbacks.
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
            public void loadSuccess(List<String> urls) {
                dismissLoading();
                // Only one picture was queued, so only the first URL is used; an empty or null
                // list just closes the dialog.
                if (urls == null || urls.isEmpty()) {
                    return;
                }
                // The local board shows the picture before the other member is sent its URL.
                rtsFragment.commdSetDoodleImg(urls.get(0));
                MsgHelper.getInstance().sendRTSImgMsg(roomId, 1, inComeMember, urls.get(0));
            }
        });
    }

    // ************************ chat fragment ************************

    @Override
    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * The commit button is hidden here; a picture that still arrives goes onto the board.
     */
    @Override
    public void reciveImage(String path) {
        postDoodleImg(path);
    }

    /**
     * Sends a chat message with the sender's member type as the "type" extension (when cached),
     * and shows it in the chat at once.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        // The cast assumes a chat-room message; any other IMMessage type would throw
        // ClassCastException here.
        ChatRoomMessage msg = (ChatRoomMessage) message;
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        // With no cached member, or a member with no type, the message goes out without the
        // extension.
        if (member != null && member.getMemberType() != null) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("type", member.getMemberType().getValue());
            msg.setRemoteExtension(ext);
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // Code 13004 gets its own text for a muted user, and other codes are shown with
                // their number. The application context lets the toast show even after this
                // activity has gone.
                Toast.makeText(DemoCache.getContext(), code == 13004 ? "用户被禁言" : "消息发送失败：code:" + code,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
            }
        });
        // The message enters the chat list at once, before the server answers, so a failed send
        // still appears locally, with only the toast to mark it.
        chat_f.addSendMsg(message);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    // ************************ leaving ************************

    @Override
    public void onBackPressed() {
        // Back always asks first; only the confirm action finishes the screen, and cancel leaves
        // everything as it is.
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, getString(R.string.logout_confirm),
                getString(R.string.leave), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        finish();
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    /**
     * Leaves the whiteboard session, the AV room and the chat room, and forgets the room.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers are removed before the sessions are left, so leaving cannot call back into
        // this finishing activity.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        registerRTSObservers(false);
        RTSManager2.getInstance().leaveSession(sessionId, null);
        // The AV teardown reverses joinAVRoom: preview, video, room, and RTC last.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().leaveRoom2(roomId, null);
        AVChatManager.getInstance().disableRtc();
        // The chat room is exited and the member cache is cleared for this room id.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }
}
