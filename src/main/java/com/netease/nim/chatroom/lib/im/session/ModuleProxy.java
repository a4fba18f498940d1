package com.netease.nim.chatroom.lib.im.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Implemented by the screen that hosts a session's message list and input panel.
 */
public interface ModuleProxy {

    /**
     * Sends the message built by the input panel; true when it was accepted (the input is then
     * cleared).
     */
    boolean sendMessage(IMMessage message);

    /** The input panel has opened. */
    void onInputPanelExpand();

    /** The user touched the message list: the input panel should close. */
    void shouldCollapseInputPanel();

    /** Whether a long press on a message may act on it (e.g. not while recording). */
    boolean isLongClickEnabled();
}
