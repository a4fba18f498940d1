/*
 * Vertical video feed that pages one item at a time and tells a callback which item to pause and
 * which to play. Whenever scrolling settles, the scroll listener records the last visible position
 * in nextIndex and asks the callback to play it. onTouchEvent compares the raw start and end
 * points of each gesture. A mostly vertical swipe pauses nextIndex and targets the item above or
 * below; any other gesture targets nextIndex again. The list then smooth-scrolls to the target,
 * and the event still reaches the normal RecyclerView handling.
 */
package com.online.aiyi.dbteacher.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;

public class VideoRV extends RecyclerView {

    /**
     * Optional; every use is null-checked, so without a callback the list only scrolls.
     */
    VideoRVCallBack callBack;
    Context ctx;

    /**
     * Raw screen start point of the current gesture; 0 means not yet recorded.
     */
    float x1;
    float y1;

    public VideoRV(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoRV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Last visible position when scrolling last went idle, 0 before that; each swipe's target is
     * counted from it.
     */
    int nextIndex = 0;

    public VideoRV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        this.ctx = ctx;
    }

    public void setVideoCallBack(VideoRVCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof LinearLayoutManager) {
            // Only linear managers get a scroll listener, and each call adds another one.
            addOnScrollListener(new ScrollListener((LinearLayoutManager) layout));
        }
    }

    private class ScrollListener extends OnScrollListener {
        LinearLayoutManager manager;

        public ScrollListener(LinearLayoutManager manager) {
            this.manager = manager;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With one item per screen, the last visible item is the one that settled. With no
                // items this is -1, and it is still passed to the callback.
                nextIndex = manager.findLastVisibleItemPosition();
                if (callBack != null) {
                    LogUtill.Log_i("开始播放当前 item:%s", nextIndex);
                    callBack.videoRVPlay(nextIndex);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getRawX();
                y1 = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // x1 == 0 means no start point yet for this gesture. DOWN records it in raw screen
                // coordinates, or the first MOVE if DOWN was not seen, and UP resets it.
                if (x1 == 0) {
                    x1 = ev.getRawX();
                    y1 = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                int index = nextIndex;
                float x2 = ev.getRawX();
                float y2 = ev.getRawY();
                float xOffset = x2 - x1;
                float yOffset = y2 - y1;
                // Ratio of vertical to horizontal movement: dx 30 and dy -120 give 4, a swipe up.
                // With dx 0 the ratio is infinite whenever dy is not 0; with no movement at all it
                // is NaN, which fails the test below.
                float angle = Math.abs(yOffset) / Math.abs(xOffset);
                // A ratio above 2 counts as a page swipe; flatter gestures leave index at
                // nextIndex and just scroll back to it.
                if (angle > 2) {
                    if (callBack != null) {
                        LogUtill.Log_i("暂停当前播放 item:%s", index);
                        callBack.videoRVPause(index);
                    }
                    if (yOffset > 0) {
                        LogUtill.Log_i("下滑");
                        // Swiping down at the first item stays at 0. Swiping up is not clamped
                        // here; for example, nextIndex 5 becomes 6.
                        if (index > 0) {
                            index -= 1;
                        }
                    } else {
                        LogUtill.Log_i("上滑");
                        index += 1;
                    }
                }
                LogUtill.Log_i("onScrolled 滑动到->%s",index);
                // Runs on every release so the list settles on a whole item; once scrolling stops,
                // the idle callback plays the new position.
                smoothScrollToPosition(index);
                // Clears the start point so the next gesture records a fresh one.
                x1 = 0;
                y1 = 0;
                break;
            default:
                break;
        }
        // The event still goes to the base class, so normal dragging runs alongside the paging
        // logic.
        return super.onTouchEvent(ev);
    }

    public interface VideoRVCallBack {
        void videoRVPause(int index);

        void videoRVPlay(int index);
    }
}
