package com.netease.nim.chatroom.lib.aiyi.net.msg;

/**
 * The envelope of the chat-room module's own server replies: state "Success" on success and the
 * payload in content.
 */
public class BaseMsg<T> {

    private String state;
    private T content;

    public String getState() {
        return state;
    }

    public T getContent() {
        return content;
    }
}
