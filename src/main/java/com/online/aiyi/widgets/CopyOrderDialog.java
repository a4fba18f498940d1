/*
 * Shows a shared-course code in a dialog and puts the same text on the clipboard. The user then
 * taps a WeChat or QQ button, and that button's id goes back to the caller. Callers fetch the
 * single static instance through getInstence, which fills its fields and writes the clipboard. The
 * fragment lifecycle then builds the view from those fields, sizes the window in onStart and frees
 * the static slot in onDestroy.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.aiyilearning.R;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.base.BaseActivity;

public class CopyOrderDialog extends BaseFDialog implements View.OnClickListener {
    /**
     * The one live instance. It is null until first requested, and null again after that instance
     * is destroyed.
     */
    static CopyOrderDialog dialog;
    BaseActivity context;
    String courseId, courseTitle;
    TextView tvOrder;
    ImageView ivWechat, ivQQ;
    OnClick onClick;

    /**
     * Every caller gets one shared static instance until it is destroyed. Each call overwrites its fields, so an earlier
     * caller's course and callback are replaced. The clipboard is written here, when the dialog is
     * fetched, not when it is shown.
     */
    public static CopyOrderDialog getInstence(String courseId, BaseActivity context, String courseTitle, OnClick onClick) {
        if (dialog == null)
            dialog = new CopyOrderDialog();
        dialog.courseId = courseId;
        dialog.context = context;
        dialog.courseTitle = courseTitle;
        dialog.onClick = onClick;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("aiyi", new StringBuilder().append("【").append(courseTitle).append("】，ξ0ξ\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd₴").append(courseId).append("₴后\u5491\u959e\uD83D\uDC49艾艺在线\uD83D\uDC48").toString()));


        return dialog;
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.dialog_copyorder;
    }

    @Override
    public void onClick(View v) {
        // Both share buttons forward their view id to the caller's callback. A click on any other
        // view is ignored.
        switch (v.getId()) {
            case com.online.aiyi.R.id.iv_wechat:
                onClick.onClick(v.getId());
                break;
            case R.id.iv_qq:
                onClick.onClick(v.getId());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // One that the system recreates, after a rotation say, has no callback to share with: it closes.
        if (onClick == null)
            dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if this is still the stored instance, so destroying a different instance
        // cannot drop the stored one.
        if (dialog == this)
            dialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics display = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
            // The window width is 75% of the display width, truncated to an int: a 1080 px display
            // gives 810 px. The height follows the content.
            dialog.getWindow().setLayout((int) (display.widthPixels * 0.75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        tvOrder = view.findViewById(com.online.aiyi.R.id.tv_order);
        ivWechat = view.findViewById(com.online.aiyi.R.id.iv_wechat);
        ivQQ = view.findViewById(R.id.iv_qq);
        ivQQ.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        // Built from the same pieces as the clipboard text in getInstence, so the visible code
        // matches the copied one.
        tvOrder.setText(new StringBuilder().append("【").append(courseTitle).append("】，ξ0ξ\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd₴").append(courseId).append("₴后\u5491\u959e\uD83D\uDC49艾艺在线\uD83D\uDC48").toString());
    }

    /**
     * Receives the id of the tapped share button, either iv_wechat or iv_qq.
     */
    public interface OnClick {
        void onClick(int id);
    }
}
