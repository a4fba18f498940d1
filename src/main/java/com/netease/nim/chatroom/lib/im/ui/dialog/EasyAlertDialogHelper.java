package com.netease.nim.chatroom.lib.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * Alert dialogs of the module: one button, or OK and cancel.
 */
public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * Shows a dialog with one button (the system's OK text when buttonText is empty). The button
     * closes the dialog and then calls listener (may be null) with the button.
     */
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                           CharSequence buttonText, boolean cancelable,
                                           final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(buttonText) ? context.getString(android.R.string.ok) : buttonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Builds (does not show) an OK/cancel dialog; either button closes it and tells the listener.
     */
    public static Dialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                              CharSequence okText, CharSequence cancelText, boolean cancelable,
                                              final OnDialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doOkAction();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doCancelAction();
                    }
                })
                .create();
    }
}
