/*
 * Implements a drag bar from a thumb image in an inflated layout. Touches on the thumb turn the
 * horizontal distance from the press point into a progress of 0 to 100, place the thumb by its
 * left margin and report to the OnSeekBarChangeListener: start on press, progress with fromUser
 * true on each move, stop on release or cancel. setProgress places the thumb the same way but
 * reports fromUser false. moveWidth, the travel range, is measured on the first touch, so before
 * that any progress maps to a margin of 0.
 */
package com.online.aiyi.widgets.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.util.CommUtil;

/**
 * 自定义SeekBar
 */
public class PicSeekBar extends LinearLayout {
    private ImageView mThumbView;
    private TextView mDescriptionView;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private RelativeLayout.LayoutParams resetThumbParam;
    /**
     * Kept as a float so fractional drag positions are not lost between moves; getProgress
     * truncates it.
     */
    private float progress;
    private int moveWidth;
    private float downPoint = 0;

    /**
     * Self reference handed to the listener from inside the anonymous touch listener.
     */
    private PicSeekBar picSeekBar;

    public PicSeekBar(Context context) {
        super(context);
        initView();
    }

    public PicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        picSeekBar = this;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_pick_bar, this, true);
        mThumbView = root.findViewById(R.id.iv_thumb);
        mDescriptionView = root.findViewById(com.weldemex.aiyilearning.R.id.tv_description);
        resetThumbParam = (RelativeLayout.LayoutParams) mThumbView.getLayoutParams();
        mThumbView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Travel range is bar width minus thumb width, computed once on the first touch,
                // e.g. 600 − 100 = 500 px.
                if (moveWidth == 0) moveWidth = getWidth() - mThumbView.getWidth();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取手指按下的X坐标
                        downPoint = event.getRawX();
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onStartTrackingTouch(picSeekBar);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Displacement is measured from the press point, not from the thumb's
                        // position: with moveWidth 500, a move 250 px right gives 250 * 100 / 500
                        // = 50, and anything past 500 is capped at 100.
                        if (event.getRawX() - downPoint > moveWidth) {
                            progress = 100;
                        } else if (event.getRawX() - downPoint < 0 && mThumbView.getTranslationX() == 0) {
                            progress = 0;
                        } else {
                            progress = (event.getRawX() - downPoint) * 100 / moveWidth;
                            CommUtil.Log_e("x : " + event.getRawX() + " point : " + downPoint + " moveX : " + (event.getRawX() - downPoint) + " progress : " + progress);
                        }
                        invalidateProgress(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onStopTrackingTouch(picSeekBar);
                            downPoint = 0;
                        }
                        break;
                }


                // Consuming every event keeps the thumb receiving the rest of the gesture after
                // ACTION_DOWN.
                return true;
            }
        });
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidateProgress(false);
    }

    public int getProgress() {
        return (int) progress;
    }

    public void invalidateProgress(boolean fromuser) {
        // Margin in pixels is progress scaled to the travel range, e.g. 50 * 500 / 100 = 250; the
        // thumb's own LayoutParams object is edited and set back to request a new layout.
        resetThumbParam.leftMargin = (int) (progress * moveWidth / 100);
        mThumbView.setLayoutParams(resetThumbParam);
        CommUtil.Log_e("progress : " + progress + " leftMargin : " + (progress * moveWidth / 100) + " moveWidth :" + moveWidth);
        // Every change, from the user or from setProgress, is reported with progress truncated to
        // int.
        if (mOnSeekBarChangeListener != null)
            mOnSeekBarChangeListener.onProgressChanged(picSeekBar, (int) progress, fromuser);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(PicSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PicSeekBar seekBar);

        void onStopTrackingTouch(PicSeekBar seekBar);
    }
}
