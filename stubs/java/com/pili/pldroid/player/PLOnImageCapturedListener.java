// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player;

public interface PLOnImageCapturedListener {

    /** JPEG bytes of the captured picture. */
    void onImageCaptured(byte[] data);
}
