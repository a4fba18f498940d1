/*
 * A centered, full-window dialog with a title, a message, optional top and body views and up to
 * two text buttons, all placed in an inflated layout. It is built only through Builder, which
 * collects settings. In build, Builder applies each given setting to a fresh dialog through
 * private setters, and anything left unset stays as the layout defines it. Button clicks hand the
 * dialog itself to the caller's listener, which decides whether to dismiss.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.aiyi.R;

public class CustomDialog extends Dialog {
    /**
     * Points to this same instance. The anonymous button listeners use it to pass the dialog to
     * callers.
     */
    private CustomDialog customDialog;
    private View view;
    private TextView msgView;
    private TextView titleView;
    private LinearLayout topMsgParentView, mainBodyParentView, llContentView;
    private TextView leftView;
    private TextView rightView;
    private Context context;

    private CustomDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        // The layout is inflated with no parent and then made the content, so initView can find
        // every child view before any setter runs.
        view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        this.setContentView(view);
        initView();
        customDialog = this;
    }

    private void initView() {
        titleView = (TextView) view.findViewById(com.quarato.camera.R.id.tv_title);
        msgView = (TextView) view.findViewById(R.id.tv_msg);
        topMsgParentView = (LinearLayout) view.findViewById(R.id.ll_top_msg);
        mainBodyParentView = (LinearLayout) view.findViewById(R.id.ll_main_body);
        leftView = (TextView) view.findViewById(R.id.tv_left);
        rightView = (TextView) view.findViewById(R.id.tv_right);
        llContentView = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    private void setTitle(String msg) {
        this.titleView.setText(msg);
    }

    private void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    private void setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces rather than adds: earlier children are removed, so at most one top view is shown.
     */
    private void addTopMsgView(View view) {
        topMsgParentView.removeAllViews();
        topMsgParentView.addView(view);
        topMsgParentView.setVisibility(View.VISIBLE);
    }

    private void addMainBodyView(View view) {
        mainBodyParentView.removeAllViews();
        mainBodyParentView.addView(view);
        mainBodyParentView.setVisibility(View.VISIBLE);
    }

    private void setCustomContentView(View view) {
        this.setContentView(view);
    }

    /**
     * A null listener is allowed, and the button then shows but does nothing on click. Clicking
     * never dismisses the dialog by itself.
     */
    private void setLeftButton(String text, final OnClickListener listener) {
        this.leftView.setText(text);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(customDialog);
                }
            }
        });
        leftView.setVisibility(View.VISIBLE);
    }

    private void setRightButton(String text, final OnClickListener listener) {
        this.rightView.setText(text);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(customDialog);
                }
            }
        });
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), once the window exists. A width and height
        // of -1 equal MATCH_PARENT, so the dialog fills the screen with the decor padding removed.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = -1;
        params.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Lets callers reach the container that holds the view given to addTopMsgView.
     */
    public View getMsgParentView() {
        return topMsgParentView;
    }

    public View getBodyParentView() {
        return mainBodyParentView;
    }

    public interface OnClickListener {
        void onClick(CustomDialog dialog);
    }

    public static class Builder {
        Context context;
        String title;
        String msg;
        View topMsgView;
        View mainBodyView;
        String leftText;
        String rightText;
        OnClickListener leftListener;
        OnClickListener rightListener;
        boolean cancelable = true;
        View contentView;//自定义整个View
        /**
         * Used only when titleColorSet is true, so a color value of 0 can still be chosen on
         * purpose.
         */
        int color;
        boolean titleColorSet;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.color = color;
            this.titleColorSet = true;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder addTopMsgView(View view) {
            this.topMsgView = view;
            return this;
        }

        public Builder addMainBodyView(View view) {
            this.mainBodyView = view;
            return this;
        }

        public Builder setLeftButton(String text, OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        /**
         * Resolves the string resource right away with the builder's context.
         */
        public Builder setLeftButton(int strId, OnClickListener listener) {
            this.leftText = context.getString(strId);
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setRightButton(int strId, OnClickListener listener) {
            this.rightText = context.getString(strId);
            this.rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Each build makes a new dialog, so one Builder can produce several. Null or empty strings
         * count as unset: the title and message keep the layout's defaults, and a button without
         * text keeps the layout's state with no listener.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (titleColorSet) {
                dialog.setTitleColor(color);
            }
            if (!TextUtils.isEmpty(msg)) {
                dialog.setMsg(msg);
            }
            if (topMsgView != null) {
                dialog.addTopMsgView(topMsgView);
            }
            if (mainBodyView != null) {
                dialog.addMainBodyView(mainBodyView);
            }
            if (!TextUtils.isEmpty(leftText)) {
                dialog.setLeftButton(leftText, leftListener);
            }
            if (!TextUtils.isEmpty(rightText)) {
                dialog.setRightButton(rightText, rightListener);
            }
            // Applied last, so a custom content view replaces the whole inflated layout on screen,
            // including anything the steps above filled in.
            if (contentView != null) {
                dialog.setCustomContentView(contentView);
            }
            // Defaults to true. Passing false stops cancellation by the back key and by touches
            // outside the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
