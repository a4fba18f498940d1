// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.constant;

/** Which members ChatRoomService.fetchRoomMembers lists. */
public enum MemberQueryType {
    /** Online creator, managers and normal (fixed) members, newest updateTime first. */
    ONLINE_NORMAL,
    /** Online guests, latest enterTime first. */
    GUEST
}
