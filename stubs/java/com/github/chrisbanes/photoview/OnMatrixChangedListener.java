// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): told when the shown image moves or zooms.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** rect is where the image now lies, in the view's coordinates. */
    void onMatrixChanged(RectF rect);
}
