package com.netease.nim.chatroom.lib.aiyi.net.msg;

import java.util.List;

/**
 * The inner part of a list reply of the chat-room module's server: status true on success and the
 * items in result.
 */
public class BaseContent<T> {

    private boolean status;
    private List<T> result;

    public boolean isStatus() {
        return status;
    }

    public List<T> getResult() {
        return result;
    }
}
