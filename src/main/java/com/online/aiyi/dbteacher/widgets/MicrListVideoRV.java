/*
 * Watches a linearly laid-out list for video autoplay. A child-attach listener keeps visibleList
 * in step with the children attached to the window. A scroll listener turns stateReady off while
 * the list moves and on when it stops. getAutoView runs when scrolling stops, or when a child
 * attaches while idle; it logs the top and bottom of each tracked view and returns null.
 */
package com.online.aiyi.dbteacher.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;

import java.util.ArrayList;
import java.util.List;

public class MicrListVideoRV extends RecyclerView {
    public MicrListVideoRV(@NonNull Context context) {
        super(context);
    }

    public MicrListVideoRV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MicrListVideoRV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only while the list is idle, and before any scroll. Children attached during a drag or
     * fling skip getAutoView, and the next idle transition covers them instead.
     */
    boolean stateReady = true;


    /**
     * Holds the children currently attached to the window, added and removed by
     * ChildStateListener; an attached view is not always on screen.
     */
    List<View> visibleList = new ArrayList<>();

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only linear managers get the listeners, and each call adds another pair alongside any
        // registered earlier.
        if (layout instanceof LinearLayoutManager) {
            addOnScrollListener(new ScrollListener((LinearLayoutManager) layout));
            addOnChildAttachStateChangeListener(new ChildStateListener());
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
                // Going idle re-enables attach-triggered checks and runs one scan right away.
                stateReady = true;
                getAutoView();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                stateReady = false;
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                stateReady = false;
            } else {
                stateReady = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


        }
    }

    private class ChildStateListener implements OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            visibleList.add(view);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int childCount = ((LinearLayoutManager) getLayoutManager()).getChildCount();
                if (stateReady) {
                    getAutoView();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // Detached views leave the list, so getAutoView only sees attached children.
            visibleList.remove(view);
        }
    }

    /**
     * Logs the top and bottom, in parent coordinates, of every tracked view; the result is always
     * null.
     */
    private View getAutoView() {
        if (visibleList.size() >= 0) {
           for (View view:visibleList){
               LogUtill.Log_i("View top:%s bottom:%s",view.getTop(),view.getBottom());
           }
            return null;
        }
        return null;
    }
}
