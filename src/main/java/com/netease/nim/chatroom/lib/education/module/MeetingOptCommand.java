package com.netease.nim.chatroom.lib.education.module;

/**
 * The meeting-control commands of a class room and their wire values, as MsgHelper sends them and
 * ChatRoomMemberCache decodes them (the "command" of a TYPE_MEETING message).
 */
public enum MeetingOptCommand {
    /** Broadcast: who holds the speaking permission? Each holder answers with STATUS_RESPONSE. */
    GET_STATUS(1),
    /** The teacher's full list of members holding the permission (broadcast or to one member). */
    ALL_STATUS(2),
    /** Answer to GET_STATUS, to the asker: the sender holds the permission. */
    STATUS_RESPONSE(3),
    /** A member raises the hand (to the teacher). */
    HANDS_UP(4),
    /** A member lowers the hand (to the teacher). */
    HANDS_DOWN(5),
    /** The teacher grants the speaking permission (to the member). */
    SPEAK_ACCEPT(6),
    /** The teacher refuses or withdraws the speaking permission (to the member). */
    SPEAK_REJECT(7);

    private final int value;

    MeetingOptCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The command with the wire value; null for an unknown one.
     */
    public static MeetingOptCommand statusOfValue(int value) {
        for (MeetingOptCommand command : values()) {
            if (command.value == value) {
                return command;
            }
        }
        return null;
    }
}
