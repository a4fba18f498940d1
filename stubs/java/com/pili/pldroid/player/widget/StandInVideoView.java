// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PlayerState;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The shared body of PLVideoView and PLVideoTextureView: a plain FrameLayout that keeps the player
 * state (idle, preparing, prepared, playing, paused, error) and a play clock, and fires the listeners
 * on the main thread the way a player does: setVideoPath prepares; start plays once prepared; the
 * first play reports buffering start, buffering end and video rendering start. A local file that does
 * not exist is reported to the error listener. The length of a source is unknown (0), as for a live
 * stream, so playback never completes.
 */
public abstract class StandInVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final int ERROR_OPEN_FAILED = -2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.IDLE;
    private String path;
    private boolean startWanted;
    private boolean rendered;
    private int generation;
    private long positionMs;
    private long resumedAt;
    private int speed = 0x00010001;
    private boolean looping;
    private int displayAspectRatio;
    private AVOptions avOptions;
    private IMediaController mediaController;
    private View bufferingIndicator;
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private PLOnImageCapturedListener onImageCapturedListener;

    public StandInVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options are kept and never read here, unlike PLDroidPlayer, which applies them to how
     * the stream is opened, buffered and decoded.
     */
    public void setAVOptions(AVOptions options) {
        this.avOptions = options;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
        this.onImageCapturedListener = listener;
    }

    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    /**
     * Kept and never read: a source never ends here, so nothing restarts, while PLDroidPlayer
     * plays a finished file again when looping is on.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Kept and never applied, unlike PLDroidPlayer, which fits the video picture to the chosen
     * ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
        this.displayAspectRatio = ratio;
    }

    /**
     * Flips this whole view, children included, through its scale, where PLDroidPlayer mirrors
     * only the video picture.
     */
    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    /** The speed as numerator (high 16 bits) over denominator (low 16 bits): 0x00020001 is 2x. */
    public void setPlaySpeed(int speed) {
        positionMs = getCurrentPosition();
        resumedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    public void setVideoPath(String path) {
        this.path = path;
        open();
    }

    @Override
    public void start() {
        startWanted = true;
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED) {
            play();
        } else if ((state == PlayerState.IDLE || state == PlayerState.ERROR) && !TextUtils.isEmpty(path)) {
            open();
        }
    }

    @Override
    public void pause() {
        startWanted = false;
        if (state == PlayerState.PLAYING) {
            positionMs = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        generation++;
        startWanted = false;
        rendered = false;
        positionMs = 0;
        state = PlayerState.IDLE;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return positionMs;
        }
        int num = speed >>> 16;
        int den = speed & 0xFFFF;
        long elapsed = SystemClock.elapsedRealtime() - resumedAt;
        return positionMs + elapsed * num / (den == 0 ? 1 : den);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
        positionMs = position;
        resumedAt = SystemClock.elapsedRealtime();
    }

    /** Draws what this view shows into a JPEG and hands it to the image-captured listener. */
    public void captureImage(long delayMs) {
        // The JPEG holds only this view's own drawing, as nothing is decoded, not a video frame as
        // PLDroidPlayer gives.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onImageCapturedListener == null || getWidth() <= 0 || getHeight() <= 0) {
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                bitmap.recycle();
                onImageCapturedListener.onImageCaptured(out.toByteArray());
            }
        }, delayMs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    private void open() {
        final int gen = ++generation;
        positionMs = 0;
        rendered = false;
        if (TextUtils.isEmpty(path)) {
            state = PlayerState.IDLE;
            return;
        }
        state = PlayerState.PREPARING;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                // Only a missing local file fails here; a network address always prepares, whereas
                // PLDroidPlayer also reports sources it cannot reach or play to the error
                // listener.
                if (isMissingLocalFile(path)) {
                    state = PlayerState.ERROR;
                    startWanted = false;
                    if (onErrorListener != null) {
                        onErrorListener.onError(ERROR_OPEN_FAILED);
                    }
                    return;
                }
                state = PlayerState.PREPARED;
                if (startWanted) {
                    play();
                }
            }
        });
    }

    private void play() {
        state = PlayerState.PLAYING;
        resumedAt = SystemClock.elapsedRealtime();
        if (!rendered) {
            rendered = true;
            info(PLOnInfoListener.MEDIA_INFO_BUFFERING_START);
            info(PLOnInfoListener.MEDIA_INFO_BUFFERING_END);
            info(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START);
        }
    }

    private void info(final int what) {
        final int gen = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (bufferingIndicator != null && what == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) {
                    bufferingIndicator.setVisibility(View.VISIBLE);
                } else if (bufferingIndicator != null && what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
                    bufferingIndicator.setVisibility(View.GONE);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, 0);
                }
            }
        });
    }

    private static boolean isMissingLocalFile(String path) {
        String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return p.startsWith("/") && !new File(p).exists();
    }
}
