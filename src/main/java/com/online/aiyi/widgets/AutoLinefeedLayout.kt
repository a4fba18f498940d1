/*
 * Places children left to right and wraps them onto new lines when a row runs out of width, with
 * configurable gaps between children and between lines. onMeasure measures every child. When a
 * dimension is not exact, it derives the width from a single-row sum and the height from a greedy
 * line-breaking pass. onLayout repeats the same line-breaking rule to position each child, and the
 * height pass also reports its result to heightChangeListener.
 */
package com.online.aiyi.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.online.aiyi.R
import kotlin.jvm.JvmOverloads

/**自动换行的ViewGroup，根据设置的间距自动换行*/

class AutoLinefeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**水平间距*/

    var horizontalSpacing = 0
    /**
     * Gap added between wrapped lines. Like horizontalSpacing, it is read from XML and clamped to
     * at least 0.
     */
    var verticalSpacing = 0
    /**
     * Called with the computed height every time getAutoLinefeedHeight runs, which happens only
     * when the height spec is not EXACTLY, possibly several times per layout.
     */
    var heightChangeListener: OnHeightChangeListener? = null


    init {
        // Attributes are read only when the view is inflated with attrs; instances built in code
        // keep 0 spacing until the properties are set.
        attrs?.run {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AutoLinefeedLayout)
            horizontalSpacing = array.getDimensionPixelOffset(R.styleable.AutoLinefeedLayout_horizontal_spacing, 0)
            verticalSpacing = array.getDimensionPixelOffset(R.styleable.AutoLinefeedLayout_vertical_spacing, 0)
            array.recycle()
            if (horizontalSpacing < 0) horizontalSpacing = 0
            if (verticalSpacing < 0) verticalSpacing = 0
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED width means no limit, so Int.MAX_VALUE lets every child fit on one row.
        val sizeWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)
        for (i in 0 until childCount) {
            // Children must be measured first, because both size helpers read measuredWidth and
            // measuredHeight.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        // An exact size is kept as given. Otherwise the computed size is passed as an exact
        // size.
        val widthSize = if (modeWidth == MeasureSpec.EXACTLY) {
            widthMeasureSpec
        } else {
            val w = getAutoLinefeedWidth(sizeWidth)
            MeasureSpec.makeMeasureSpec((w), MeasureSpec.EXACTLY)
        }
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = if (modeHeight == MeasureSpec.EXACTLY) {
            heightMeasureSpec
        } else {
            val h = getAutoLinefeedHeight(sizeWidth)
            MeasureSpec.makeMeasureSpec((h), MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthSize, heightSize)
    }

    /**获取宽度*/
    private fun getAutoLinefeedWidth(width: Int): Int {
        var w = paddingLeft + paddingRight
        val count = childCount
        for (i in 0 until count) {
            if (i > 0)
                w += horizontalSpacing
            val childAt = getChildAt(i)
            w += childAt.measuredWidth
            if (w >= width) {
                return width
            }
        }
        return w
    }

    /***获取高度测量值*/
    private fun getAutoLinefeedHeight(width: Int): Int {
        val lineMaxWidth = width - paddingLeft - paddingRight
        var lineWidth = lineMaxWidth
        var wrapHeight = paddingTop + paddingBottom
        var lineHeight = 0
        var perLineCount = 0
        val cCount = childCount
        for (i in 0 until cCount) {
            val childAt = getChildAt(i)
            var childWidth = childAt.measuredWidth
            val childHeight = childAt.measuredHeight
            //需要换行
            val needW = if (i == 0) childWidth else childWidth + horizontalSpacing
            // Every child after the first is tested with its spacing included against the width
            // left on the line.
            if (lineWidth < needW) {
                wrapHeight += lineHeight
                // The line gap is added only between lines, never above the first line.
                if (i > 0)
                    wrapHeight += verticalSpacing
                lineWidth = lineMaxWidth
                perLineCount = 0
                lineHeight = 0
            }

            //尝试添加子控件
            childWidth += if (perLineCount == 0) {
                0
            } else {
                horizontalSpacing
            }
            lineHeight = Math.max(lineHeight, childHeight)
            lineWidth -= childWidth
            perLineCount++
        }
        // The last line's height has not been added inside the loop, so it is added here.
        val result = wrapHeight + lineHeight
        heightChangeListener?.run { this.onHeightChange(result) }
        return result
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout()
    }

    /**
     * 放置子view，如果宽度不够，就换行
     * */
    private fun layout() {

        // allWidth tracks the right edge of the last child placed on the current line; wrapHeight
        // tracks the top of the current line.
        val cCount = childCount
        var allWidth = paddingLeft
        var wrapHeight = paddingTop
        // Uses the width chosen in onMeasure, minus padding, as the line width, and applies the
        // same break test as getAutoLinefeedHeight.
        val wValue = measuredWidth - paddingRight - paddingLeft
        var lineWidth = wValue
        var lineHeight = 0
        var perLineCount = 0
        for (i in 0 until cCount) {
            val childAt = getChildAt(i)
            val childWidth = childAt.measuredWidth
            val childHeight = childAt.measuredHeight
            val needW = if (i == 0) childWidth else childWidth + horizontalSpacing
            if (lineWidth < needW) {
                allWidth = paddingLeft
                wrapHeight += lineHeight
                if (i > 0)
                    wrapHeight += verticalSpacing
                lineWidth = wValue
                perLineCount = 0
                lineHeight = 0
            }
            val curW = if (perLineCount == 0) {
                childWidth
            } else {
                horizontalSpacing + childWidth
            }
            lineHeight = Math.max(lineHeight, childHeight)
            allWidth += curW
            // Children are top-aligned within their line; a shorter child leaves empty space below
            // it, down to the line's tallest child.
            childAt.layout(allWidth - childWidth, wrapHeight, allWidth, wrapHeight + childHeight)
            lineWidth -= curW
            perLineCount++
        }

    }

    interface OnHeightChangeListener {
        fun onHeightChange(height: Int)
    }
}
