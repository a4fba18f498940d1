/*
 * Gates entry to a live course behind a password. The confirm button is enabled only while the
 * input is non-empty. A tap sends the course id and the typed text to P2PHelper for verification,
 * and success opens either the live or playback room or a web page. One instance is kept in a
 * static field: getInstence overwrites its course and isWY on each call, setOtherUrl stores the
 * web address used when isWY is false, and onDestroy drops the static reference.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.util.P2PHelper;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.util.CommUtil;

public class LivePSWDialog extends BaseFDialog implements View.OnClickListener ,TextWatcher{

    EditText mPwd;
    Button mBtn;
    ProgressBar mPb;
    HomeLiveCourse course;
    /**
     * Shared instance reused by getInstence; onDestroy clears it only when it still points at the
     * instance being destroyed.
     */
    static LivePSWDialog dialog;
    /**
     * Chooses the success path: true opens LiveStudentRoomActivity with stream data from course,
     * false opens the url field in WebActivity.
     */
    boolean isWY=false;

    /**
     * Creates the shared dialog when none is held and then reuses it with new arguments.
     */
    public static LivePSWDialog getInstence(HomeLiveCourse course,boolean isWY){
        if(dialog==null){
            dialog=new LivePSWDialog();
        }
        dialog.course=course;
        dialog.isWY=isWY;
        return dialog;
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_livecoures_psw;
    }

    @Override
    protected void initView(View contentView, Bundle bundle) {

        mPwd=contentView.findViewById(R.id.input);
        mBtn=contentView.findViewById(R.id.ok_btn);
        mPb=contentView.findViewById(R.id.pb);

        // Starts disabled because the field is empty; afterTextChanged toggles it from then on.
        mBtn.setEnabled(false);
        mBtn.setOnClickListener(this);
        mPwd.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==mBtn){
            checkPwd();
        }
    }

    /**
     * Web address for the isWY false path; when it is empty, success only logs a message and
     * dismisses.
     */
    String url;

    public LivePSWDialog setOtherUrl(String url){
        this.url=url;
        return dialog;
    }

    private void checkPwd(){
        // Empty input or no course means no verification request is sent at all.
        if (TextUtils.isEmpty(mPwd.getText()))return;
        if (course==null)return;
        String pwd=mPwd.getText().toString();
        P2PHelper.getHelper().verificationLiveCourse(course.getId(), pwd, new P2PHelper.CallBack() {
            @Override
            public void startLoad() {
                    mPb.setVisibility(View.VISIBLE);
                    // Disabled during the request so it cannot be submitted again; onError enables
                    // it again, while success dismisses instead.
                    mBtn.setEnabled(false);

            }

            @Override
            public void onError(String msg) {
                mPb.setVisibility(View.GONE);
                mBtn.setEnabled(true);
                mPwd.setError(msg);
            }

            @Override
            public void onSuccess(Object data) {
                mPb.setVisibility(View.GONE);

                // With no activity there is nothing to start from, so it returns here without
                // dismissing.
                if(getActivity()==null)return;
                if (isWY){
                    // Prefers the RTMP pull address and falls back to the HTTP one when RTMP is
                    // empty; this local url shadows the url field.
                    String url=TextUtils.isEmpty(course.getLiveCourseModel().getRtmpPullUrl())?
                            course.getLiveCourseModel().getHttpPullUrl()
                            :course.getLiveCourseModel().getRtmpPullUrl();

                    // A playback course replaces the live address with the first recorded video's
                    // m3u8 url, but only when CommUtil.showPlayBack allows it and at least one
                    // recording exists.
                    if (course.getScheduleStatus().equals("PlayBack")&&CommUtil.showPlayBack(getContext())&& course.getRecordVideos()!=null&&!course.getRecordVideos().isEmpty()){
                        url=course.getRecordVideos().get(0).getM3u8Url();
                    }

                    LiveStudentRoomActivity.startLiveStudentRoomActivity(getActivity(),
                             course.getLiveCourseModel().getChatRoomId(),
                             course.getId(),
                             url,
                             course.getRemark(),
                            TextUtils.equals(course.getScheduleStatus(),"PlayBack"),
                             course.getCourseName(),
                             course.getLiveChannel(),
                             course.getStartTime(),
                             course.getScheduleStatus());
                }else {
                    if (TextUtils.isEmpty(url)){
                        LogUtill.Log_i("没有直播地址");
                    }else{
                        WebActivity.StartWebActivity(getContext(),url,null);
                    }

                }
                // Reached on both branches, and the dismiss override also clears the typed
                // password.
                dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "a" enables the button; deleting it again disables it.
        mBtn.setEnabled(s.length()>0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mPwd is null until initView has run; clearing it keeps an old password from showing on
        // the reused instance.
        if (mPwd!=null)mPwd.setText("");
    }

    @Override
    public void onDestroy() {
        if (dialog==this)dialog=null;
        super.onDestroy();
    }
}
