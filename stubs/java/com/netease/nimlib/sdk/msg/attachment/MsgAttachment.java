// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** The body of a custom message; toJson(true) is what travels to the other clients. */
public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
