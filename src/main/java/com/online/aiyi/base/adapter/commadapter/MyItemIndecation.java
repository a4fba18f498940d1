/*
 * Item decoration that leaves a gap of a fixed dimension above every row and paints a bar of the
 * same height under every visible child. The bar colour comes from the app's accent colour on
 * Android M and later, and from a fixed colour literal on older versions.
 */
package com.online.aiyi.base.adapter.commadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.R;

public class MyItemIndecation extends RecyclerView.ItemDecoration {

    int divider ;
    Paint mPaint;

    public MyItemIndecation(Context ctx){
        divider =  ctx.getResources().getDimensionPixelSize(R.dimen.mainfragment_rv_itemdivider);
        mPaint = new Paint();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            mPaint.setColor(ctx.getResources().getColor(R.color.colorAccent));
        }else{
            mPaint.setColor(Color.parseColor("#FF4081"));
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the top offset is set, so every row, the first included, is pushed down by divider
        // pixels.
        outRect.top = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        // The right edge is the full width minus the right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for(int i = 0;i<parent.getChildCount();i++){

            View child = parent.getChildAt(i);
            // Each bar runs from a child's bottom down divider pixels, filling the gap reserved
            // above the next row; onDraw paints before the children, so rows drawn over a bar hide
            // any overlap.
            c.drawRect(left,child.getBottom(),right,child.getBottom()+divider,mPaint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }


}
