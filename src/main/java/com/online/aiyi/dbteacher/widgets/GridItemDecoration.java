/*
 * Splits a fixed gap across grid columns so every item keeps the same width. With includeEdge, the
 * outer edges and the first row also get the full gap; without it, only the gaps between items do.
 */
package com.online.aiyi.dbteacher.widgets;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {



    protected int mSpace = 10;

    private boolean mIncludeEdge = true;

    public GridItemDecoration(int space) {
        this.mSpace = space;
    }

    public GridItemDecoration(int space, boolean includeEdge) {
        this.mSpace = space;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes a GridLayoutManager and one span per item; any other manager fails this cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildLayoutPosition(view);
        int column = position % spanCount;//项目列号
        if (mIncludeEdge) {
            // Example with space 10 and 3 columns: lefts are 10, 7, 4 and rights are 3, 6, 10.
            // Each inner gap is 3+7 or 6+4 = 10, and both outer edges get 10.
            outRect.left = mSpace - column * mSpace / spanCount;
            outRect.right = (column + 1) * mSpace / spanCount;
            if (position < spanCount) {
                outRect.top = mSpace;
            }
            outRect.bottom = mSpace;
        } else {
            // The same 10 over 3 columns gives lefts 0, 3, 6 and rights 7, 4, 0. Inner gaps are
            // 10, outer edges get nothing, and top spacing starts from the second row.
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = mSpace;
            }
        }
    }
}
