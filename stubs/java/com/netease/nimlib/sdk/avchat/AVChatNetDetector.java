// Stand-in for the NetEase IM SDK (com.netease.nimlib), AV chat: the AV server is simulated in
// this process and there is no camera or microphone, so no media is produced (plain stand-in).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.LocalServer;

/**
 * The check talks to the AV server, which is in this process: it succeeds (200) with nothing lost
 * and nothing waited for, so every measure is 0.
 */
public class AVChatNetDetector {

    public static void startNetDetect(int type, final AVChatNetDetectCallback callback) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onDetectResult("", 200, 0, 0, 0, 0, 0, "");
            }
        });
    }
}
