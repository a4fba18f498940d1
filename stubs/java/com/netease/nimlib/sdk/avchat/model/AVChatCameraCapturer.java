// Stand-in for the NetEase IM SDK (com.netease.nimlib), AV chat: the AV server is simulated in
// this process and there is no camera or microphone, so no media is produced (plain stand-in).
package com.netease.nimlib.sdk.avchat.model;

import android.hardware.Camera;

/** The camera the video would be captured from; it opens no camera, so it has no zoom. */
public class AVChatCameraCapturer {

    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoom(int zoom) {
    }

    public void switchCamera() {
    }
}
