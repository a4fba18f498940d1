package com.netease.nim.chatroom.lib.im.ui.dialog;

/**
 * The module's shared progress dialog helper.
 */
public class DialogMaker {

    /**
     * Would change the text of the shared progress dialog while it is up. No screen of this
     * module opens that dialog (they use their own LoadingDialog), so there is never one to
     * update and the call has no effect.
     */
    public static void updateLoadingMessage(String message) {
    }
}
