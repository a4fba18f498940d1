/*
 * Modal spinner dialog with an optional message. init builds a fresh instance on each call,
 * show(boolean) sets whether back or an outside touch can cancel it, and a long press on the
 * spinner dismisses it.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.online.aiyi.R;

public class LoadingDialog extends Dialog implements View.OnLongClickListener {

    private TextView msgView;
    private ProgressBar imageView;

    private LoadingDialog(Context context) {
        super(context, R.style.load_dialog);
        initView(context);
    }

    public static LoadingDialog init(Context context) {
        // DialogHolder returns a new LoadingDialog every time, so callers never share one.
        return DialogHolder.get(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);

        imageView = (ProgressBar) view.findViewById(R.id.iv_loading);
        msgView = (TextView) view.findViewById(R.id.tv_msg);

        imageView.setOnLongClickListener(this);

        setContentView(view);
    }

    public void setMsg(String str) {
        msgView.setText(str);
    }

    /**
     * 加载时是否可以取消
     *
     * @param isCancelable 是否可以取消
     */
    public void show(boolean isCancelable) {
        setCancelable(isCancelable);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores cancelable after closing, so a later plain show() can be cancelled even if
        // show(false) was used before.
        setCancelable(true);
    }

    private static class DialogHolder {
        private static LoadingDialog get(Context context) {
            return new LoadingDialog(context);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no further handling runs.
        dismiss();
        return true;
    }
}
