/*
 * Draws a circular progress indicator: onDraw strokes a full grey ring, then an orange arc from
 * twelve o'clock clockwise whose sweep is the current percent of 360 degrees. setCurrentPercent
 * stores the value and invalidates, so the arc changes on the next draw; onMeasure asks for a 40dp
 * square unless the parent fixes the size.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.online.aiyi.R;

/**
 * Progress ring: a grey full circle with an arc over it that runs clockwise from the top, covering
 * the current percent of the circle.
 */
public class PercentCircle extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCurrentPercent;
    /**
     * Preferred width and height in pixels: 40dp times the screen density, e.g. 80 px at density
     * 2.
     */
    private final int mDefaultSize;

    public PercentCircle(Context context) {
        this(context, null);
    }

    public PercentCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDefaultSize = Math.round(40 * density);
        float strokeWidth = 3 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.item_divider_E8E8E8));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends that reach half a stroke width past its start and
        // end angles.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.top_bar_orange));
    }

    /**
     * Sets the progress, 0 to 100, and redraws.
     */
    public void setCurrentPercent(int percent) {
        mCurrentPercent = percent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's edge, so the radius gives up half a stroke to keep
        // the whole ring inside the padded box: an 80 px square with a 6 px stroke gives radius
        // 37.
        float radius = Math.min(width, height) / 2f - half;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mOval, mRingPaint);
        // The sweep is 360 * percent / 100 in floats, so 25 gives 90 degrees, ending at three
        // o'clock, and 33 gives 118.8.
        canvas.drawArc(mOval, -90, 360f * mCurrentPercent / 100, false, mProgressPaint);
    }
}
