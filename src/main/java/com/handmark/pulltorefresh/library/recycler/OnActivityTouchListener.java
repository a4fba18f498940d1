/*
 * Declares a single callback that receives a MotionEvent for the implementer to read its touch
 * coordinates.
 */
package com.handmark.pulltorefresh.library.recycler;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    public void getTouchCoordinates(MotionEvent ev);
}
