/*
 * Runs a chat-room whiteboard: a LiveDoodleView for shared drawing, a ScalePhotoView that shows a
 * background image, a toolbar and a colour palette. The hosting activity is expected to call
 * initRTSView with the session id and room info first; onActivityCreated then fills the colour
 * tables, finds views, wires listeners, sizes the board and registers observers with
 * ChatRoomMemberCache and TransactionCenter, and onDestroy ends the doodle and unregisters them.
 * Remote commands arrive as custom messages (clear or load an image), meeting-control notices
 * (room status, reject, attachment mode 104, image scale 106) and network-state callbacks. Two
 * flags, isHost and isAttMode, keep drawing locked and make toolbar clicks show a toast instead of
 * acting while either is set.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.quarato.camera.CameraActivityKt;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.NimApplication;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.widgets.ScalePhotoView;
import com.netease.nim.chatroom.lib.base.ui.TFragment;
import com.netease.nim.chatroom.lib.education.doodle.ActionTypeEnum;
import com.netease.nim.chatroom.lib.education.doodle.DoodleView;
import com.netease.nim.chatroom.lib.education.doodle.LiveDoodleView;
import com.netease.nim.chatroom.lib.education.doodle.OnlineStatusObserver;
import com.netease.nim.chatroom.lib.education.doodle.SupportActionType;
import com.netease.nim.chatroom.lib.education.doodle.Transaction;
import com.netease.nim.chatroom.lib.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.lib.education.doodle.action.MyPath;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 直播间白板
 */

public class ChatRoomRTSFragment extends TFragment implements View.OnClickListener, OnlineStatusObserver, DoodleView.FlipListener {

    /**
     * Key for the TransactionCenter online-status registration and the session passed to the
     * doodle view; both unregistering and registering use it, so it should not change in between.
     */
    private String sessionId;
    /**
     * Its creator is compared with the current account to pick the default pen colour; onReject
     * and initDoodleView read it without a null check, so initRTSView must have set it before they
     * run.
     */
    private ChatRoomInfo roomInfo;
    /**
     * Set by attachment command 104 through setAttMode; while true, drawing stays locked and every
     * toolbar click is refused.
     */
    boolean isAttMode = false;
    String[] data = {"http://img.mp.itc.cn/upload/20161229/a6ae4a85747b4e50904aac90a3b1a022.jpg",
            "https://b-ssl.duitang.com/uploads/item/201501/14/20150114210930_wW4Cx.thumb.1900_0.jpeg",
            "http://n.sinaimg.cn/front/560/w870h490/20180831/spZ7-hinpmnq9759189.jpg"};
    /**
     * Request code handed to takeOnePhoto when the image button opens the picker.
     */
    public static final int REQUEST_IMAGE = 101; // 选择图片请求码
    int parentTop;
    int parentletf;

    private View rootView;
    private LiveDoodleView doodleView;
    private static final String TAG = "ChatRoomRTSFragment";

    ScalePhotoView scaleImageView;

    /**
     * Holds the drawable resource id of the selected colour indicator, not the colour value
     * itself.
     */
    private int choosedColor;// 选中经点颜色
    private ViewGroup palleteLayout; // 调色板布局
    private ImageView blackImage;// 调色板布局 - 黑色圆点
    private ImageView redImage;// 调色板布局 - 红色圆点
    private ImageView yellowImage;// 调色板布局 - 黄色圆点
    private ImageView greenImage;// 调色板布局 - 绿色圆点
    private ImageView blueImage;// 调色板布局 - 蓝色圆点
    private ImageView purpleImage;// 调色板布局 - 紫色圆点
    private View closeFileBtn;// 关闭文件按钮
    private TextView fileLoadingText; // 文件加载的文字
    /**
     * Both maps are keyed by the same palette view ids, so colorClickListener can fetch the
     * indicator drawable and the real colour from one click.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();
    private HashMap<Integer, Integer> colorMap = new HashMap<>();

    View mRts_img;
    View mRts_color;
    ImageView mRts_color_iv;
    View mRts_shot;
    View mRts_last;
    View mRts_clean;
    View mDoodleGoup;
    View mControlGroup;
    View mPageGroup;
    TextView mRts_file_tv;
    View mLastpage;
    View mNextpage;
    TextView mPageCount;
    TextView mModel_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiyi_chat_room_rts_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtill.Log_E("ChatRoomRTSFragment--onActivityCreated--initView");
        // Colour tables and view lookups come before the listeners and initView, and observers are
        // registered last, so callbacks that call initView find the views already in place.
        initData();
        findViews();
        setListener();
        initView();
        registerObservers(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        doodleResume();
    }

    public void doodleResume() {
        if (doodleView != null) {
            doodleView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The doodle session is ended before the observers are removed.
        if (doodleView != null) {
            doodleView.end();
        }
        registerObservers(false);
        super.onDestroy();
    }


    /**
     * One flag drives both directions; the member-cache observers take the flag directly, while
     * TransactionCenter needs separate register and unregister calls keyed by sessionId.
     */
    private void registerObservers(boolean registe) {
        LogUtill.Log_E("白板registerObservers:%s",registe);
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, registe);
        if (registe) {
            TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, this);
        } else {
            TransactionCenter.getInstance().unregisterOnlineStatusObserver(sessionId, this);
        }
        ChatRoomMemberCache.getInstance().registerCustomMsgObserver(customP2PMsgObserver, registe);
    }

    /**
     * 设置图片
     *
     * @param imagePath
     */
    public void commdSetDoodleImg(String imagePath) {
        // An empty path is only logged; otherwise a loading hint shows until Glide delivers the
        // bitmap or fails, and failure leaves the current image in place and shows a toast.
        if (TextUtils.isEmpty(imagePath)) {
            LogUtill.Log_E("收到图片地址为空");
            return;
        }
        showLoading(true, "加载...");
        Glide.with(NimApplication.getApp()).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setDoodleViewImag(resource);
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissLoading();
                showToast("图片加载失败");
            }
        });
    }

    /**
     * 关闭当前doodleview 显示的图片
     */
    private void cleanDoodleImg() {
        // Passing null removes the background image; setDoodleViewImag skips the zoom reset for
        // null.
        setDoodleViewImag(null);


    }

    ChatRoomMemberCache.CustomP2PMsgObserver customP2PMsgObserver = new ChatRoomMemberCache.CustomP2PMsgObserver() {
        @Override
        public void onCutsonP2PMsgRecive(int type, String value) {
            // Type 0 clears the background image and type 1 treats value as an image path to load;
            // any other type is ignored.
            if (type == 0) {
                cleanDoodleImg();
            } else if (type == 1) {
                commdSetDoodleImg(value);
            }
        }
    };

    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onAccept(String roomId) {

        }

        @Override
        public void onReject(String roomId) {
            // Notices for other rooms are ignored.
            if (!roomId.equals(roomInfo.getRoomId())) {
                return;
            }
            // Marking the whiteboard closed first makes initView take its closed branch: controls
            // hidden, colour button and drawing disabled.
            ChatRoomMemberCache.getInstance().setRTSOpen(false);
            initView();
        }

        @Override
        public void onStatusNotify(String roomId, List<String> accounts) {
            // Only status notices for this fragment's room count; initView is re-run 50 ms later
            // on the fragment's handler.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId()) && roomInfo.getRoomId().equals(roomId)) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                }, 50);

            }
        }

        @Override
        public void onSendMyPermission(String roomId, String account) {

        }

        @Override
        public void onSaveMemberPermission(String roomId, List<String> accounts) {

        }

        @Override
        public void onHandsUp(String roomId, String account) {

        }

        @Override
        public void onHandsDown(String roomId, String account) {

        }

        @Override
        public void onPermissionResponse(String roomId, List<String> accounts) {

        }

        @Override
        public void onCustNotif(JSONObject object) {
            int type = object.getInteger("type");
            // Type 104 switches attachment mode and type 106 applies a remote zoom of the
            // background image; other types are ignored.
            if (type == 104) {
                doWithAtt(object);
            } else if (type == 106) {
                doWithImgScale(object);
            }
        }

        @Override
        public void reJoinAVChennal() {

        }
    };

    /**
     * 主持模式下
     */
    boolean isHost = false;

    /**
     * 初始化画板数据
     */
    private void initData() {
        // Drawables shown in the toolbar indicator for each palette dot.
        colorChoosedMap.put(R.id.black_color_image, R.drawable.choose_black_circle_shape);// 黑
        colorChoosedMap.put(R.id.red_color_image, R.drawable.choose_red_circle_shape);// 红
        colorChoosedMap.put(R.id.yellow_color_image, R.drawable.choose_yellow_circle_shape);// 黄
        colorChoosedMap.put(R.id.green_color_image, R.drawable.choose_green_circle_shape);// 绿
        colorChoosedMap.put(R.id.blue_color_image, R.drawable.choose_blue_circle_shape);// 蓝
        colorChoosedMap.put(R.id.purple_color_image, R.drawable.choose_purple_circle_shape);// 紫色

        // Actual pen colours for the same dots; black uses Color.BLACK, the rest come from colour
        // resources.
        colorMap.put(R.id.black_color_image, Color.BLACK);// 黑
        colorMap.put(R.id.red_color_image, getResources().getColor(R.color.color_red_d1021c));// 红
        colorMap.put(R.id.yellow_color_image, getResources().getColor(R.color.color_yellow_fddc01));// 黄
        colorMap.put(R.id.green_color_image, getResources().getColor(R.color.color_green_7dd21f));// 绿
        colorMap.put(R.id.blue_color_image, getResources().getColor(R.color.color_blue_228bf7));// 蓝
        colorMap.put(R.id.purple_color_image, getResources().getColor(R.color.color_purple_9b0df5));// 紫色

    }

    /**
     * 查询画板View
     */
    private void findViews() {
        scaleImageView = findView(R.id.scale_iv);
        mDoodleGoup = findView(R.id.doodle_group);
        doodleView = findView(R.id.doodle_view);

        mControlGroup = findView(R.id.rts_control_group);
        mRts_img = findView(R.id.rts_img);
        mRts_color = findView(R.id.rts_color);
        mRts_shot = findView(R.id.rts_shot);
        mRts_last = findView(R.id.rts_last);
        mRts_clean = findView(R.id.rts_clean);
        mRts_color_iv = findView(R.id.color_iv);

        palleteLayout = findView(R.id.palette_layout);
        blackImage = findView(R.id.black_color_image);
        redImage = findView(R.id.red_color_image);
        yellowImage = findView(R.id.yellow_color_image);
        greenImage = findView(R.id.green_color_image);
        blueImage = findView(R.id.blue_color_image);
        purpleImage = findView(R.id.purple_color_image);
        closeFileBtn = findView(R.id.close_file_btn);
        fileLoadingText = findView(R.id.file_loading_text);
        mPageGroup = findView(R.id.page_group);
        mRts_file_tv = findView(R.id.rts_file_tv);
        mLastpage = findView(R.id.tv_lastpage);
        mNextpage = findView(R.id.tv_nextpage);
        mPageCount = findView(R.id.tv_pagecount);
        mModel_tv = findView(R.id.tv_model);

        // The file button is shown only when the chat-room activity reports isCreate; other
        // activities leave it as laid out.
        if (getActivity() instanceof ChartRoomActivity) {
            findView(R.id.rts_file).setVisibility(((ChartRoomActivity) getActivity()).isCreate ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化事件
     */
    private void setListener() {
        mRts_img.setOnClickListener(this);
        mRts_color.setOnClickListener(this);
        mRts_shot.setOnClickListener(this);
        mRts_last.setOnClickListener(this);
        mRts_clean.setOnClickListener(this);
        mLastpage.setOnClickListener(this);
        mNextpage.setOnClickListener(this);
        mRts_file_tv.setOnClickListener(this);
        palleteLayout.setOnClickListener(this);
        blackImage.setOnClickListener(colorClickListener);
        redImage.setOnClickListener(colorClickListener);
        yellowImage.setOnClickListener(colorClickListener);
        greenImage.setOnClickListener(colorClickListener);
        blueImage.setOnClickListener(colorClickListener);
        purpleImage.setOnClickListener(colorClickListener);
        closeFileBtn.setOnClickListener(this);
        fileLoadingText.setOnClickListener(this);
        // Zoom changes on the image are only logged.
        scaleImageView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                LogUtill.Log_E("client_ScaleMatrixChange: scale=%s bottom=%s left:%s right:%s top:%s", scaleImageView.getScale(), rect.bottom, rect.left, rect.right, rect.top);
            }
        });
    }


    private void setDoodleViewImag(Bitmap image) {
        if (image != null) {
            // Zoom is reset to 1 before a new image is shown, so an earlier zoom does not carry
            // over.
            scaleImageView.setScale(1, true);//将图片初始化大小比置1
        }
        scaleImageView.setImageBitmap(image);
    }

    /**
     * Only stores values and touches no views, so it can run before the fragment's views exist.
     */
    public void initRTSView(String sessionId, ChatRoomInfo roomInfo, int parentTop, int parentletf) {
        LogUtill.Log_E("initRTSView --initDoodleView top %s left %s", parentTop, parentletf);
        this.sessionId = sessionId;
        this.roomInfo = roomInfo;
        this.parentTop = parentTop;
        this.parentletf = parentletf;
    }

    public void initView() {
        // Before layout the width is 0, so sizing and doodle setup are skipped and only the open
        // or closed state below is applied.
        int width = mDoodleGoup.getWidth();
        if (width != 0) {
            ViewGroup.LayoutParams lm = mDoodleGoup.getLayoutParams();
            lm.width = width;
            // Height is 90% of width, e.g. 1080 px wide gives 972 px high.
            lm.height = (int) (width * 0.9);
            mDoodleGoup.setLayoutParams(lm);

            if (getActivity() instanceof ChartRoomActivity) {
                initDoodleView(null, ((ChartRoomActivity) getActivity()).getRTSTop(), ((ChartRoomActivity) getActivity()).getRTSLeft());
            } else if (getActivity() instanceof LiveRoomActivity) {
                int top = ((LiveRoomActivity) getActivity()).getRTSTop();
                int letf = ((LiveRoomActivity) getActivity()).getRTSLeft();
                // In the live-room activity the doodle is set up only once the activity reports a
                // nonzero top offset.
                if (top != 0) {
                    initDoodleView(null, top, letf);
                }
            }
        }


        // When the whiteboard is open, drawing is enabled only if neither host nor attachment mode
        // holds; the creator starts with the black indicator and others with blue, matching the
        // colours initDoodleView passes.
        if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
            mControlGroup.setVisibility(View.VISIBLE);
            doodleView.setEnableView(!isHost && !isAttMode);
            if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {
                choosedColor = R.drawable.choose_black_circle_shape;
                mRts_color_iv.setImageResource(R.drawable.choose_black_circle_shape);
            } else {
                choosedColor = R.drawable.choose_blue_circle_shape;
                mRts_color_iv.setImageResource(R.drawable.choose_blue_circle_shape);
            }

            // Equivalent to !isAttMode: the colour button is enabled only outside attachment mode.
            mRts_color.setEnabled(true & !isAttMode);
        } else {

            mControlGroup.setVisibility(View.GONE);
            mRts_color.setEnabled(false);
            doodleView.setEnableView(false);
        }

        if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {

        } else {

        }
//        需要判断主持模式
    }

    private void setDoodLock(boolean lock) {
        // Unlocking is refused while either flag is set; e.g. with isHost true, setAttMode(false)
        // reaches here with lock false and returns, so drawing stays locked.
        if (!lock && (isHost || isAttMode)) return;
        doodleView.setEnableView(!lock);
    }

    /**
     * 设置主持模式标示
     *
     * @param ishost
     */
    public void setHostModel(boolean ishost) {
        // The flag is assigned before setDoodLock, so a call with false sees isHost already
        // cleared and can unlock.
        this.isHost = ishost;
        setDoodLock(ishost);
    }

    @Override
    public void onClick(View v) {
        // Mode checks come first, so in either mode no toolbar button, palette or file control
        // acts.
        if (isAttMode) {
            showToast("课件模式，暂勿操作");
            return;
        }

        if (isHost) {
            showToast("托管模式，暂勿操作");
            return;
        }

        if (v == mRts_img) {
            openAlbum();
        } else if (v == mRts_color) {
            // Toggles the palette between shown and hidden.
            palleteLayout.setVisibility(palleteLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v == mRts_last) {
            doodleView.paintBack();
        } else if (v == mRts_clean) {
            doodleView.clear();
        } else if (v == mRts_shot) {
            // Clears the image locally, then asks the hosting activity to tell the other side to
            // clear it too.
            cleanDoodleImg();
            if (getActivity() instanceof ChartRoomActivity) {
                ((ChartRoomActivity) getActivity()).sendCleanImg();
            } else if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).sendCleanImg();
            }
        }
    }


    private void openAlbum() {
        // Video preview is stopped before the photo picker opens; activities other than the two
        // room activities only get a log line.
        AVChatManager.getInstance().stopVideoPreview();
        if (this.getActivity() instanceof ChartRoomActivity) {
            CameraActivityKt.takeOnePhoto(this.getActivity(), REQUEST_IMAGE, false);
        } else if (this.getActivity() instanceof LiveRoomActivity) {
            CameraActivityKt.takeOnePhoto(this.getActivity(), REQUEST_IMAGE, false);
        } else {
            LogUtill.Log_E("getActivity 不对");
        }
    }


    /**
     * 初始化画板
     *
     * @param imgePath
     */
    private void initDoodleView(String imgePath, final int parentTop, final int parentLeft) {
        // Does nothing until the doodle view has been found.
        if (doodleView == null)
            return;
        // A toast is shown each time setup runs.
        Toast.makeText(getContext(), "init doodle success", Toast.LENGTH_SHORT).show();
        // 手绘类型需要手动注册
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        // The two calls differ in one colour argument: Color.BLACK's value for the room creator
        // and the palette's blue for everyone else.
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            doodleView.init(sessionId, imgePath, DoodleView.Mode.BOTH, -1, -16777216, getContext(), this);
        } else {
            doodleView.init(sessionId, imgePath, DoodleView.Mode.BOTH, -1, colorMap.get(R.id.blue_color_image), getContext(), this);
        }

        // Stroke width 3 with freehand path drawing as the default tool.
        doodleView.setPaintSize(3);// 设置画笔的大小
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());

        //主动获取坐标
        Handler handler = new Handler(Looper.getMainLooper());
        // The offset is computed 50 ms later on the main thread: x = doodle left + parentLeft, y =
        // visible-frame top + doodle top + parentTop, e.g. 60 + 100 + 400 = 560.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                LogUtill.Log_E("parent top:%s left:%s", parentTop, parentLeft);
                int topOffset = rect.top;
                int top = doodleView.getTop();
                int left = doodleView.getLeft() + parentLeft;
                float y = topOffset + top + parentTop;
                float x = left;
                LogUtill.Log_E("offsetX:%s offsetY:%s", x, y);
                doodleView.setPaintOffset(x, y);
            }
        }, 50);

    }


    View.OnClickListener colorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked dot's id selects both the indicator drawable and the pen colour; the
            // palette then hides.
            choosedColor = colorChoosedMap.get(v.getId());
            mRts_color_iv.setImageResource(choosedColor);

            doodleView.setPaintColor(colorMap.get(v.getId()));
            palleteLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onNetWorkChange(boolean available) {
        // When the network returns, a sync is prepared and the data is sent 50 ms later; when it
        // drops, the view state is re-evaluated and all doodle content is cleared.
        if (available) {
            doodleView.sendSyncPrepare();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    doodleView.sendSyncData(null);
                }
            }, 50);
        } else {
            initView();
            doodleView.clearAll();
        }
        // Returns true in both cases.
        return true;
    }

    @Override
    public void onFlipPage(Transaction transaction) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doWithAtt(JSONObject object) {
        // Command 0 leaves attachment mode and clears both the background image and the drawing;
        // command 1 enters attachment mode; other commands are ignored.
        int command = object.getInteger("command");
        if (command == 0) {
            //clear
            setAttMode(false);
            cleanDoodleImg();
            doodleView.clear();
        } else if (command == 1) {
            //start
            setAttMode(true);
        }
    }

    private void doWithImgScale(JSONObject object) {
        // Scale, left and top must be present; right and bottom are read only when their keys
        // exist and otherwise stay 0.
        float scale = object.getFloat("scale");
        float left = object.getFloat("left");
        float top = object.getFloat("top");
        float right = 0;
        float bottom = 0;
        if (object.containsKey("right")) {
            right = object.getFloat("right");
        }
        if (object.containsKey("bottom")) {
            bottom = object.getFloat("bottom");
        }
        // The image view gets the remote scale and position together with the doodle view's
        // current width and height.
        scaleImageView.setComandDisplay(scale, left, top, false, doodleView.getWidth(), doodleView.getHeight());
    }


    private void setAttMode(boolean attMode) {
        // The flag is set before setDoodLock so unlocking sees it already cleared; the mode label
        // is visible only in attachment mode.
        isAttMode = attMode;
        mModel_tv.setVisibility(attMode ? View.VISIBLE : View.GONE);
        setDoodLock(attMode);

    }

}
