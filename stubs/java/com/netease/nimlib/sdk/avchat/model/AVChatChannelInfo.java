// Stand-in for the NetEase IM SDK (com.netease.nimlib), AV chat: the AV server is simulated in
// this process and there is no camera or microphone, so no media is produced (plain stand-in).
package com.netease.nimlib.sdk.avchat.model;

/** What creating an AV room returns; the callers read nothing from it. */
public class AVChatChannelInfo {
}
