/*
 * Runs the shared whiteboard of a chat or live room: a DoodleView that shows strokes, a background
 * picture or the pages of a shared document. The host activity must call initRTSView before
 * onActivityCreated, which then fills the colour maps, binds the views, sets up the board and
 * registers observers keyed by sessionId. Pictures arrive as custom peer messages: type 0 clears
 * the background and type 1 loads a URL. Page flips go out through sendFlipData and come back
 * through onFlipPage, which fetches the document data and downloads the page image. The fields
 * document, docData, docTransaction, isFileMode and the page counters carry document mode between
 * these callbacks.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.quarato.camera.CameraActivityKt;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.NimApplication;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.base.ui.TFragment;
import com.netease.nim.chatroom.lib.base.util.log.LogUtil;
import com.netease.nim.chatroom.lib.education.doodle.ActionTypeEnum;
import com.netease.nim.chatroom.lib.education.doodle.DoodleView;
import com.netease.nim.chatroom.lib.education.doodle.OnlineStatusObserver;
import com.netease.nim.chatroom.lib.education.doodle.SupportActionType;
import com.netease.nim.chatroom.lib.education.doodle.Transaction;
import com.netease.nim.chatroom.lib.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.lib.education.doodle.action.MyPath;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.lib.education.model.Document;
import com.netease.nim.chatroom.lib.education.model.FileDownloadStatusEnum;
import com.netease.nim.chatroom.lib.im.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.chatroom.lib.im.util.storage.StorageType;
import com.netease.nim.chatroom.lib.im.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.document.DocumentManager;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRTSFragment extends TFragment implements View.OnClickListener, OnlineStatusObserver, DoodleView.FlipListener {

    /**
     * Request code handed to takeOnePhoto when a picture is picked for the board.
     */
    public static final int REQUEST_IMAGE = 101;
    private static final String TAG = "LiveRTSFragment";

    ImageView mAudio_sw;
    ImageView mVideo_sw;
    ImageView mHW_sw;
    ImageView mCapter_sw;

    View mDoodleGoup;
    View mRts_img;
    View mRts_clean;
    View mRts_last;
    View mRts_shot;
    View mRts_color;
    ImageView mRts_color_iv;
    private View rootView;
    private DoodleView doodleView;
    private ChatRoomInfo roomInfo;
    private String sessionId;
    /**
     * Holds a drawable resource id for the colour indicator, not a colour value.
     */
    private int choosedColor;
    /**
     * Maps each palette view id to the drawable that marks that colour as chosen.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();
    /**
     * Maps each palette view id to an ARGB colour. The blue entry is also the default pen colour
     * for members who are not the room creator.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<>();
    /**
     * Pages are 1-based. changePages keeps currentPageNum within 1..totalPageNum, and a flip to
     * page 0 means sharing has ended.
     */
    private int currentPageNum = 0;
    private int totalPageNum = 0;
    /**
     * When false, updatePagesUI does nothing, so page counts are read only while a document is
     * shown.
     */
    private boolean isFileMode = false;
    private TextView fileLoadingText;
    private View closeFileBtn;
    /**
     * Holds the current document and the local file path of each page that has been downloaded.
     */
    private Document document;
    /**
     * Metadata of the last queried document. pageFlip compares its doc id with an incoming flip to
     * skip a second query for the same document.
     */
    private DMData docData;
    /**
     * The last flip received. Tapping the retry text replays it through pageFlip.
     */
    private Transaction docTransaction;

    /**
     * Offsets stored by initRTSView. initView reads the board offsets from ChartRoomActivity
     * instead.
     */
    int parentTop,parentletf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiyi_live_rts_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtill.Log_E("ChatRoomRTSFragment--onActivityCreated--initView");
        initData();
        findViews();
        setListener();
        initView();
        registerObservers(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the fragment's resume on to the board.
        doodleView.onResume();
    }

    @Override
    public void onDestroy() {
        // Ends the board session before the observers are removed.
        if (doodleView != null) {
            doodleView.end();
        }
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * The same method registers (true) or unregisters (false) the meeting, online-status and
     * custom-message observers.
     */
    private void registerObservers(boolean register) {

        LogUtill.Log_E("白板registerObservers:%s", register);
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);
        if (register) {
            // The online-status observer is keyed by sessionId. Unregistering uses the same field,
            // so sessionId must not change while the observer is registered.
            TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, this);
        } else {
            TransactionCenter.getInstance().unregisterOnlineStatusObserver(sessionId, this);
        }
        ChatRoomMemberCache.getInstance().registerCustomMsgObserver(customP2PMsgObserver, register);

    }

    /**
     * A type 0 message clears the background picture and a type 1 message loads the picture at the
     * given URL. Any other type is ignored.
     */
    ChatRoomMemberCache.CustomP2PMsgObserver customP2PMsgObserver = new ChatRoomMemberCache.CustomP2PMsgObserver() {
        @Override
        public void onCutsonP2PMsgRecive(int type, String data) {
            if (type == 0) {
                cleanDoodleImg();
            } else if (type == 1) {
                commdSetDoodleImg(data);
            }
        }
    };

    /**
     * Loads the URL as a bitmap through Glide with the application context and sets it as the
     * board background when it is ready. An empty URL is only logged.
     */
    public void commdSetDoodleImg(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtill.Log_E("收到图片地址为空");
        } else {
            Glide.with(NimApplication.getApp())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            doodleView.setImageView(resource);

                        }
                    });
        }
    }

    /**
     * Passing null to setImageView removes the background picture.
     */
    private void cleanDoodleImg() {
        doodleView.setImageView(null);
    }


    /**
     * Must run while the fragment is attached, because getResources is used to read the palette
     * colours.
     */
    private void initData() {
        // 颜色选中和未选中背景
        colorChoosedMap.put(R.id.black_color_image, R.drawable.choose_black_circle_shape);
        colorChoosedMap.put(R.id.red_color_image, R.drawable.choose_red_circle_shape);
        colorChoosedMap.put(R.id.yellow_color_image, R.drawable.choose_yellow_circle_shape);
        colorChoosedMap.put(R.id.green_color_image, R.drawable.choose_green_circle_shape);
        colorChoosedMap.put(R.id.blue_color_image, R.drawable.choose_blue_circle_shape);
        colorChoosedMap.put(R.id.purple_color_image, R.drawable.choose_purple_circle_shape);

        //颜色 资源
        colorMap.put(R.id.black_color_image, 0xFF000000);
        colorMap.put(R.id.red_color_image, getResources().getColor(R.color.color_red_d1021c));
        colorMap.put(R.id.yellow_color_image, getResources().getColor(R.color.color_yellow_fddc01));
        colorMap.put(R.id.green_color_image, getResources().getColor(R.color.color_green_7dd21f));
        colorMap.put(R.id.blue_color_image, getResources().getColor(R.color.color_blue_228bf7));
        colorMap.put(R.id.purple_color_image, getResources().getColor(R.color.color_purple_9b0df5));
    }

    /**
     * When the network returns, this announces a sync and sends the full board data 50 ms later,
     * with no image URL. When the network is lost, it rebuilds the toolbar state and wipes the
     * board. It always returns true.
     */
    @Override
    public boolean onNetWorkChange(boolean enable) {
        if (enable) {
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

        return true;
    }

    private void findViews() {
        mAudio_sw = (ImageView) findView(R.id.audio_sw);
        mVideo_sw = (ImageView) findView(R.id.video_sw);
        mHW_sw = (ImageView) findView(R.id.hw_sw);
        mCapter_sw = (ImageView) findView(R.id.camera_switch_btn);
        mDoodleGoup = findView(R.id.doodle_group);
        doodleView = (DoodleView) findView(R.id.doodle_view);
        mRts_img = findView(R.id.rts_img);
        mRts_color = findView(R.id.rts_color);
        mRts_shot = findView(R.id.rts_shot);


        mRts_last = findView(R.id.rts_last);
        mRts_clean = findView(R.id.rts_clean);
        mRts_color_iv = (ImageView) findView(R.id.color_iv);
        closeFileBtn = findView(R.id.close_file_btn);
        fileLoadingText = (TextView) findView(R.id.file_loading_text);
    }


    public void setAudioSWRes(int res) {
        mAudio_sw.setBackgroundResource(res);
    }

    public void setVideoSWRes(int res) {
        mVideo_sw.setBackgroundResource(res);
    }

    /**
     * The creator always sees the audio, video, hardware and camera switches. Other members see
     * them only when hasPermission grants the given account to the local account; otherwise all
     * four are hidden.
     */
    public void updateControlUI(boolean isCreator, String account) {
        if (isCreator) {
            mVideo_sw.setVisibility(View.VISIBLE);
            mAudio_sw.setVisibility(View.VISIBLE);
            mHW_sw.setVisibility(View.VISIBLE);
            mCapter_sw.setVisibility(View.VISIBLE);
        } else {
            if (ChatRoomMemberCache.getInstance().hasPermission(account, DemoCache.getAccount())) {
                mVideo_sw.setVisibility(View.VISIBLE);
                mAudio_sw.setVisibility(View.VISIBLE);
                mHW_sw.setVisibility(View.VISIBLE);
                mCapter_sw.setVisibility(View.VISIBLE);
            } else {
                mVideo_sw.setVisibility(View.GONE);
                mAudio_sw.setVisibility(View.GONE);
                mHW_sw.setVisibility(View.GONE);
                mCapter_sw.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        mRts_img.setOnClickListener(this);
        mRts_color.setOnClickListener(this);
        mRts_shot.setOnClickListener(this);
        mRts_last.setOnClickListener(this);
        mRts_clean.setOnClickListener(this);
        closeFileBtn.setOnClickListener(this);
        fileLoadingText.setOnClickListener(this);

    }

    /**
     * Must run before onActivityCreated. registerObservers uses sessionId there, and
     * initDoodleView calls roomInfo.getCreator() without a null check.
     */
    public void initRTSView(String sessionId, ChatRoomInfo roomInfo, int top, int letf) {
        LogUtill.Log_E("initRTSView --initDoodleView top %s left %s",top,letf);
        this.sessionId = sessionId;
        this.roomInfo = roomInfo;
        this.parentTop=top;
        this.parentletf=letf;
    }

    /**
     * Sets up the board only once the group has been laid out, which means its width is nonzero.
     * In ChartRoomActivity the activity's board top must also be nonzero, while LiveRoomActivity
     * uses zero offsets. Each setup also clears the strokes. initView is called again on network
     * loss, on onReject and on a status notice, so those events rebuild the board as well.
     */
    public void initView() {
        if (mDoodleGoup.getWidth() != 0) {
            if (getActivity() instanceof ChartRoomActivity) {
                int top=((ChartRoomActivity)getActivity()).getRTSTop();
                int left=((ChartRoomActivity)getActivity()).getRTSLeft();
                if (top != 0) {
                    initDoodleView(null,top,left);
                }
            }else if (getActivity() instanceof LiveRoomActivity) {
                initDoodleView(null,0,0);
            }
        }


        // The drawing tools are shown and the board accepts input only while the shared-whiteboard
        // flag in ChatRoomMemberCache is set.
        if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
            mRts_img.setVisibility(View.VISIBLE);
            mRts_shot.setVisibility(View.VISIBLE);
            mRts_clean.setVisibility(View.VISIBLE);
            mRts_last.setVisibility(View.VISIBLE);
            mRts_color.setVisibility(View.VISIBLE);
            doodleView.setEnableView(true);
            // Matches the pen colours in initDoodleView: the creator's indicator is black and
            // everyone else's is blue.
            if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {
                choosedColor = R.drawable.choose_black_circle_shape;
                mRts_color_iv.setImageResource(R.drawable.choose_black_circle_shape);
            } else {
                choosedColor = R.drawable.choose_blue_circle_shape;
                mRts_color_iv.setImageResource(R.drawable.choose_blue_circle_shape);
            }
            mRts_color.setEnabled(true);
        } else {
            mRts_img.setVisibility(View.GONE);
            mRts_shot.setVisibility(View.GONE);
            mRts_clean.setVisibility(View.GONE);
            mRts_last.setVisibility(View.GONE);
            mRts_color.setVisibility(View.GONE);
            mRts_color.setEnabled(false);
            doodleView.setEnableView(false);
        }

        if (roomInfo != null) {
            roomInfo.getCreator().equals(DemoCache.getAccount());
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mRts_img) {
            openAlbum();


        } else if (v == mRts_color) {

            // The palette opens only inside LiveRoomActivity; in any other host this click does
            // nothing.
            if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).showPallete();
            }


        } else if (v == mRts_last) {
            doodleView.paintBack();

        } else if (v == mRts_clean) {
            doodleView.clear();

        } else if (v == mRts_shot) {
            // Clears the background locally first, then asks the host activity to send the clear
            // to the other members.
            cleanDoodleImg();
            if (getActivity() instanceof ChartRoomActivity) {
                ((ChartRoomActivity)getActivity()).sendCleanImg();
            } else if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity)getActivity()).sendCleanImg();
            }

        } else if (v == closeFileBtn) {
            confirmCloseFileShare();
        } else if (v == fileLoadingText) {
            // The loading text is enabled only in its retry state, so a tap replays the last flip
            // transaction.
            pageFlip(docTransaction);
        }
    }

    public void cleanPath() {
        doodleView.clear();
    }

    /**
     * resId is the indicator drawable and color is the ARGB pen colour. The two are set
     * separately, so callers must pass values that match.
     */
    public void updatePaint(int resId, int color) {
        mRts_color_iv.setImageResource(resId);
        doodleView.setPaintColor(color);
    }


    /**
     * Both supported hosts open the same single-photo picker with REQUEST_IMAGE. Any other host
     * only logs.
     */
    private void openAlbum() {

        if (getActivity() instanceof ChartRoomActivity) {
            CameraActivityKt.takeOnePhoto(getActivity(), REQUEST_IMAGE,false);
        }else if (getActivity() instanceof LiveRoomActivity) {
            CameraActivityKt.takeOnePhoto(getActivity(), REQUEST_IMAGE,false);
        }else {
            LogUtill.Log_E("getActivity 不对");
        }

    }

    /**
     * Returns early if the views are not bound yet. Path actions are registered with MyPath before
     * init so that incoming path strokes can be built. The creator's pen starts black and others
     * start blue from colorMap.
     */
    private void initDoodleView(String docId,int top,int left) {
        if (doodleView == null) {
            return;
        }
        LogUtill.Log_i("doodle w:%s h:%s", doodleView.getWidth(), doodleView.getHeight());

        if (getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity)getActivity()).sendDoodleViewSize(doodleView.getWidth(), doodleView.getHeight());
        }

        Toast.makeText(getContext(), "init doodle success", Toast.LENGTH_SHORT).show();
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            doodleView.init(sessionId, docId, DoodleView.Mode.BOTH, Color.WHITE, 0xFF000000, getContext(), this);
        } else {
            doodleView.init(sessionId, docId, DoodleView.Mode.BOTH, Color.WHITE, colorMap.get(R.id.blue_color_image), getContext(), this);
        }
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());
        // The touch offset is computed 50 ms later, after layout. offsetY is the top of the
        // visible frame plus the board's top plus the parent top; for example 72 + 100 + 200 =
        // 372. offsetX is the board's left plus the parent left.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                final Rect outRect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                LogUtill.Log_E("parent top:%s left:%s", top, left);
                float offsetY = outRect.top + doodleView.getTop() + top;
                float offsetX = doodleView.getLeft() + left;
                LogUtill.Log_E("offsetX:%s offsetY:%s", offsetX, offsetY);
                doodleView.setPaintOffset(offsetX, offsetY);

            }
        }, 50);

        LogUtill.Log_i("创建时清空白板");
        // Every setup starts from an empty board.
        cleanPath();
    }

    /**
     * A file that cannot be decoded yields null, which setImageView handles as clearing the
     * background, as cleanDoodleImg does.
     */
    public void setDoodleBitmap(String path) {
        if (doodleView != null) {
            doodleView.setImageView(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * Sends the full board state, including the given picture URL.
     */
    public void reSendTransactionData(String url) {
        if (doodleView != null) {
            doodleView.sendSyncData(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1000 is document selection; the chosen Document arrives in the
        // EXTRA_DATA_DOC extra.
        if (requestCode == 1000) { //文档选取
            document = (Document) data.getSerializableExtra("EXTRA_DATA_DOC");
            enterDocMode(document);
        }

    }

    /**
     * Enters document mode on page 1 and shows the close button. If the document has no path map,
     * it stops there and sends no flip. Otherwise it sends a flip to page 1, which clears local
     * strokes, and shows the decoded first page 1000 ms later. The path map is keyed by page
     * number from 1.
     */
    private void enterDocMode(Document document) {
        isFileMode = true;
        updatePagesUI(document, 1);
        closeFileBtn.setVisibility(View.VISIBLE);
        Map<Integer, String> path = document.getPathMap();
        if (path == null) {
            return;
        }

        final String imagePath = path.get(1);
        masterSendFlipData(document, 1);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doodleView.setImageView(bitmap);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the total page count from the document's DMData. It does this only in file mode, so a
     * null document is not touched when file mode is off.
     */
    private void updatePagesUI(Document document, int page) {
        if (isFileMode) {
            totalPageNum = document.getDmData().getPageNum();
            updatePages(page, totalPageNum);
        }
    }

    private void updatePages(int currentPageNum, int totalPageNum) {
        this.currentPageNum = currentPageNum;
    }


    /**
     * An out-of-range page is only clamped and nothing is loaded. For example, with totalPageNum 5
     * and currentPageNum 6, the page becomes 5 and the method returns, so a second call is needed
     * to show and broadcast it. Only an in-range page is decoded from the path map, shown and
     * sent.
     */
    private void changePages(Document document) {
        if (currentPageNum < 1) {
            currentPageNum = 1;
        } else if (currentPageNum > totalPageNum) {
            currentPageNum = totalPageNum;
        } else {
            String path = document.getPathMap().get(currentPageNum);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            doodleView.setImageView(bitmap);
            updatePages(currentPageNum, totalPageNum);
            masterSendFlipData(document, currentPageNum);
        }
    }

    /**
     * Clears local strokes before sending the flip so that strokes of the old page do not stay on
     * the new page. It sends the doc id, page, total pages and 1.
     */
    private void masterSendFlipData(Document document, int currentPageNum) {
        doodleView.clear();
        doodleView.sendFlipData(document.getDmData().getDocId(), currentPageNum, document.getDmData().getPageNum(), 1);
    }

    //伪客户端收到翻页通知的回调
    @Override
    public void onFlipPage(Transaction data) {
        pageFlip(data);
    }

    /**
     * The transaction is stored before the null check, so a null flip also clears what a retry
     * would replay. Page 0 ends sharing. For the same doc id as docData, it reuses the current
     * document and its downloaded paths. For a different id, it queries the metadata and builds a
     * new Document with an empty path map and status NotDownload.
     */
    private void pageFlip(final Transaction data) {
        docTransaction = data;
        if (data == null) {
            return;
        }
        // Posted to the UI thread because flip notices and query callbacks may arrive off it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingText();
            }
        });

        if (data.getCurrentPageNum() == 0) {
            isFileMode = false;
            closeFileShare();
            hideLoadingText();
        } else {
            isFileMode = true;
            if (docData != null && docData.getDocId().equals(data.getDocId())) {
                doDownloadPage(document, data.getCurrentPageNum());
            } else {
                LogUtil.i(TAG, "doc id:" + data.getDocId());
                DocumentManager.getInstance().querySingleDocumentData(data.getDocId(), new RequestCallback<DMData>() {
                    @Override
                    public void onSuccess(final DMData dmData) {
                        LogUtil.i(TAG, "query doc success");
                        docData = dmData;
                        document = new Document(dmData, new HashMap<Integer, String>(), FileDownloadStatusEnum.NotDownload);
                        doDownloadPage(document, data.getCurrentPageNum());
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i(TAG, "query doc failed, code:" + code);
                        showRetryLoadingText();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.i(TAG, "query doc exception:" + exception.toString());
                        showRetryLoadingText();
                    }
                });
            }
        }
    }

    /**
     * Needs a document with DMData, otherwise it returns at once. The local file name is the
     * document name followed by the page number, for example "Intro" page 3 becomes "Intro3" under
     * file storage. The path goes into the path map before the download, so changePages can later
     * find the page. The medium-quality transcoded image is fetched through NosService. On success
     * it is shown and the page state is updated; on failure the retry text is shown.
     */
    private void doDownloadPage(final Document document, final int currentPage) {
        if (document == null || document.getDmData() == null) {
            return;
        }
        final String path = StorageUtil.getWritePath(document.getDmData().getDocName() + currentPage, StorageType.TYPE_FILE);
        String url = document.getDmData().getTransCodedUrl(currentPage, DMDocTransQuality.MEDIUM);
        final Map<Integer, String> pathMap = document.getPathMap();
        pathMap.put(currentPage, path);
        document.setPathMap(pathMap);
        NIMClient.getService(NosService.class).download(url, null, path).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingText();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                LogUtil.i(TAG, "Audience download success, set bitmap:" + bitmap);
                doodleView.setImageView(bitmap);
                updatePagesUI(document, currentPage);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.i(TAG, "Audience download file failed, code:" + i);
                showRetryLoadingText();
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.i(TAG, "Audience download file exception:" + throwable);
                showRetryLoadingText();
            }
        });

    }

    /**
     * Asks for confirmation; only OK closes file sharing and cancel does nothing.
     */
    private void confirmCloseFileShare() {
        EasyAlertDialogHelper.createOkCancelDiolag(getActivity(), getString(R.string.operation_confirm), getString(R.string.confirm_to_close_file_share), getString(R.string.close_file_share),
                getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        closeFileShare();
                    }
                }).show();
    }

    /**
     * Leaves document mode and clears the background and close button on the UI thread. isFileMode
     * is already false, so updatePagesUI(null, -1) returns without touching a document. Only the
     * creator clears strokes and sends a flip to page 0, which reads the current document's doc
     * id.
     */
    private void closeFileShare() {
        isFileMode = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doodleView.setImageView(null);
                closeFileBtn.setVisibility(View.GONE);
                updatePagesUI(null, -1);
            }
        });
        if (DemoCache.getAccount().equals(roomInfo.getCreator())) {
            doodleView.clear();
            doodleView.sendFlipData(document.getDmData().getDocId(), 0, 0, 1);
        }
    }

    /**
     * Disables the text while loading so that a tap cannot start a second retry.
     */
    private void showLoadingText() {
        fileLoadingText.setVisibility(View.VISIBLE);
        fileLoadingText.setText(R.string.file_loading);
        fileLoadingText.setEnabled(false);
    }

    private void hideLoadingText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileLoadingText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Enables the text so that a tap runs pageFlip with the stored transaction.
     */
    private void showRetryLoadingText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileLoadingText.setVisibility(View.VISIBLE);
                fileLoadingText.setText(R.string.failed_to_retry);
                fileLoadingText.setEnabled(true);
            }
        });
    }

    /**
     * If the fragment is detached, the runnable is dropped rather than run.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(runnable);
    }


    /**
     * Only onReject and onStatusNotify act, and only when the account equals this room's id; the
     * other callbacks are empty.
     */
    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onReject(String account) {
            // A rejection for this room turns the shared-whiteboard flag off, and initView then
            // hides the tools and disables drawing.
            if (!account.equals(roomInfo.getRoomId()))
                return;
            ChatRoomMemberCache.getInstance().setRTSOpen(false);
            initView();
        }

        @Override
        public void onAccept(String account) {

        }

        @Override
        public void onPermissionResponse(String account, List<String> members) {

        }

        @Override
        public void onHandsUp(String account, String string1) {

        }

        @Override
        public void onHandsDown(String account, String string1) {

        }

        @Override
        public void onSendMyPermission(String account, String members) {

        }

        @Override
        public void onSaveMemberPermission(String room, List<String> members) {

        }

        @Override
        public void onStatusNotify(String account, List<String> members) {
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId()) && roomInfo.getRoomId().equals(account)) {

                // Refreshes the toolbar and board 50 ms later on the fragment's handler.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                }, 50);

            }

        }

        @Override
        public void onCustNotif(JSONObject object) {

        }

        @Override
        public void reJoinAVChennal() {


        }
    };

}
