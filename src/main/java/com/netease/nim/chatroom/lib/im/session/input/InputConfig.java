package com.netease.nim.chatroom.lib.im.session.input;

/**
 * Which buttons the input panel shows besides the text field and the send button.
 */
public class InputConfig {

    /** Voice/text switch; the panel has no voice input, so it is never shown. */
    public final boolean isTextAudioSwitchShow;
    /** The "+" button that opens the action row. */
    public final boolean isMoreFunctionShow;
    /** The emoji button. */
    public final boolean isEmojiButtonShow;

    public InputConfig(boolean isTextAudioSwitchShow, boolean isMoreFunctionShow, boolean isEmojiButtonShow) {
        this.isTextAudioSwitchShow = isTextAudioSwitchShow;
        this.isMoreFunctionShow = isMoreFunctionShow;
        this.isEmojiButtonShow = isEmojiButtonShow;
    }
}
