// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a pull-to-refresh / load-more layout
// that wraps its content child, with a spinner as header and footer.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The first child that is not the built-in header/footer spinner is the content; every such child is
 * laid out over the whole layout, minus its margins. Dragging down when the content is at its top
 * (pull-down) or up when it is at its bottom (pull-up) moves the content; releasing past the spinner's
 * height starts a refresh or load-more and calls the listener, and the layout stays open until
 * finishRefresh / finishLoadMore. With auto load-more on, scrolling the content to its bottom starts a
 * load-more by itself. Load-more is off until a load-more listener is set or setEnableLoadMore(true).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_DURATION = 250;
    private static final float DRAG_RATE = 0.5f;

    /**
     * Header and footer are fixed spinners here, and every other child is laid out as content,
     * unlike SmartRefreshLayout, which takes a RefreshHeader or RefreshFooter set in code or found
     * among its XML children.
     */
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mSpinnerSize;
    private final int mTouchSlop;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Current content offset in pixels: positive shows the header, negative the footer. */
    private int mOffset;
    private ValueAnimator mAnimator;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSpinnerSize = (int) (40 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        mHeader.setIndeterminate(true);
        mHeader.setVisibility(GONE);
        mFooter = new ProgressBar(context);
        mFooter.setIndeterminate(true);
        mFooter.setVisibility(GONE);
        addView(mHeader, new LayoutParams(mSpinnerSize, mSpinnerSize));
        addView(mFooter, new LayoutParams(mSpinnerSize, mSpinnerSize));
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Closes the header if a refresh is under way; success only matters for a header's text. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Closes at once, whereas SmartRefreshLayout first lets the header show its finished state
        // for a moment before it closes.
        if (mState == RefreshState.Refreshing || mState == RefreshState.PullDownToRefresh) {
            setState(RefreshState.RefreshFinish);
            animateOffsetTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Closes the footer if a load-more is under way. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading || mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.LoadFinish);
            animateOffsetTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ------------------------------------------------------------------ state

    private void setState(RefreshState state) {
        mState = state;
        mHeader.setVisibility(state.isHeader ? VISIBLE : GONE);
        mFooter.setVisibility(state.isFooter ? VISIBLE : GONE);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateOffsetTo(mSpinnerSize, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateOffsetTo(-mSpinnerSize, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        View content = getContent();
        if (content == null || !mEnableAutoLoadMore || !mEnableLoadMore || mState != RefreshState.None
                || mDragging || mLoadMoreListener == null) {
            return;
        }
        // Only a content that was scrolled and now sits at its bottom loads more by itself.
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ------------------------------------------------------------------ offset

    private void setOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endState != null) {
                    setState(endState);
                }
            }
        });
        mAnimator.start();
    }

    // ------------------------------------------------------------------ touch

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown(View content) {
        return mEnableRefresh && mState == RefreshState.None && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return mEnableLoadMore && mState == RefreshState.None && !content.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the slop in a direction the content allows. */
    private void tryStartDrag(MotionEvent ev, View content) {
        float dy = ev.getY() - mDownY;
        if ((dy > mTouchSlop && canPullDown(content)) || (dy < -mTouchSlop && canPullUp(content))) {
            mDragging = true;
            mLastY = ev.getY();
            setState(dy > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
        }
    }

    /**
     * Pulls come only from intercepted touches here, unlike SmartRefreshLayout, which also takes
     * part in nested scrolling, so a nested scrolling child can pull it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev, content);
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
        View content = getContent();
        if (content == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the content did not take the touch (e.g. a short, still view):
                // keep the gesture if a pull is possible.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return canPullDown(content) || canPullUp(content);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev, content);
                    return true;
                }
                // The offset follows the finger at a fixed rate with no limit here, whereas
                // SmartRefreshLayout slows the pull once it passes the header height and caps how
                // far it goes.
                int offset = (int) (mOffset + (ev.getY() - mLastY) * DRAG_RATE);
                mLastY = ev.getY();
                // A pull-down never goes above zero and a pull-up never below it.
                offset = mState.isHeader ? Math.max(0, offset) : Math.min(0, offset);
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (mState == RefreshState.PullDownToRefresh && mOffset >= mSpinnerSize) {
                    startRefresh();
                } else if (mState == RefreshState.PullUpToLoad && -mOffset >= mSpinnerSize) {
                    startLoadMore();
                } else {
                    animateOffsetTo(0, RefreshState.None);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (child == mHeader) {
                // Sits just above the top edge and comes into view as the content moves down.
                int left = (width - cw) / 2;
                child.layout(left, -ch, left + cw, 0);
            } else if (child == mFooter) {
                int left = (width - cw) / 2;
                child.layout(left, height, left + cw, height + ch);
            } else if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + cw, top + ch);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Only size and margins are read here, not SmartRefreshLayout's own child attributes for
     * background color and spinner style.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
