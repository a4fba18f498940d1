/*
 * Shows a modal dialog that starts an audio/video network detection as soon as its view is built
 * and reports to a ResultCallBack. A result scored fair starts the session at once through
 * startOTO and closes the dialog. A poor or failed detection shows a message and waits for the OK
 * or cancel button; either button dismisses the dialog first and then calls startOTO or cancel.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.sdk.avchat.AVChatNetDetector;

public class OTOClickNetCheckDialog extends BaseFDialog implements View.OnClickListener, AVChatNetDetectCallback {
    public static String DESC ="discre";
    public static String INFO ="infor";
    View mContent;
    View mLoading;
    TextView mT1;
    String msg;
    String inf;


    /**
     * Optional; with no callback set, the buttons and the automatic start only close the dialog.
     */
    ResultCallBack mCallBack;


    public interface ResultCallBack{
        void startOTO();
        void cancel();
    }

    public   void setResultCallBack(ResultCallBack resultCallBack){
        this.mCallBack=resultCallBack;
    }



    @Override
    protected int getContentId() {
        return R.layout.dialog_oto_click_netcheck;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mContent=view.findViewById(R.id.result);
        mLoading=view.findViewById(R.id.loading);
        view.findViewById(R.id.cancle).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
        mT1=view.findViewById(R.id.net_info);

        // Not cancelable, so only the buttons or a fair result close it. The loading view stays up
        // until onDetectResult.
        this.setCancelable(false);
        LogUtill.Log_i("initView");


        mContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        AVChatNetDetector.startNetDetect(0,this);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogUtill.Log_i("show");
        super.show(manager, tag);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
        if (view.getId()==R.id.ok){
            if (mCallBack!=null)
                mCallBack.startOTO();
        }else if (view.getId()==R.id.cancle){
            if (mCallBack!=null)
                mCallBack.cancel();
        }
    }


    /**
     * 网络质量检测结果回调，code 为 200 表示检测成功
     */
    @Override
    public void onDetectResult(String type, int code, int loss_rate0, int rtt0, int loss_rate1, int rtt1, int upSpeed, String stat_report) {
        mLoading.setVisibility(View.GONE);
        if (code==200){
            inf=stat_report;
            // Weighted score: half from loss_rate0 over 20, and a quarter each from rtt1 over 1200
            // and upSpeed over 150; a score of 0.55 or more shows the poor-network message.
            // Example: loss 10, rtt1 600 and upSpeed 75 give 0.25 + 0.125 + 0.125 = 0.5, which is
            // below 0.55, so the session starts without showing a result.
            float a=            0.5f*(loss_rate0/20f)+0.25f*(rtt1/1200f)+0.25f*(upSpeed/150f);
            if (a<0.55){
                msg="网络状况一般";
                inf="您的网络不稳定\n课中可能会有卡顿延迟";
                if (mCallBack!=null)
                    mCallBack.startOTO();
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, since the detection result arrives asynchronously.
                dismissAllowingStateLoss();
                return;
            }else if (a>=0.55){
                msg="网络状况差";
                inf="网络状况糟糕\n建议切换网络后再进入教室";
            }

        }else{
            msg="网络检测失败";
            inf="当前网络不可用";
        }

        mT1.setText(msg+"\n"+inf);
        mContent.setVisibility(View.VISIBLE);
    }
}
