package com.online.aiyi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.online.aiyi.R;

/**
 * Show/hide toggle for a password field, drawn as an eye that is struck through while the
 * password is hidden. It starts hidden. Each click flips the state before the click listener
 * runs, so the listener reads the new state from isHided().
 */
public class ShowOrHideBTN extends View {

    private boolean mHided = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mEyePath = new Path();
    private final int mDefaultSize;

    public ShowOrHideBTN(Context context) {
        this(context, null);
    }

    public ShowOrHideBTN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowOrHideBTN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDefaultSize = Math.round(24 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_grey_999999));
        setClickable(true);
    }

    /**
     * True while the password is to be masked.
     */
    public boolean isHided() {
        return mHided;
    }

    @Override
    public boolean performClick() {
        mHided = !mHided;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - mPaint.getStrokeWidth();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float half = size / 2;

        // Eye outline: two curves meeting at the corners, then the pupil.
        mEyePath.reset();
        mEyePath.moveTo(cx - half, cy);
        mEyePath.quadTo(cx, cy - half * 1.1f, cx + half, cy);
        mEyePath.quadTo(cx, cy + half * 1.1f, cx - half, cy);
        mEyePath.close();
        canvas.drawPath(mEyePath, mPaint);
        canvas.drawCircle(cx, cy, half / 4, mPaint);

        if (mHided) {
            canvas.drawLine(cx - half * 0.8f, cy + half * 0.8f, cx + half * 0.8f, cy - half * 0.8f, mPaint);
        }
    }
}
