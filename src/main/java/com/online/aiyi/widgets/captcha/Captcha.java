/*
 * Combines a puzzle picture and a drag bar into a slider captcha with success and failure panels.
 * Dragging the PicSeekBar moves the piece in PictureVerifyView through move(). Releasing after a
 * user drag calls loose(), which checks the offset with the server and answers through
 * PictureVerifyView.Callback. Captcha then shows the matching panel, taking its text from the
 * optional CaptchaListener or, when that returns null, from a default string. failCount counts
 * failures since the last reset(true) and is compared with maxFailedCount to choose between
 * onFailed and onMaxFailed.
 */
package com.online.aiyi.widgets.captcha;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.aiyi.R;

public class Captcha extends LinearLayout {

    public static final int MODE_BAR = 1;
    public static final int MODE_NONBAR = 2;
    /**
     * 最大失败次数
     */
    private int maxFailedCount;
    private boolean isDown;
    /**
     * 是否响应用户拖动
     */
    private boolean isResponse;
    /**
     * 旧的标志位
     */
    private int oldSign;
    /**
     * 容器
     */
    private View accessSuccess;
    private View accessFailed;
    private TextView accessText;
    private TextView accessFailedText;

    /**
     * 失败次数
     */
    private int failCount;

    private CaptchaListener mListener;

    private PictureVerifyView verifyView;

    private PicSeekBar seekBar;


    public @interface Mode {

    }

    /**
     * Unlike the other constructors this one does not call init(), so the child views stay null
     * and maxFailedCount stays 0.
     */
    public Captcha(@NonNull Context context) {
        super(context);
    }

    public Captcha(@NonNull Context context, @Nullable AttributeSet attrs) {this(context, attrs, 0);}

    public Captcha(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Captcha);
        // Reads the styleable attribute at index 1 as the failure limit, 3 when unset; recycle()
        // must follow so the TypedArray goes back to the pool.
        maxFailedCount = typedArray.getInteger(1, 3);
        typedArray.recycle();
        init();
    }


    /**
     * Must run before any callback can fire: it inflates the layout with this view as parent,
     * looks up the child views the listeners below use, and wires the verify view's result
     * callback and the seek bar's listener.
     */
    private void init() {

        //加载布局和获取实例
        View root = LayoutInflater.from(getContext()).inflate(R.layout.container, this, true);
        verifyView = root.findViewById(R.id.verifyView);
        seekBar = root.findViewById(R.id.seek_bar);
        accessSuccess = root.findViewById(R.id.accessRight);
        accessFailed = root.findViewById(R.id.accessFailed);
        accessText = root.findViewById(R.id.accessText);
        accessFailedText = root.findViewById(R.id.accessFailedText);


        //设置验证码回调事件等
        verifyView.callback(new PictureVerifyView.Callback() {
            @Override
            public void onSuccess(long time, String vhash, String vcode) {
                // With no listener the success text keeps its previous value and only the panel
                // visibility changes.
                if (mListener != null) {
                    String message = mListener.onSuccess(time, vhash, vcode);
                    if (message != null) {
                        //更新消息
                        accessText.setText(message);
                    } else {
                        //设置默认文案
                        accessText.setText(String.format(getResources().getString(R.string.verify_access), time));
                    }
                }
                //显示成功view，关闭失败view
                accessSuccess.setVisibility(View.VISIBLE);
                accessFailed.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                // Resetting the bar goes through invalidateProgress(false), so onProgressChanged
                // sees fromUser false and clears isResponse; verifyView.reset() also requests a
                // fresh puzzle.
                seekBar.setProgress(0);
                verifyView.reset();
                oldSign = 0;
                failCount = failCount + 1;
                accessFailed.setVisibility(View.VISIBLE);
                accessSuccess.setVisibility(View.GONE);
                String message;
                if (mListener != null) {
                    // Only an exact match picks onMaxFailed: with a limit of 3, failures 1 and 2
                    // call onFailed(1) and onFailed(2), the third calls onMaxFailed(), and a
                    // fourth calls onFailed(4); failCount is cleared only by reset(true).
                    if (failCount == maxFailedCount) {
                        message = mListener.onMaxFailed();
                        if (message != null) {
                            accessFailedText.setText(message);
                        } else {
                            accessFailedText.setText(getResources().getString(R.string.verify_failed));
                        }
                    } else {
                        message = mListener.onFailed(failCount);
                        if (message != null) {
                            accessFailedText.setText(message);
                        } else {
                            accessFailedText.setText(getResources().getString(R.string.verify_failed));
                        }
                    }
                }
            }
        });


        
        seekBar.setOnSeekBarChangeListener(new PicSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PicSeekBar seekBar, int progress, boolean fromUser) {
                // isResponse records whether the latest progress change came from a drag, so a
                // programmatic setProgress, such as the reset to 0 after a failure, disarms
                // submission until the user drags again.
                if (fromUser) {
                    isResponse = true;
                    verifyView.move(progress);
                } else {
                    isResponse = false;
                }
            }

            @Override
            public void onStartTrackingTouch(PicSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(PicSeekBar seekBar) {
                // A press and release with no movement after a reset does not submit, because
                // isResponse is still false.
                if (isResponse) {
                    verifyView.loose(seekBar.getProgress());
                }
            }
        });
    }


    private void startRefresh(View view) {
        // Spins the given view one full turn in 500 ms, then reloads the puzzle with reset(false),
        // which keeps failCount.
        view.animate().rotationBy(360).setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        reset(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }


    public void setCaptchaListener(CaptchaListener listener) {
        mListener = listener;
    }

    /**
     * If set at or below the current failCount, onMaxFailed is not reached again until reset(true)
     * clears the count.
     */
    public void setMaxFailedCount(int maxFailedCount) {
        this.maxFailedCount = maxFailedCount;
    }

    public int getMaxFailedCount() {
        return this.maxFailedCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Hides both panels, returns the piece and the bar to 0 and fetches a new puzzle; isNew true
     * starts a fresh round by clearing failCount, while false keeps the count and re-enables touch
     * on the verify view.
     */
    public void reset(boolean isNew) {
        hideText();
        verifyView.reset();
        seekBar.setProgress(0);

        if (isNew) {
            failCount = 0;
        } else {
            verifyView.setTouchEnable(true);
        }

    }


    public void hideText() {
        accessFailed.setVisibility(View.GONE);
        accessSuccess.setVisibility(View.GONE);
    }

    /**
     * 滑动验证功能回调接口
     */
    public interface CaptchaListener {
        /**
         * 当验证成功时调用
         *
         * @param time 验证花费的时间
         * @return 返回一个字符串用以提示用户验证成功，返回null时显示默认文案
         */
        String onSuccess(long time, String vhash, String vcode);

        /**
         * 当验证失败时调用
         *
         * @param count 验证失败的次数
         * @return 返回一个字符串用以显示，返回null时显示默认文案
         */
        String onFailed(int count);

        /**
         * 当失败次数达到最大验证次数时调用
         *
         * @return 返回一个字符串显示给用户，返回null时显示默认文案
         */
        String onMaxFailed();
    }




}
