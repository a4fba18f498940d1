package com.netease.nim.chatroom.lib.education.doodle.action;

import android.graphics.Canvas;

/**
 * One stroke on the board. Points are fractions of the board's width and height, so a stroke
 * lands at the same place on boards of any size. Subclasses need a public no-argument
 * constructor (SupportActionType creates them).
 */
public abstract class Action {

    protected int color;
    /** Pen width in dp. */
    protected float size;

    public void start(float x, float y, int color, float size) {
        this.color = color;
        this.size = size;
        onMove(x, y);
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    /** Adds a point to the stroke. */
    public abstract void onMove(float x, float y);

    /** The stroke's points so far: x0, y0, x1, y1, ... */
    public abstract float[] getPoints();

    /** Draws the stroke on a board of width x height pixels; density converts dp to pixels. */
    public abstract void onDraw(Canvas canvas, int width, int height, float density);
}
