/*
 * Shows a server-issued sliding puzzle, a background image and a piece image, and checks where the
 * user drops the piece. Attaching to a window calls reset(), which returns the piece to the left
 * and requests a new PicCodeBean; the answer sizes and fills both ImageViews and is kept for
 * checking. move() positions the piece from a 0 to 100 progress, and loose() turns that progress
 * into an offset in the server image's pixels and sends it with the vhash. Results reach the
 * Callback: onSuccess with elapsed time, hash and code, or onFailed when a request fails or no
 * puzzle is loaded.
 */
package com.online.aiyi.widgets.captcha;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.online.aiyi.R;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.PicCodeBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

/**
 * 图片验证类
 */
public class PictureVerifyView extends LinearLayout {
    private final static int STATE_IDEL = 0x0004;
    private final static int STATE_DOWN = 0x0001;
    private final static int STATE_MOVE = 0x0002;
    private final static int STATE_LOOSEN = 0x0003;
    private final static int STATE_ACCESS = 0x0005;
    private final static int STATE_UNSUCCESS = 0x0006;
    private final static int TOLERANCE = 10;

    private int mState = STATE_IDEL;

    /**
     * success() reports looseTime minus this value as the elapsed time.
     */
    private long startTouchTime;
    private long looseTime;

    private int blockSize = TOLERANCE * 5;
    private Callback callback;
    /**
     * Puzzle from the last successful request; checkAccess needs it and reports failure while it
     * is null.
     */
    private PicCodeBean mPicCodeBean;
    private ImageView mTotalView;
    private ImageView mPicView;
    private boolean mTouchEnable = true;

    /**
     * Receives the verification result; Captcha registers one through callback().
     */
    interface Callback {
        void onSuccess(long interTime, String vhash, String vcode);

        void onFailed();
    }

    public PictureVerifyView(Context context) {
        this(context, null);
    }

    public PictureVerifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawElements();
    }

    private void initDrawElements() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_picture_verify, this, true);
        mTotalView = root.findViewById(R.id.iv_total_img);
        mPicView = root.findViewById(R.id.iv_pic_img);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reset();
    }

    private void resetData() {
        RequestManager.getIntance().getPicVerifyCode(new BaseObserver<PicCodeBean>() {
            @Override
            public void onSuccess(PicCodeBean data) {
                // The zero checks guard the two divisions below; a null or degenerate answer
                // leaves the views and the previous bean as they were.
                if (data != null && data.getBgWidth() != 0 && data.getMarkHeight() != 0) {
                    // Height keeps the background's aspect ratio at the view's current width, e.g.
                    // width 600 and a 300×150 image give 600 * 150 / 300 = 300; the piece is made
                    // as tall and scaled to its own ratio, so a 50×150 mark becomes 50 * 300 / 150
                    // = 100 wide, all in integer division.
                    int totalHeight = mTotalView.getWidth() * data.getBgHeight() / data.getBgWidth();
                    mTotalView.setLayoutParams(new RelativeLayout.LayoutParams(mTotalView.getWidth(), totalHeight));
                    mPicView.setLayoutParams(new RelativeLayout.LayoutParams(data.getMarkWidth() * totalHeight / data.getMarkHeight(), totalHeight));
                    CommUtil.Log_e(mTotalView.getWidth() + " total " + totalHeight);
                    CommUtil.Log_e(data.getMarkWidth() * totalHeight / data.getMarkHeight() + " pic " + totalHeight);
                    // The context must be an Activity for this cast; images are not loaded into a
                    // finishing or destroyed activity, which Glide rejects.
                    if (!isDestroy((Activity) getContext())){
                        Glide.with(getContext()).load(data.getBg()).into(mTotalView);
                        Glide.with(getContext()).load(data.getMark()).into(mPicView);
                    }
                    // Stored even when image loading was skipped, so the check can still run.
                    mPicCodeBean = data;
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                unSuccess();
            }
        });
    }

    /**
     * isDestroyed() exists only from API 17, so older versions rely on isFinishing() alone.
     */
    public boolean isDestroy(Activity mActivity) {
        if (mActivity == null ||
                mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the timer for the elapsed time reported on success.
     */
    void down(int progress) {
        mState = STATE_DOWN;
        startTouchTime = System.currentTimeMillis();
    }

    void downByTouch(float x, float y) {
        mState = STATE_DOWN;
    }

    void move(int progress) {
        mState = STATE_MOVE;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPicView.getLayoutParams();
        // Maps progress onto the free width of the background, e.g. (600 − 100) * 50 / 100 = 250
        // px, the same fraction the seek bar covers of its own track.
        params.leftMargin = (mTotalView.getWidth() - mPicView.getWidth()) * progress / 100;
        mPicView.setLayoutParams(params);
    }

    void moveByTouch(float x, float y) {
        mState = STATE_MOVE;
    }

    /**
     * Stamps the end time before checkAccess so success() can compute the elapsed time.
     */
    void loose(int progress) {
        mState = STATE_LOOSEN;
        looseTime = System.currentTimeMillis();
        checkAccess(progress);
    }

    /**
     * Every reset is also a network request; the old bean stays in place until the new answer
     * arrives.
     */
    void reset() {
        mState = STATE_IDEL;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPicView.getLayoutParams();
        params.leftMargin = 0;
        mPicView.setLayoutParams(params);
        resetData();
    }

    void unSuccess() {
        mState = STATE_ACCESS;
        if (callback != null) {
            callback.onFailed();
        }
    }

    void success(String vhash, String vcode) {
        mState = STATE_ACCESS;
        if (callback != null) {
            callback.onSuccess(looseTime - startTouchTime, vhash, vcode);
        }
    }

    void callback(Callback callback) {
        this.callback = callback;
    }

    void setTouchEnable(boolean enable) {
        mTouchEnable = enable;
    }

    private void checkAccess(int progress) {
        if (mPicCodeBean != null) {
            // The answer is an offset in the server image's pixels, not the view's: a 300 px
            // background with a 50 px mark at progress 50 gives (300 − 50) * 50 / 100 = 125, sent
            // as "125".
            final String vcode = String.valueOf((mPicCodeBean.getBgWidth() - mPicCodeBean.getMarkWidth()) * progress / 100);
            CommUtil.Log_e(vcode);
            RequestManager.getIntance().verifyPicCode(mPicCodeBean.getVhash(), vcode, new BaseObserver<PicCodeBean>() {
                @Override
                public void onSuccess(PicCodeBean data) {
                    // The response body is ignored; the hash and code reported are the ones that
                    // were sent.
                    success(mPicCodeBean.getVhash(), vcode);
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    unSuccess();
                }
            });
        } else {
            unSuccess();
        }

    }


}
