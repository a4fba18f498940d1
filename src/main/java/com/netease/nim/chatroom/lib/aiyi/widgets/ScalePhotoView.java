package com.netease.nim.chatroom.lib.aiyi.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * The whiteboard's background picture. Besides the user's own zooming, the teacher's side can set
 * how the picture is shown (command 106: scale and position), so both boards show the same part.
 */
public class ScalePhotoView extends PhotoView {

    public ScalePhotoView(Context context) {
        super(context);
    }

    public ScalePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at the given zoom with its top-left corner at (left, top), where left and
     * top are fractions of the board, whose size here is w x h pixels. For example scale 2, left
     * -0.5 and top -0.25 on a 1000 x 900 board put the corner at (-500, -225).
     */
    public void setComandDisplay(float scale, float left, float top, boolean animate, int w, int h) {
        RectF shown = getDisplayRect();
        float k = scale / getScale();
        if (animate && shown != null && k != 1f) {
            // Zoom about the one point that takes the corner from where it is now to
            // (left * w, top * h), so the animation itself ends at the commanded position.
            setScale(scale, (left * w - k * shown.left) / (1f - k), (top * h - k * shown.top) / (1f - k), true);
            return;
        }
        setScale(scale, animate);
        shown = getDisplayRect();
        if (shown == null) {
            return;
        }
        Matrix matrix = new Matrix();
        getSuppMatrix(matrix);
        matrix.postTranslate(left * w - shown.left, top * h - shown.top);
        setSuppMatrix(matrix);
    }
}
