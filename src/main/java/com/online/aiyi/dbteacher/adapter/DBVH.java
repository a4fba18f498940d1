/*
 * Row holder for DBRecyClerAdapter that reports taps on the whole row, long presses, and taps on
 * children registered by setViewClick to the CommClickListener, with getAdapterPosition and the
 * data from setItemListener. The set* helpers find a child by id and change one property of it.
 */
package com.online.aiyi.dbteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DBVH<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    View content;
    T data;
    CommClickListener listener;
    SparseArray<View> viewList;

    public DBVH(View itemView) {
        super(itemView);
        content = itemView;
        content.setOnClickListener(this);
        content.setOnLongClickListener(this);
        viewList = new SparseArray<>();
    }

    @Override
    public void onClick(View v) {
        if (isFastClick())
            return;
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), data);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // A throttled long press returns false, leaving the press unconsumed.
        if (isFastClick())
            return false;
        if (listener != null) {
            listener.onItemLoneClick(getAdapterPosition(), data);
        }
        // Returning true consumes the long press, so the view does not also deliver a click
        // afterwards.
        return true;
    }


    public void setItemListener(CommClickListener listener, T data) {
        this.listener = listener;
        this.data = data;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned; an unknown id gives null, and the set* helpers below then throw
     * NullPointerException.
     */
    public <T extends View> T getView(int id) {
        View view = viewList.get(id);
        if (null == view) {
            view = content.findViewById(id);
        }
        return view == null ? null : (T) view;
    }

    public void setText(CharSequence text, int id) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public void setTextBg(int resId, int id) {
        TextView tv = getView(id);
        tv.setBackgroundResource(resId);
    }

    public void setViewBg(int resId, int id) {
        View view = getView(id);
        view.setBackgroundResource(resId);
    }

    public void setTextColor(Context mContext, int resId, int id) {
        TextView tv = getView(id);
        tv.setTextColor(mContext.getResources().getColor(resId));
    }

    public void setImgResource(int resId, int id) {
        ImageView iv = getView(id);
        iv.setImageResource(resId);
    }

    public void setVisiable(int id, int visiable) {
        View view = getView(id);
        view.setVisibility(visiable);
    }

    public void setViewClick(int resid) {
        View view = getView(resid);
        // The listener and data are read when the tap happens, so a later setItemListener from a
        // rebind applies; this path is not throttled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemViewClick(v, getAdapterPosition(), data);
                }
            }
        });
    }


    public interface CommClickListener<T> {
        void onItemLoneClick(int pos, T obj);

        void onItemViewClick(View v, int pos, T obj);

        void onItemClick(int pos, T obj);
    }

    /**
     * Static, so one timestamp is shared by every DBVH: a tap on one row within 200 ms of a tap on
     * any other is dropped.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        if (time - lastClickTime < 200) { //0.2秒
            flag = true;
        } else {
            flag = false;
        }
        // Updated even when the click is rejected, so with taps at 0, 150 and 300 ms every tap
        // after the first is dropped, since each gap is under 200 ms.
        lastClickTime = time;
        return flag;
    }
}
