// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON of a received custom attachment back into an attachment. */
public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String json);
}
