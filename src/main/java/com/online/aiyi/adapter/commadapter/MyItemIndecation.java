/*
 * Separates RecyclerView rows with coloured bars whose thickness comes from a dimension resource.
 * getItemOffsets reserves that many pixels above each row. onDraw paints a bar of the same height
 * starting at each visible child's bottom edge, spanning the list's width inside its horizontal
 * padding. onDraw runs before the children are drawn, so rows paint over any part of a bar they
 * overlap.
 */
package com.online.aiyi.adapter.commadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.R;

public class MyItemIndecation extends RecyclerView.ItemDecoration {

    int dividerHeight;
    Paint paint;

    public MyItemIndecation(Context context) {
        //分割线高度
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.mainfragment_rv_itemdivider);
        //分割线颜色
        paint = new Paint();
        // Context.getColor exists only from API 23, so older devices use a fixed colour string
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            paint.setColor(context.getColor(R.color.colorAccent));

        }else{
           paint.setColor(Color.parseColor("#FF4081"));
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = dividerHeight;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so bars are drawn just for the rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view1 = parent.getChildAt(i);
            c.drawRect(left, view1.getBottom(), right, view1.getBottom() + dividerHeight, paint);
        }
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }


}
