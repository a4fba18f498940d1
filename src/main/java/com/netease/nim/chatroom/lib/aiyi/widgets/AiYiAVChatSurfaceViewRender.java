package com.netease.nim.chatroom.lib.aiyi.widgets;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * Video render of the one-to-one class room that keeps the rotation and mirroring the user picks
 * for the video shown in it. The SDK's renderer (the in-process stand-in) draws no frames, so the
 * two settings are only kept here.
 */
public class AiYiAVChatSurfaceViewRender extends AVChatSurfaceViewRenderer {

    private int rotate = 0;
    private boolean mirror = false;

    public AiYiAVChatSurfaceViewRender(Context context) {
        super(context);
    }

    /**
     * The rotation last set with setFrameRotation, in degrees as given (the caller uses 0, 180 and
     * 360).
     */
    public int getRotate() {
        return rotate;
    }

    public void setFrameRotation(int rotate) {
        this.rotate = rotate;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
