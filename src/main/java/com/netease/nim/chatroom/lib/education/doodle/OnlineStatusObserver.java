package com.netease.nim.chatroom.lib.education.doodle;

/**
 * Told by TransactionCenter.onNetWorkChange when the whiteboard's data channel (re)connects.
 */
public interface OnlineStatusObserver {

    /**
     * available true: this board holds the master copy (the creator's) and should send it again;
     * false: this board should drop its strokes and wait for the creator's copy.
     */
    boolean onNetWorkChange(boolean available);
}
