/*
 * Non-cancelable dialog showing two lines of text taken from its arguments under INFO and DESC,
 * above a fixed picture; both close and ok dismiss it. Text is applied in initView and again in
 * show, so arguments set before showing appear once the views exist.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;

public class OTOInforDialog extends BaseFDialog implements View.OnClickListener {

    View mContent,mLoading;
    TextView mT1,mT2;
    /**
     * Argument keys read by updataMsg; put them in the Bundle given to setArguments before
     * showing.
     */
    public static String  INFO="infor";
    public static String  DESC="discre";


    @Override
    protected int getContentId() {
        return R.layout.dialog_oto_netcheck;
    }

    @Override
    protected void initView(View contentView, Bundle bundle) {
        mContent=contentView.findViewById(R.id.result);
        mLoading=contentView.findViewById(R.id.loading);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.ok).setOnClickListener(this);
        mT1=contentView.findViewById(R.id.net_info);
        mT2=contentView.findViewById(R.id.net_discreb);
        setCancelable(false);

        // Shares the network-check layout, so the result panel is shown and the loading panel
        // hidden right away.
        mContent.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        ImageView iv=contentView.findViewById(R.id.top_iv);
        iv.setImageResource(R.mipmap.oto_infor_pic);

        updataMsg();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        updataMsg();
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }


    public void updataMsg(){


        // Without arguments the text views keep what the layout defines.
        if (getArguments()==null)return;

        Bundle b=getArguments();
        String one=b.getString(INFO);
        String two=b.getString(DESC);

        // Null until initView has run, so the call from show before the first layout does nothing;
        // initView repeats the call.
        if (mT1!=null){
            mT1.setText(one);
            mT2.setText(two);
        }


    }

}
