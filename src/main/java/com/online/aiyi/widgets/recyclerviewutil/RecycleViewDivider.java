/*
 * Paints a solid line after every item of a linear RecyclerView. getItemOffsets reserves the
 * line's thickness below each item for a vertical list, or to its right otherwise, and onDraw
 * fills that gap for each attached child with the one Paint set up in the constructor. Any
 * orientation value other than LinearLayoutManager.VERTICAL takes the horizontal path.
 */
package com.online.aiyi.widgets.recyclerviewutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid-colour divider for a list laid out by a LinearLayoutManager. orientation is the list's
 * orientation: a VERTICAL list gets a line of the given height under each item, a HORIZONTAL list
 * a line of that width to the right of each item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    /**
     * Line thickness in pixels; for a horizontal list it is the line's width.
     */
    private final int mDividerHeight;
    private final Paint mPaint;

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mDividerHeight = height;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The offset is added after every item, the last one included, so the list ends with a
            // line too.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * onDraw runs before the children are drawn, so an item that overlaps the gap covers the line.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margin and translation are added so the line sits just under the item's laid-out box
            // and follows it while it is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
        }
    }
}
