// Stand-in for WheelPicker (com.itheima.wheelpicker): a vertical wheel that shows a list and reports
// the item it stops on.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows seven rows with the selected item in the middle row (String.valueOf of each item). Dragging or
 * flinging turns the wheel; when it comes to rest it snaps to the nearest item, which becomes the
 * current item, and the listener hears of it if it changed. setSelectedItemPosition moves the wheel
 * without telling the listener. Curved draws rows smaller and fainter away from the middle; the
 * indicator draws lines around the middle row.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The row count is fixed at seven here, while the library's wheel lets the visible item count
     * be set, with seven as its default.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List data = new ArrayList();
    private int selectedPosition = 0;
    /** How far the wheel is turned, in pixels: position * item height when at rest. */
    private int offset = 0;
    private int itemTextSize;
    private int itemTextColor = Color.parseColor("#888888");
    private int selectedItemTextColor = Color.BLACK;
    private boolean indicator = false;
    private int indicatorColor = Color.parseColor("#EE3333");
    private boolean curved = false;
    private OnItemSelectedListener listener;

    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        itemTextSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = selectedPosition * itemHeight();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text size in pixels. */
    public void setItemTextSize(int size) {
        itemTextSize = size;
        offset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setCurved(boolean isCurved) {
        curved = isCurved;
        invalidate();
    }

    private int itemHeight() {
        return itemTextSize * 2;
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float halfSpan = itemHeight * (VISIBLE_ITEMS / 2 + 1);
        int nearest = Math.round(offset / (float) itemHeight);
        for (int i = 0; i < data.size(); i++) {
            float distance = i * itemHeight - offset;
            if (Math.abs(distance) > halfSpan) {
                continue;
            }
            float size = itemTextSize;
            int alpha = 255;
            // Curved mode here only shrinks and fades each row's text by its distance from the
            // middle, while the library's wheel rotates each row in 3D with a camera transform.
            if (curved) {
                double angle = distance / halfSpan * Math.PI / 2;
                size *= (float) (0.6 + 0.4 * Math.cos(angle));
                alpha = (int) (255 * (0.3 + 0.7 * Math.cos(angle)));
            }
            paint.setTextSize(size);
            paint.setColor(i == nearest ? selectedItemTextColor : itemTextColor);
            paint.setAlpha(alpha);
            float baseline = centerY + distance - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(Math.max(1, itemTextSize / 16f));
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, paint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is clamped, so turning stops at the first and last item; the
                    // library's wheel can also be set cyclic so that it wraps around, which this
                    // one cannot.
                    offset = Math.max(0, Math.min(maxOffset(), offset - (int) (event.getY() - lastY)));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    smoothScrollTo(Math.max(0, Math.min(data.size() - 1, selectedPosition + rows)) * itemHeight());
                } else {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                        // End the fling on a row.
                        int end = Math.round(scroller.getFinalY() / (float) itemHeight()) * itemHeight();
                        scroller.setFinalY(Math.max(0, Math.min(maxOffset(), end)));
                        runScroller();
                    } else {
                        snap();
                    }
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                snap();
                return true;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void snap() {
        smoothScrollTo(Math.round(offset / (float) itemHeight()) * itemHeight());
    }

    private void smoothScrollTo(int target) {
        scroller.startScroll(0, offset, 0, target - offset, 250);
        runScroller();
    }

    /** Runs the wheel's scroller one frame at a time, then settles on a row. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            settle();
        }
    };

    private void runScroller() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /** Snaps to the nearest row if between rows; once on a row, makes it the current item. */
    private void settle() {
        if (dragging || data.isEmpty()) {
            return;
        }
        int position = Math.round(offset / (float) itemHeight());
        if (offset != position * itemHeight()) {
            snap();
            return;
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
