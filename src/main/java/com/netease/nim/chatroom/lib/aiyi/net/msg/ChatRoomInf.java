/*
 * Public-field holder that JsonUtil.praseChatRoomInf fills from a response's "result" object.
 */
package com.netease.nim.chatroom.lib.aiyi.net.msg;

public class ChatRoomInf {
    public String roomid;
    public String broadcasturl;
    public String channelId;
    public String creator;
    public boolean roomIsOpen;
    public boolean channelIsOpen;
}
