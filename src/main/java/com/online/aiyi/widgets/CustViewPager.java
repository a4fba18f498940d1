/*
 * A ViewPager whose swipe paging can be switched off at runtime through setScorlable. Paging
 * starts enabled.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustViewPager extends ViewPager {
    boolean scorllable = true;

    public CustViewPager(@NonNull Context context) {
        super(context);
    }

    public CustViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScorlable(boolean scorllable) {
        this.scorllable = scorllable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, the pager neither intercepts nor consumes touches. The touches
        // then pass to its children or up to its parents instead of turning pages.
        if (scorllable)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scorllable)
            return super.onTouchEvent(ev);
        else
            return false;
    }
}
