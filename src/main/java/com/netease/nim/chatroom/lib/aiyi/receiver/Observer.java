/*
 * Single-method event callback, also Serializable, dispatched by ObserverUtils.notifyObservers.
 */
package com.netease.nim.chatroom.lib.aiyi.receiver;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
