/*
 * Entry screen for a one-to-one classroom. It reads room, creation and course data from the
 * Intent, secures the audio/video permissions, runs a network check dialog, then joins the chat
 * room and opens ChartRoomActivity. The dialog's startOTO callback leads to enterRoom with the
 * hasCreated flag, which decides whether an audio/video room is created first. A successful
 * creation also commits the room id to the course through P2PHelper. Cancelling the dialog,
 * denying a permission, or a failure while creating or joining finishes the screen.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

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

public class EnterRoomActivity extends BaseActivity {


    /**
     * Intent extra keys read in initView; COURESID is also the key under which the course id is
     * forwarded.
     */
    public static  final  String ROOMKEY="room_key";
    public static  final  String ISCREATOR="iscreator";
    public static  final  String COURESID="courseId";
    public static  final  String CREATED="hasCreated";
    public static  final  String CREATEORID="creatorId";
    String chartRoomId;
    boolean isCreator=false;
    /**
     * From CREATED; it is passed to enterRoom, and true makes it create the audio/video room
     * before joining.
     */
    boolean hasCreated=false;
    private static final int PERMISSION_REQUEST_CODE = 10;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    String courseId;
    /**
     * From CREATEORID; when not empty it replaces the creator in the entry result, which decides
     * create_flag.
     */
    String creatorId;
    /**
     * Built on first use and kept, so its callbacks are attached only once and later calls show
     * the same instance.
     */
    OTOClickNetCheckDialog  dialog;
    @Override
    protected int getContentId() {
        return R.layout.activity_view_enroom;
    }

    @Override
    protected void initView() {
        isCreator=getIntent().getBooleanExtra(ISCREATOR,false);
        hasCreated=getIntent().getBooleanExtra(CREATED,false);
        chartRoomId=getIntent().getStringExtra(ROOMKEY);
        courseId=getIntent().getStringExtra(COURESID);
        creatorId=getIntent().getStringExtra(CREATEORID);
        // The network check runs only when nothing is missing. Otherwise permissions are
        // requested, and the result handler below goes on or closes the screen.
        if (checkPermission()){
            showClickNetCheck();
        }else{
            requestPermissions();
        }

    }


    /**
     * Both the dialog's OK button and a detection result scored fair lead to startOTO and so to
     * enterRoom; its cancel button closes this screen.
     */
    private void showClickNetCheck(){
        if (dialog==null){
            dialog=new OTOClickNetCheckDialog();
            dialog.setResultCallBack(new OTOClickNetCheckDialog.ResultCallBack() {
                @Override
                public void startOTO() {
                    enterRoom(hasCreated);
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }

        dialog.show(getSupportFragmentManager(),"");
    }


    private boolean checkPermission(){

        // Returns true only when AVChatManager lists no missing permission.
        List<String> missed= AVChatManager.checkPermission(this);
        if (missed.size()!=0){
            // 没有授权的权限数组

            return false;
        }

        return true;
    }


    private void requestPermissions(){
        List<String> missed= AVChatManager.checkPermission(this);
        List<String> rationaleList=new ArrayList();
        for (String permission:missed){
            LogUtill.Log_E("权限请求 ：%s",permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){
                rationaleList.add(permission);
            }
        }


        // Whichever branch runs, the full missing list is requested under PERMISSION_REQUEST_CODE,
        // and the answer arrives in onRequestPermissionsResult.
        if (rationaleList.size()>0){
            ActivityCompat.requestPermissions(this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
        }else{
            ActivityCompat.requestPermissions(this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    // 权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied permission finishes the screen (one toast per denied permission); when every
        // permission is granted, entry goes on to the network check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE){
            boolean granted=true;
            // Every denied entry sets granted to false. An empty grantResults, as when the request
            // is interrupted, leaves it true, so the network check goes on.
            for (int resul:grantResults){
                if (resul== PackageManager.PERMISSION_DENIED){
                    showToast("请确认相关权限是否打开");
                    granted=false;
                }
            }
            if (granted) showClickNetCheck(); else finish();
        }
    }

    private void enterRoom(final boolean isCreat){
        // Creation path: on success a ChannelBean holding the room id, the current account and the
        // time in milliseconds is saved, the chat room is joined, and the room id is committed to
        // the course. Without creation the chat room is joined directly.
        if (isCreat){
            LogUtill.Log_E("开始创建教育房间");
            showLoading(false,"");
            AVChatManager.getInstance().createRoom(chartRoomId, "自定义消息", new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                    ChannelBean channelBean=new ChannelBean();
                    channelBean.setRoomId(chartRoomId);
                    channelBean.setCreator(DemoCache.getAccount());
                    channelBean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    LogUtill.Log_E("创建教育房间成功 DB save:%s",channelBean.save());
                    dismissLoading();
                    goChatRoom(chartRoomId,isCreator);
                    // setChannel does not wait for the join, and its outcome is only logged.
                    setChannel(chartRoomId);
                }

                @Override
                public void onFailed(int i) {
                    // A failure code closes the screen without joining and without a toast.
                    LogUtill.Log_E("创建教育房间 onFailed:%s",i);
                    dismissLoading();
                    finish();
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onException(Throwable throwable) {
                    LogUtill.Log_E("创建教育房间 onException:%s",throwable.getMessage());
                    dismissLoading();
                    finish();
                    showToast("创建失败");

                }
            });

        }else{
            goChatRoom(chartRoomId,isCreator);
        }
    }




    private void setChannel(String ChannelId){
        // Without a course id there is nothing to attach the room to, so the commit is skipped;
        // the commit's result never affects entry.
        if (TextUtils.isEmpty(courseId)){
            return;
        }
                P2PHelper.getHelper().masterCommitChannel(courseId, ChannelId, new P2PHelper.CallBack() {
            @Override
            public void startLoad() {
                LogUtill.Log_i("提交教育房间 startLoad");
            }

            @Override
            public void onError(String msg) {
                LogUtill.Log_i("提交教育房间 error:%s",msg);
            }

            @Override
            public void onSuccess(Object o) {
                LogUtill.Log_i("提交教育房间 success");
            }
        });

    }



    private void goChatRoom(final String chartRoomId, final boolean isCreate){

        LogUtill.Log_E("加入聊天室");
        showLoading(false,"加入聊天室...");
        // The same id names both the audio/video room and the chat room.
        final EnterChatRoomData data = new EnterChatRoomData(chartRoomId);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                dismissLoading();
                // The server's creator is kept unless a non-empty creatorId was passed, so
                // create_flag is true when the current account equals whichever creator remains.
                if (!TextUtils.isEmpty(creatorId)){
                    enterChatRoomResultData.getRoomInfo().setCreator(creatorId);
                }
                LogUtill.Log_E("加入聊天室成功");
                // ChartRoomActivity gets the room id, the course id, create_flag and the entry
                // result as a Parcelable. This screen then finishes, so Back skips it.
                Intent intent=new Intent(EnterRoomActivity.this, ChartRoomActivity.class);
                intent.putExtra("room_id", chartRoomId);
                intent.putExtra(COURESID,courseId);
                intent.putExtra("create_flag", DemoCache.getAccount().equals(enterChatRoomResultData.getRoomInfo().getCreator()));
                intent.putExtra("room_data",(Parcelable) enterChatRoomResultData);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int i) {
                dismissLoading();
                String toastContent="无法进入";
                // Known codes choose the toast: 414 appends the code to the default text, 404, 403
                // and 500 replace it, and other codes keep the default.
                switch (i){
                    case  414:
                        toastContent+="414";
                        break;
                    case  404:
                        toastContent="聊天室不存在";
                        break;
                    case  403:
                        toastContent="无权限";
                        break;
                    case  500:
                        toastContent="服务器在打盹：500";
                        break;
                    default:
                        break;
                }
                showToast(toastContent);
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception closes the screen without a toast.
                dismissLoading();
                LogUtill.Log_E("进入聊天室 exception:%s",throwable.getMessage());
                finish();
            }
        });

    }

}
