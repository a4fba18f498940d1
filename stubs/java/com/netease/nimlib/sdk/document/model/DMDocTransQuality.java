// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.document.model;

/** The quality of a document's transcoded page images. */
public enum DMDocTransQuality {
    MEDIUM
}
