/*
 * Infers soft keyboard show and hide events from changes in a view's visible window height, using
 * a global layout listener registered at construction. The first layout only records a baseline
 * height. Later layouts compare against that baseline, fire the matching callback when the change
 * is larger than 200 pixels, and then move the baseline to the new height.
 */
package com.online.aiyi.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Holds the baseline height and the callback. The constructor registers the layout observer, and
 * setListener attaches the callback right after construction.
 */
class SoftKeyBoardListener(view: View) {
    /**
     * Stays null until setListener assigns it; the safe calls below skip events while it is unset.
     */
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    private var rootViewVisibleHeight = 0//纪录根视图的显示高度

    init {
        view.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        //获取当前根视图在屏幕上显示的大小
                        val r = Rect()
                        // Fills r with the part of the window not covered by system decorations
                        // such as the soft keyboard, so its height shrinks while the keyboard is
                        // up.
                        view.getWindowVisibleDisplayFrame(r)
                        val visibleHeight = r.height()
                        println("" + visibleHeight)
                        //第一次显示软件时，初始化rootViewVisibleHeight
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight
                            return
                        }
                        //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                        if (rootViewVisibleHeight == visibleHeight) {
                            return
                        }
                        //根视图显示高度变小超过200，可以看作软键盘显示了
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                            rootViewVisibleHeight = visibleHeight
                            return
                        }
                        //根视图显示高度变大超过200，可以看作软键盘隐藏了
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                            rootViewVisibleHeight = visibleHeight
                            return
                        }
                    }
                })

    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        /**
         * 设置键盘状态监听，依附在activity的最外层布局。
         */

        fun setListener(
                view: View,
                onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener
        ) {
            // The instance stays alive only through the layout callback registered in init;
            // nothing is returned to the caller.
            val softKeyBoardListener = SoftKeyBoardListener(view)
            softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
        }
    }
}
