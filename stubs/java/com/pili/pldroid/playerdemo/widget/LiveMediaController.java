// Stand-in for LiveMediaController of the PLDroidPlayer demo (com.pili.pldroid.playerdemo.widget), code that is in
// no artifact: a small FrameLayout controller that drives the player and calls back its listeners.
package com.pili.pldroid.playerdemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Shown when the video is touched and hidden again after a few seconds. addFullSwitch makes the given
 * view toggle full screen; setOnClickSpeedAdjustListener adds three speed buttons (0.5x, 1x, 2x);
 * showPlayController wires a play/pause button, the time texts and the seek bar of a playback row.
 */
public class LiveMediaController extends FrameLayout implements IMediaController {
    private static final int SHOW_TIMEOUT_MS = 3000;

    private MediaPlayerControl player;
    private boolean fullScreen;
    private LinearLayout speedBar;
    private PlayControllerHolder holder;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (holder != null && holder.llPlayController.getVisibility() == View.VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };

    public interface FSWListener {
        void fullClick(boolean isFullScreen);
    }

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    /** The views of a playback row: its layout, play/pause button, current and end time, seek bar. */
    public static class PlayControllerHolder {
        final LinearLayout llPlayController;
        final ImageButton playButton;
        final TextView currentTime;
        final TextView endTime;
        final SeekBar progressBar;

        public PlayControllerHolder(LinearLayout llPlayController, ImageButton playButton, TextView currentTime,
                                    TextView endTime, SeekBar progressBar) {
            this.llPlayController = llPlayController;
            this.playButton = playButton;
            this.currentTime = currentTime;
            this.endTime = endTime;
            this.progressBar = progressBar;
        }
    }

    public LiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
    }

    @Override
    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void addFullSwitch(ImageView fullSwitch, final FSWListener listener) {
        fullSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (listener != null) {
                    listener.fullClick(fullScreen);
                }
            }
        });
    }

    public void setOnClickSpeedAdjustListener(final OnClickSpeedAdjustListener listener) {
        if (speedBar == null) {
            speedBar = new LinearLayout(getContext());
            speedBar.setOrientation(LinearLayout.HORIZONTAL);
            addView(speedBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        speedBar.removeAllViews();
        String[] labels = {"0.5X", "1.0X", "2.0X"};
        for (int i = 0; i < labels.length; i++) {
            final int which = i;
            TextView button = new TextView(getContext());
            button.setText(labels[i]);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onClickSlower();
                    } else if (which == 1) {
                        listener.onClickNormal();
                    } else {
                        listener.onClickFaster();
                    }
                }
            });
            speedBar.addView(button);
        }
    }

    public void showPlayController(final PlayControllerHolder holder, boolean show) {
        this.holder = holder;
        removeCallbacks(progressRunnable);
        holder.llPlayController.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        holder.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updateProgress();
            }
        });
        holder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && player.getDuration() > 0) {
                    player.seekTo(player.getDuration() * seekBar.getProgress() / seekBar.getMax());
                }
            }
        });
        post(progressRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    private void updateProgress() {
        if (holder == null || player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        holder.playButton.setSelected(player.isPlaying());
        holder.currentTime.setText(formatTime(position));
        holder.endTime.setText(formatTime(duration));
        if (duration > 0) {
            holder.progressBar.setProgress((int) (holder.progressBar.getMax() * position / duration));
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
