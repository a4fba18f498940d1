/*
 * Plain package-private holder of an int code and a message string.
 */
package com.netease.nim.chatroom.lib.aiyi.net.msg;

public class CallBackMsg {
    int  code;
    String msg;

}
