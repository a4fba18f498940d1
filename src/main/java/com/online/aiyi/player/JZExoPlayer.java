// Stand-in for the ExoPlayer engine of JiaoZiVideoPlayer (com.google.android.exoplayer2 is not served here): plays through android.media.MediaPlayer.
package com.online.aiyi.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

/**
 * Playback engine handed to Jzvd.setMediaInterface. prepare and release run on the library's media
 * thread; every player event is passed on to the current Jzvd on the main thread.
 */
public class JZExoPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created in prepare and set to null in release. Every control method checks for null, so
     * calls before prepare or after release do nothing, and position and duration read 0.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The looping flag and the url come from the data source that Jzvd set on this engine
            // before calling prepare.
            mediaPlayer.setLooping(jzDataSource.looping);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(jzDataSource.getCurrentUrl().toString());
            // prepareAsync returns at once; onPrepared follows later through the listener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure during setup reaches the player as MEDIA_ERROR_UNKNOWN with extra 0.
            e.printStackTrace();
            postToJzvd(new JzvdCall() {
                @Override
                public void call(Jzvd jzvd) {
                    jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // MediaPlayer seeks by int milliseconds, so the long is cast; a time above about 24.8 days
        // would wrap around.
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // The field is cleared so that later calls see no player.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        // Playback speed needs PlaybackParams, which MediaPlayer has from API 23 on.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Jzvd only updates its state on prepared, so the engine starts playing itself.
        mp.start();
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onError(what, extra);
            }
        });
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onInfo(what, extra);
            }
        });
        // Returning false reports the info as not handled here.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Jzvd sizes its texture view from these two fields.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        postToJzvd(new JzvdCall() {
            @Override
            public void call(Jzvd jzvd) {
                jzvd.onVideoSizeChanged();
            }
        });
    }

    private interface JzvdCall {
        void call(Jzvd jzvd);
    }

    /**
     * Runs the call on the main thread against the player that is current at that moment; does
     * nothing if no player is current any more.
     */
    private static void postToJzvd(final JzvdCall jzvdCall) {
        // Player events arrive on MediaPlayer's threads while Jzvd views must be touched on the
        // main thread, and the current Jzvd is looked up when the call runs, not when it is
        // posted.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) jzvdCall.call(jzvd);
            }
        });
    }
}
