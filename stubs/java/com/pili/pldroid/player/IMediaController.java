// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player;

/**
 * A controller view the video views drive: it gets the player to control, and is shown or hidden when
 * the video is touched.
 */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    interface MediaPlayerControl {

        void start();

        void pause();

        boolean isPlaying();

        long getCurrentPosition();

        long getDuration();

        void seekTo(long position);
    }
}
