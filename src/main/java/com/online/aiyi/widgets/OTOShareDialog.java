/*
 * Non-cancelable invite prompt. close dismisses it, while ok opens the invite page in WebActivity
 * with the current user's ucid as the userId query value, then dismisses.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.base.WebActivity;

public class OTOShareDialog extends BaseFDialog implements View.OnClickListener {


    @Override
    protected int getContentId() {
        return R.layout.dialog_oto_sharek;
    }

    @Override
    protected void initView(View contentView, Bundle bundle) {
        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.ok).setOnClickListener(this);
        setCancelable(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                // The ucid is read from MyApp's stored user info at tap time, so the page is built
                // for whichever user is stored then.
                WebActivity.StartWebActivity(getContext(),"http://web.app.example/seminar/#/invite?userId="+ MyApp.getMyApp().getUserInfo().getUcid());
                dismiss();
                break;
        }
    }

}
