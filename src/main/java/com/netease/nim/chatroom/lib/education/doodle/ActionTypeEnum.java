package com.netease.nim.chatroom.lib.education.doodle;

/**
 * The kinds of strokes a board can draw; the value names the kind on the wire and in
 * SupportActionType.
 */
public enum ActionTypeEnum {
    /** A free-hand line (action.MyPath). */
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
