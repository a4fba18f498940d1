// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk;

/** Connection status of a client. */
public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    LOGINED,
    /** A login refused for its account or token; the SDK does not retry it. */
    PWD_ERROR,
    /** The account logged in on another device, which ended this login; the SDK does not retry it. */
    KICKOUT;

    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == KICKOUT;
    }
}
