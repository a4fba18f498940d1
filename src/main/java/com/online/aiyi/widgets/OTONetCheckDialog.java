/*
 * Runs a network quality test when its view is created and shows the outcome. A loading panel
 * appears first, then a tier image and two text lines chosen from the detector's measurements.
 * show(FragmentTransaction) and dismiss report visibility through ShownCallBack. The dialog is not
 * cancelable, so the close and ok buttons are the way out.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.sdk.avchat.AVChatNetDetector;
import com.online.aiyi.R;

public class OTONetCheckDialog extends BaseFDialog implements View.OnClickListener, AVChatNetDetectCallback {

    View mContent, mLoading;
    TextView mT1, mT2;
    public static String INFO = "infor";
    public static String DESC = "discre";
    /**
     * Called without a null check in show(FragmentTransaction) and dismiss, so it must be set
     * before either runs.
     */
    ShownCallBack mCB;
    public void setShownCallBack(ShownCallBack cb) {
        mCB = cb;
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_oto_netcheck;
    }

    @Override
    protected void initView(View contentView, Bundle bundle) {
        mContent = contentView.findViewById(R.id.result);
        mLoading = contentView.findViewById(R.id.loading);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.ok).setOnClickListener(this);
        mT1 = contentView.findViewById(R.id.net_info);
        mT2 = contentView.findViewById(R.id.net_discreb);
        mIv = contentView.findViewById(R.id.top_iv);
        setCancelable(false);

        LogUtill.Log_i("initView");

        mContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // The detector reports back to onDetectResult on this instance.
        AVChatNetDetector.startNetDetect(0, this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogUtill.Log_i("show");
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }


    public void setMsg(String one, String two) {
        LogUtill.Log_i("setMsg");
        if (mT1 != null) {
            mT1.setText(one);
            mT2.setText(two);
        }
    }

    String msg, inf;

    /**
     * A 200 result maps the measurements to one of three tiers; any other code shows the failure
     * text with the bad-network image. The inf parameter is stored, then overwritten by each
     * tier's own text.
     */
    @Override
    public void onDetectResult(String ip, int resultCode, int rttValue, int upLossRate, int downLossRate, int jitterValue, int bandwidthValue, String inf) {

        mLoading.setVisibility(View.GONE);
        if (resultCode == 200) {

            this.inf = inf;
            // weighted score from integer-scaled values; lower is better
            float rtt = rttValue / 20f;
            float jitter = jitterValue / 1200f;
            float bandwidth = bandwidthValue / 150f;
            // rttValue 2, jitterValue 120 and bandwidthValue 15 each give 0.1, so netValue is 0.05
            // + 0.025 + 0.025 = 0.1, below 0.262: the good tier.
            double netValue = rtt * 0.5f + jitter * 0.25f + bandwidth * 0.25f;
            if (netValue < 0.262) {
                msg = "网络状况非常好";
                this.inf = "您的网络状况非常好\n可以进入教室上课了";
                mIv.setImageResource(R.mipmap.network_good);
            } else if (netValue > 0.262 && netValue < 0.55) {
                // rttValue 20 gives rtt 1, so with jitter and bandwidth values of 0 netValue is
                // 0.5, which lands in this middle tier.
                msg = "网络状况一般";
                this.inf = "您的网络不稳定\n课中可能会有卡顿延迟";
                mIv.setImageResource(R.mipmap.network_commonly);
            } else if (netValue >= 0.55) {
                // Scores of 0.55 and above land here; rttValue 24 alone gives 0.6.
                msg = "网络状况差";
                this.inf = "网络状况糟糕\n建议切换网络后再进入教室";
                mIv.setImageResource(R.mipmap.network_bad);
            }


        } else {
            msg = "网络检测失败";
            this.inf = "当前网络不可用";
            mIv.setImageResource(R.mipmap.network_bad);
        }

        if (mT1 != null) {
            mT1.setText(msg);
            mT2.setText(this.inf);
        }
        // The result panel is shown for success and failure alike.
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Top image, swapped to match the tier; assigned in initView.
     */
    ImageView mIv;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mCB.shownChange(true);
        return super.show(transaction, tag);
    }

    @Override
    public void dismiss() {
        mCB.shownChange(false);
        super.dismiss();
    }

    public interface ShownCallBack {
        public void shownChange(boolean shown); //true 显示  false 隐藏
    }
}
