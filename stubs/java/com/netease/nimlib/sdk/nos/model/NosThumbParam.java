// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.nos.model;

/** Asks for a thumbnail instead of the file; the callers pass none (null). */
public class NosThumbParam {
}
