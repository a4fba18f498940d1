// Stand-in for the NetEase IM SDK (com.netease.nimlib), AV chat: the AV server is simulated in
// this process and there is no camera or microphone, so no media is produced (plain stand-in).
package com.netease.nimlib.sdk.avchat.model;

/** What joining an AV room returns. */
public class AVChatData {

    private final long chatId;

    public AVChatData(long chatId) {
        this.chatId = chatId;
    }

    /** The id the AV server gave the room when it was created. */
    public long getChatId() {
        return chatId;
    }
}
