// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), the rest of the library
// beside the app's own recycler/ file: the pull-to-refresh base widget.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout: a spinner header, the refreshable view T (which takes the children given in a
 * layout file), and a spinner footer. Pulling T down at its start (Mode PULL_FROM_START / BOTH) or up
 * at its end (PULL_FROM_END / BOTH) past the spinner's height starts a refresh: the spinner shows and
 * OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh is called. setRefreshing() does the same
 * from code, from the start unless the mode is PULL_FROM_END. The spinner shows until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float DRAG_RATE = 0.5f;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mSpinnerSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /** True for a pull from the start, false for one from the end. */
    private boolean mFromStart;
    private int mOffset;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSpinnerSize = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newSpinner(context);
        mFooter = newSpinner(context);
        mRefreshableView = createRefreshableView(context, attrs);
        LayoutParams spinnerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerSize);
        super.addView(mHeader, -1, spinnerParams);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerSize));
    }

    private static ProgressBar newSpinner(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        return spinner;
    }

    /** Makes the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T is scrolled to its start, so a pull-down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when T is scrolled to its end, so a pull-up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children from a layout file go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the spinner and, if no refresh is running yet, calls the listener. */
    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        startRefreshing(mMode != Mode.PULL_FROM_END);
    }

    public final void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        animateOffsetTo(0);
    }

    private void startRefreshing(final boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        animateOffsetTo(0);
        // Called after the current call returns, as the library does once its scroll-in ends.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null || !mRefreshing) {
                    return;
                }
                if (fromStart) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    // ------------------------------------------------------------------ drag

    private void setOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean canPull(boolean fromStart) {
        if (mRefreshing || !isEnabled()) {
            return false;
        }
        return fromStart ? mMode.permitsPullFromStart() && isReadyForPullStart()
                : mMode.permitsPullFromEnd() && isReadyForPullEnd();
    }

    private void tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if ((dy > mTouchSlop && canPull(true)) || (dy < -mTouchSlop && canPull(false))) {
            mDragging = true;
            mFromStart = dy > 0;
            mLastY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return canPull(true) || canPull(false);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                    return true;
                }
                int offset = (int) (mOffset + (ev.getY() - mLastY) * DRAG_RATE);
                mLastY = ev.getY();
                setOffset(mFromStart ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (Math.abs(mOffset) >= mSpinnerSize) {
                    startRefreshing(mFromStart);
                } else {
                    animateOffsetTo(0);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
