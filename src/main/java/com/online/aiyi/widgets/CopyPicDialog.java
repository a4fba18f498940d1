/*
 * Follows the same flow as the order-copy dialog, but for a gallery picture. getInstence stores
 * the picture id and callback on a single static instance and writes the share text to the
 * clipboard. initView shows that text and wires the WeChat and QQ buttons, and onDestroy frees the
 * static slot. setId can later change the shown text without touching the clipboard.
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

public class CopyPicDialog extends BaseFDialog implements View.OnClickListener {
    /**
     * The single live instance, reset to null when it is destroyed.
     */
    static CopyPicDialog dialog;
    BaseActivity context;
    TextView tvOrder;
    ImageView ivWechat, ivQQ;
    OnClick onClick;
    String picId;

    /**
     * One shared static instance, until it is destroyed, whose picId, context and callback are overwritten on every call.
     * The clipboard is written at fetch time.
     */
    public static CopyPicDialog getInstence(String picId, BaseActivity context, OnClick onClick) {
        if (dialog == null)
            dialog = new CopyPicDialog();
        dialog.picId = picId;
        dialog.context = context;
        dialog.onClick = onClick;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("aiyi", new StringBuilder().append("【图片图库】，ξ1ξ\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd₴").append(picId).append("₴后\u5491\u959e\uD83D\uDC49艾艺在线\uD83D\uDC48").toString()));


        return dialog;
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.dialog_copyorder;
    }

    @Override
    public void onClick(View v) {
        // Only the two share buttons are wired in initView. Each one passes its id to the caller's
        // callback.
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
        // Guarded so that destroying an instance that is no longer stored leaves the stored one
        // alone.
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
            // 75% of the display width, so a 720 px display gives 540 px. The height wraps the
            // content.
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
        // The text mirrors what getInstence copied and is rebuilt from picId.
        tvOrder.setText(new StringBuilder().append("【图片图库】，ξ1ξ\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd₴").append(picId).append("₴后\u5491\u959e\uD83D\uDC49艾艺在线\uD83D\uDC48").toString());
    }

    public void setId(String id) {
        // Changes only the displayed text; picId and the clipboard keep their old values. tvOrder
        // is assigned only in initView, so the view must already be built.
        tvOrder.setText(new StringBuilder().append("【图片图库】，ξ1ξ\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd₴").append(id).append("₴后\u5491\u959e\uD83D\uDC49艾艺在线\uD83D\uDC48").toString());
    }

    public interface OnClick {
        void onClick(int id);
    }
}
