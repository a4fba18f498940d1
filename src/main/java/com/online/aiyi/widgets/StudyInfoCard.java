/*
 * Draws a half-ring gauge for one of nine grade strings. initData turns the string into its
 * position in Level and redraws. onDraw lays a grey upper half-arc and, over it, a gradient arc
 * that grows by 20 degrees per grade. The bounds rectangle and the gradient are built once, on the
 * first draw, from the size the view had at that time.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.online.aiyi.util.CommUtil;

public class StudyInfoCard extends View {
    private RectF rectF;
    private Paint backPen;
    private Paint forkPen;
    private SweepGradient gradient;
    private String[] Level={"C-","C","C+","B-","B","B+","A-","A","A+"};

    /**
     * Stays -1 while no grade matches, which makes the filled arc zero degrees long.
     */
    private int index=-1;
    public StudyInfoCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        backPen=new Paint();
        backPen.setColor(Color.parseColor("#d8d8d8"));
        backPen.setStyle(Paint.Style.STROKE);
        backPen.setStrokeCap(Paint.Cap.ROUND);
        backPen.setStrokeJoin(Paint.Join.ROUND);
        backPen.setStrokeWidth(26);
        backPen.setAntiAlias(false);


        forkPen=new Paint();
        forkPen.setStyle(Paint.Style.STROKE);
        forkPen.setStrokeCap(Paint.Cap.ROUND);
        forkPen.setStrokeJoin(Paint.Join.ROUND);
        forkPen.setStrokeWidth(26);
        forkPen.setAntiAlias(false);
    }

    /**
     * 180按9级划分
     * @param level
     */
    public void initData(String level){
        index=-1;
        for (int i = 0; i < Level.length; i++) {
            if(TextUtils.equals(level,Level[i])){
                index=i;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(rectF==null){
            // The 13 px inset is half the 26 px stroke, so the stroke stays inside the view. Both
            // sides use the width, which gives a square whose upper half holds the arc.
            rectF=new RectF(13,13,getWidth() - 13,getWidth() - 13);

            CommUtil.Log_e(getHeight()+"  _ "+getWidth());
        }


        if(gradient==null){
            gradient = new SweepGradient(getWidth() / 2, getHeight() - (13 * 2),
                    new int[] { Color.parseColor("#FF901D"),Color.parseColor("#F75901"),Color.parseColor("#FF901D") }, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(-190, getWidth() / 2, getHeight() - (13 * 2));
            gradient.setLocalMatrix(matrix);
            forkPen.setShader(gradient);
        }

        canvas.drawArc(rectF, -180, 180, false, backPen);

        // The sweep is (index+1)*20: grade "B" at index 4 gives 100 degrees, and "A+" at index 8
        // fills the full 180.
        canvas.drawArc(rectF, -180, (index+1)*20, false, forkPen);
    }
}
