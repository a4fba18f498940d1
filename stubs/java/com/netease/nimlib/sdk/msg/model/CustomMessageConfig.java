// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Kept on the message; this stand-in keeps no history and sends no pushes. */
public class CustomMessageConfig implements Serializable {

    public boolean enableHistory;
    public boolean enablePush;
    public boolean enableSelfSync;
}
