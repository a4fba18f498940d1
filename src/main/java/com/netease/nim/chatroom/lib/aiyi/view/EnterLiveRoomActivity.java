/*
 * Opens a live classroom. It reads the room id, creator flag, course id and an account id from the
 * starting Intent, makes sure the audio/video permissions are granted, joins the chat room and
 * hands over to LiveRoomActivity. Permission handling is split between initView,
 * requestPermissions and onRequestPermissionsResult, and both paths end in enterRoom. For a
 * creator, enterRoom first creates an audio/video room under the same id and records it locally
 * before joining; other users join directly. Every join outcome finishes this screen, so it only
 * lives while entry is in progress.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.base.BaseActivity;
import com.netease.nim.chatroom.lib.aiyi.bean.ChannelBean;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.util.P2PHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;

public class EnterLiveRoomActivity extends BaseActivity {


    /**
     * Intent extra keys read in initView; COURESID and ASS_ACCID are also reused as keys when
     * forwarding to LiveRoomActivity.
     */
    public static final String ROOMKEY = "room_key";
    public static final String ISCREATER = "is_creater";
    public static final String COURESID = "courseId";
    public static final String ASS_ACCID = "ass_accid";
    /**
     * Room id from ROOMKEY; it serves both as the audio/video room name and as the chat room id.
     */
    String chartRoomId;
    /**
     * From ISCREATER; it decides whether enterRoom creates the audio/video room before joining.
     */
    boolean isCreator = false;
    private static final int PERMISSION_REQUEST_CODE = 10;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    String courseId;
    /**
     * Account id from ASS_ACCID; on a successful join it replaces the room's creator, so
     * create_flag compares the current account against it.
     */
    String assAccId;

    @Override
    protected int getContentId() {
        return R.layout.activity_view_enroom;
    }

    @Override
    protected void initView() {
        isCreator = getIntent().getBooleanExtra(ISCREATER, false);
        chartRoomId = getIntent().getStringExtra(ROOMKEY);
        courseId = getIntent().getStringExtra(COURESID);
        assAccId=getIntent().getStringExtra(ASS_ACCID);

        // Entry starts here only when no audio/video permission is missing. Otherwise the user is
        // asked, and entry continues from the permission result.
        if (checkPermission()) {
            enterRoom(isCreator);
        } else {
            requestPermissions();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's own request is handled. The missing list is read again from
        // AVChatManager rather than from grantResults, and any permission still missing closes the
        // screen without entering.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (checkPermission()) {
                enterRoom(isCreator);
            } else {
                finish();
            }
        }
    }


    public void btnClick(View view) {

    }


    private boolean checkPermission() {

        // AVChatManager lists the permissions still missing, so the method returns true only for
        // an empty list.
        List<String> missed = AVChatManager.checkPermission(this);
        if (missed.size() != 0) {
            // 没有授权的权限数组

            return false;
        }

        return true;
    }


    private void requestPermissions() {
        List<String> missed = AVChatManager.checkPermission(this);
        List<String> rationaleList = new ArrayList();
        // Collects the missing permissions the user has already denied once, for which the
        // platform suggests explaining the request.
        for (String permission : missed) {
            LogUtill.Log_E("权限请求 ：%s", permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                rationaleList.add(permission);
            }
        }
        // With at least one such permission, a dialog comes first: OK requests the whole missing
        // list and Cancel closes the screen. Otherwise the system request runs at once. Either way
        // the answer arrives in onRequestPermissionsResult.
        if (rationaleList.size() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage("You need to allow some permission")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(EnterLiveRoomActivity.this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
        }
    }


    private void enterRoom(final boolean isCreat) {
        // Creator path: create the audio/video room, store a ChannelBean holding the room id, the
        // current account and the creation time in milliseconds, then join the chat room.
        // Non-creators go straight to joining.
        if (isCreat) {
            LogUtill.Log_E("开始创建教育房间");
            showLoading(false, "");
            AVChatManager.getInstance().createRoom(chartRoomId, "自定义消息", new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setRoomId(chartRoomId);
                    channelBean.setCreator(DemoCache.getAccount());
                    channelBean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    LogUtill.Log_E("创建教育房间成功 DB save:%s", channelBean.save());
                    dismissLoading();
                    goChatRoom(chartRoomId, isCreat);

                }

                @Override
                public void onFailed(int i) {
                    LogUtill.Log_E("创建教育房间 onFailed:%s", i);
                    dismissLoading();
                    goChatRoom(chartRoomId, isCreat);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onException(Throwable throwable) {
                    LogUtill.Log_E("创建教育房间 onException:%s", throwable.getMessage());
                    dismissLoading();
                    finish();
                    showToast("创建失败");
                }
            });
        } else {
            goChatRoom(chartRoomId, isCreat);
        }
    }


    private void setChannel(String ChannelId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        P2PHelper.getHelper().masterCommitChannel(courseId, ChannelId, new P2PHelper.CallBack() {
            @Override
            public void startLoad() {
                LogUtill.Log_i("提交教育房间 startLoad");
            }

            @Override
            public void onError(String msg) {
                LogUtill.Log_i("提交教育房间 error:%s", msg);
            }

            @Override
            public void onSuccess(Object o) {
                LogUtill.Log_i("提交教育房间 success");
            }
        });

    }


    private void goChatRoom(final String chartRoomId, final boolean isCreate) {

        LogUtill.Log_E("加入聊天室");
        showLoading(false, "加入聊天室...");
        final EnterChatRoomData data = new EnterChatRoomData(chartRoomId);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                dismissLoading();
                // The server's creator is overwritten before create_flag is derived, so
                // create_flag is true only when the current account equals assAccId.
                enterChatRoomResultData.getRoomInfo().setCreator(assAccId);
                LogUtill.Log_E("加入聊天室成功");
                Intent intent = new Intent(EnterLiveRoomActivity.this, LiveRoomActivity.class);
                intent.putExtra("room_id", chartRoomId);
                intent.putExtra(COURESID, courseId);
                intent.putExtra(ASS_ACCID, assAccId);
                intent.putExtra("islive", true);
                intent.putExtra("create_flag", DemoCache.getAccount().equals(enterChatRoomResultData.getRoomInfo().getCreator()));
                intent.putExtra("room_data", (Parcelable) enterChatRoomResultData);
                // The entry result travels as a Parcelable. Finishing afterwards removes this
                // screen, so Back does not return to it.
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int i) {
                LogUtill.Log_E("进入聊天室 failed:%s", i);
                dismissLoading();
                String toastContent = "无法进入";
                // Known codes choose the toast. 414 appends the code to the default text, giving
                // the default text followed by 414. 404, 403 and 500 replace the text, and any
                // other code keeps the default.
                switch (i) {
                    case 414:
                        toastContent += "414";
                        break;
                    case 404:
                        toastContent = "聊天室不存在";
                        break;
                    case 403:
                        toastContent = "无权限";
                        break;
                    case 500:
                        toastContent = "服务器在打盹：500";
                        break;
                    default:
                        break;
                }
                showToast(toastContent);
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions close the screen without a toast, unlike failure codes.
                dismissLoading();
                LogUtill.Log_E("进入聊天室 exception:%s", throwable.getMessage());
                finish();
            }
        });

    }

}
