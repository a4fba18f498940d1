/*
 * Sits on a RecyclerView's touch stream and sorts each gesture into a tap, a horizontal swipe or
 * nothing. onInterceptTouchEvent sees every event first: startGesture records the row under the
 * finger on DOWN, MOVE decides whether a swipe starts, and UP hands taps to handleTap. Once a
 * swipe is claimed, onTouchEvent drags the row's foreground and on release snaps it open or shut,
 * recording the open row in mOpenedRow and mOpenedForeground, which closeVisibleBG clears.
 * setSwipeable must be called for swiping to happen, and taps only reach listeners that were set.
 */
package com.online.aiyi.widgets.recyclerviewutil;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Row taps and swipe-to-reveal options for a RecyclerView. Each row holds a foreground view over a
 * background view; swiping the foreground left uncovers the background, whose option views then
 * take taps. Only one row is open at a time; a touch anywhere else, or scrolling, closes it.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final int mTouchSlop;
    private final long mAnimDuration;

    private OnRowClickListener mRowClickListener;
    private final List<Integer> mOptionViewIds = new ArrayList<>();
    private boolean mSwipeable;
    private int mForegroundId;
    private int mBackgroundId;
    private OnSwipeOptionsClickListener mSwipeOptionsClickListener;

    // The gesture in progress.
    private float mDownX, mDownY;
    private View mTouchedRow;
    /**
     * Adapter position of the row at DOWN, NO_POSITION when the finger landed on no row.
     */
    private int mTouchedPosition = RecyclerView.NO_POSITION;
    private View mTouchedForeground;
    /**
     * Background width read at DOWN; it bounds the drag, and zero disables swiping for that
     * gesture.
     */
    private int mBackgroundWidth;
    /**
     * Foreground offset at DOWN, so dragging an open row continues from its open position instead
     * of jumping.
     */
    private float mStartTranslation;
    private boolean mIsTap;
    private boolean mIsSwiping;
    /**
     * Set when DOWN only closed another row; the rest of that gesture is then ignored.
     */
    private boolean mSwallowGesture;

    // The row whose background is uncovered, if any.
    private View mOpenedRow;
    private View mOpenedForeground;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        mAnimDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // An open row is closed before the list scrolls, so its recycled view never keeps the
        // offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    closeVisibleBG();
                }
            }
        });
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        mRowClickListener = listener;
        return this;
    }

    /**
     * Ids of the views inside the background that report taps to OnSwipeOptionsClickListener.
     */
    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        // Each call replaces the previous ids.
        mOptionViewIds.clear();
        for (int id : viewIds) {
            mOptionViewIds.add(id);
        }
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mSwipeable = true;
        mForegroundId = foregroundId;
        mBackgroundId = backgroundId;
        mSwipeOptionsClickListener = listener;
        return this;
    }

    /**
     * Slides the open row's foreground back over its background.
     */
    public void closeVisibleBG() {
        if (mOpenedForeground != null) {
            mOpenedForeground.animate().translationX(0).setDuration(mAnimDuration).start();
        }
        mOpenedForeground = null;
        mOpenedRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(rv, e);
                // Returning true here routes the rest of the gesture to onTouchEvent, which drops
                // it through mSwallowGesture, so the touched row is neither tapped nor swiped.
                if (mOpenedRow != null && mTouchedRow != mOpenedRow) {
                    // A touch outside the open row only closes it.
                    closeVisibleBG();
                    mSwallowGesture = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mIsTap = false;
                }
                // A swipe needs horizontal travel beyond the slop that also exceeds vertical
                // travel: with slop 8, dx -20 and dy 5 start a swipe, while dx -20 and dy 25 leave
                // the event to the list's scrolling.
                if (mSwipeable && mTouchedForeground != null && mBackgroundWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSwiping = true;
                    if (rv.getParent() != null) {
                        // Keeps enclosing scrollable parents from taking the gesture while the row
                        // is dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
                // A tap is an UP whose finger never left the slop square and whose DOWN was on a
                // row.
                if (mIsTap && mTouchedPosition != RecyclerView.NO_POSITION) {
                    handleTap(e);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mSwallowGesture) {
            return;
        }
        if (!mIsSwiping || mTouchedForeground == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float translation = mStartTranslation + e.getX() - mDownX;
                // The offset is clamped between minus the background width and zero: with a 200 px
                // background, dx -250 from closed gives -200, and dx +50 from open gives -150.
                translation = Math.max(-mBackgroundWidth, Math.min(0, translation));
                mTouchedForeground.setTranslationX(translation);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released past half the background width, the row stays open; otherwise it closes.
                if (mTouchedForeground.getTranslationX() < -mBackgroundWidth / 2f) {
                    // With a 200 px background, a release at -120 snaps open to -200, and one at
                    // -80 snaps shut.
                    mTouchedForeground.animate().translationX(-mBackgroundWidth).setDuration(mAnimDuration).start();
                    mOpenedRow = mTouchedRow;
                    mOpenedForeground = mTouchedForeground;
                } else {
                    mTouchedForeground.animate().translationX(0).setDuration(mAnimDuration).start();
                    // Only a row that was the open one is forgotten; a DOWN on another row has
                    // already closed any other open row.
                    if (mOpenedRow == mTouchedRow) {
                        mOpenedRow = null;
                        mOpenedForeground = null;
                    }
                }
                mIsSwiping = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void startGesture(RecyclerView rv, MotionEvent e) {
        mDownX = e.getX();
        mDownY = e.getY();
        mIsTap = true;
        mIsSwiping = false;
        mSwallowGesture = false;
        mTouchedRow = rv.findChildViewUnder(e.getX(), e.getY());
        // The position is looked up now, so a tap reports the row that was under the finger at
        // DOWN.
        mTouchedPosition = mTouchedRow == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(mTouchedRow);
        mTouchedForeground = null;
        mBackgroundWidth = 0;
        mStartTranslation = 0;
        if (mSwipeable && mTouchedRow != null) {
            mTouchedForeground = mTouchedRow.findViewById(mForegroundId);
            View background = mTouchedRow.findViewById(mBackgroundId);
            // A missing or not yet laid-out background reads as 0 width.
            mBackgroundWidth = background == null ? 0 : background.getWidth();
            if (mTouchedForeground != null) {
                mStartTranslation = mTouchedForeground.getTranslationX();
            }
        }
    }

    private void handleTap(MotionEvent e) {
        if (mOpenedRow != null && mTouchedRow == mOpenedRow) {
            // On an open row a tap either hits one of its option views or just closes the row.
            int position = mTouchedPosition;
            for (int id : mOptionViewIds) {
                View option = mOpenedRow.findViewById(id);
                // Options are tried in the order given, only visible ones count, and the first hit
                // wins; the row is closed before the listener hears of it.
                if (option != null && option.getVisibility() == View.VISIBLE && isHit(option, e)) {
                    closeVisibleBG();
                    if (mSwipeOptionsClickListener != null) {
                        mSwipeOptionsClickListener.onSwipeOptionClicked(id, position);
                    }
                    return;
                }
            }
            closeVisibleBG();
        } else if (mRowClickListener != null) {
            // A tap on a row that is not open goes to the row listener with the position taken at
            // DOWN.
            mRowClickListener.onRowClicked(mTouchedPosition);
        }
    }

    private boolean isHit(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = e.getRawX();
        float y = e.getRawY();
        // Both sides are in screen pixels, and the right and bottom edges are exclusive, so a
        // 100x80 view at (300,500) takes x from 300 to 399 and y from 500 to 579.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
