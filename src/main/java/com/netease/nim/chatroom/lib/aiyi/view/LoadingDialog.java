/*
 * Wraps a progress bar and a message line in a Dialog styled by load_dialog. Callers create it
 * with init, set the text with setMsg, and show it with or without cancelling allowed.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.R;

/**
 * 加载框
 */

public class LoadingDialog extends Dialog implements View.OnLongClickListener {

    //loading
    private ProgressBar imageView;
    //消息
    private TextView msgView;

    /**
     * get builds a new LoadingDialog on each call, so init returns a separate instance every time.
     */
    private static class DialogHolder {
        private static LoadingDialog get(Context context) {
            return new LoadingDialog(context);
        }
    }

    /**
     * init
     *
     * @param context context
     * @return loadingDialog loadingDialog
     */
    public static LoadingDialog init(Context context) {
        return LoadingDialog.DialogHolder.get(context);
    }

    @SuppressLint("InflateParams")
    private LoadingDialog(Context context) {
        super(context, R.style.load_dialog);
        initView(context);
    }


    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
        imageView = view.findViewById(R.id.iv_loading);
        msgView = view.findViewById(R.id.tv_msg);
        // A long press on the progress bar dismisses the dialog even when it was shown as not
        // cancelable.
        imageView.setOnLongClickListener(this);
        this.setContentView(view);
    }

    /**
     * @param msg msg
     */
    public void setMsg(String msg) {
        this.msgView.setText(msg);
    }

    /**
     * @param isCancel isCancel
     */
    public void show(boolean isCancel) {
        setCancelable(isCancel);
        this.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelability goes back to true after each dismiss, so a later plain show() is
        // cancelable unless show(false) is used again.
        setCancelable(true);
    }

    @Override
    public boolean onLongClick(View v) {
        dismiss();
        return true;
    }
}
