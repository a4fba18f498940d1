/*
 * Stores the stroke as a growing flat array of board fractions and, on each draw, scales every
 * point to the board's pixels and rebuilds the whole path from scratch.
 */
package com.netease.nim.chatroom.lib.education.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;

/**
 * A free-hand line through its points, smoothed with quadratic curves.
 */
public class MyPath extends Action {

    private float[] points = new float[64];
    private int count = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyPath() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onMove(float x, float y) {
        // Count and length stay even, so this fires only when the array is full; for example, the
        // 33rd point grows 64 floats to 128.
        if (count + 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[count++] = x;
        points[count++] = y;
    }

    @Override
    public float[] getPoints() {
        // Returns a trimmed copy, so senders get exactly count values and cannot change the
        // stroke.
        return Arrays.copyOf(points, count);
    }

    @Override
    public void onDraw(Canvas canvas, int width, int height, float density) {
        if (count < 2) {
            return;
        }
        paint.setColor(color);
        // Converts the pen width from dp to pixels; for example, 3 dp at density 2 gives 6 px.
        paint.setStrokeWidth(size * density);
        path.reset();
        float lastX = points[0] * width;
        float lastY = points[1] * height;
        path.moveTo(lastX, lastY);
        if (count == 2) {
            // A tap: a dot.
            path.lineTo(lastX + 0.1f, lastY);
        }
        for (int i = 2; i < count; i += 2) {
            float x = points[i] * width;
            float y = points[i + 1] * height;
            // Each recorded point is a control point, and the curve stops at the midpoint to the
            // next one; for example, pixels (0,0),(10,0),(10,10) give quadTo(0,0,5,0), then
            // quadTo(10,0,10,5), then the final lineTo to (10,10).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, paint);
    }
}
