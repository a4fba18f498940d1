/*
 * Draws a fixed hint string centred over a standard SeekBar, after the bar's own drawing, using a
 * paint configured once in the constructor.
 */
package com.online.aiyi.widgets.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.online.aiyi.R;
import com.online.aiyi.util.CommUtil;

class TextSeekBar extends AppCompatSeekBar {
    private Paint textPaint;  // 文本画笔

    /**
     * All constructors delegate to the three-argument one, which creates textPaint for onDraw().
     */
    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 设置字体大小
        textPaint.setTextSize(CommUtil.dip2px(context, 14));
        textPaint.setAntiAlias(true);  // 设置抗锯齿

        // 设置颜色
        textPaint.setColor(this.getResources().getColor(R.color.rv_text_title));
        // 调整滑块偏移
        setThumbOffset(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算文本的中心位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;// 为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;// 为基线到字体下边框的距离
        // 文本在其竖直方向中心的Y坐标
        int baseLineY = (int) (getHeight() / 2 - top / 2 - bottom / 2);

        // With CENTER alignment the x coordinate marks the middle of the text, so half the width
        // centres it horizontally.
        canvas.drawText("向右滑动滑块完成拼图", getWidth() / 2, baseLineY, textPaint);
    }
}
