/*
 * ViewHolder for one list row that forwards clicks, long presses and clicks on chosen child views
 * to a shared CommClickListener, together with the row's item. The listener and item are replaced
 * through setItemListener on each bind, so callbacks report the item from the latest bind. Child
 * views are looked up by id and cached. Row clicks and long presses both pass through one time
 * filter shared by all holders.
 */
package com.online.aiyi.base.adapter.commadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommVH<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Cache of child lookups keyed by view id; a lookup that found nothing is searched again next
     * time, because get returns null for it.
     */
    SparseArray<View> viewList;
    CommClickListener listener;
    View content;
    T data;

    public CommVH(View v) {
        super(v);
        content = v;
        content.setOnClickListener(this);
        content.setOnLongClickListener(this);
        viewList = new SparseArray<View>();
    }

    @Override
    public void onClick(View v) {
        if(isFastClick()){
            return;
        }

        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), data);
        }
    }

    public View getItemView() {
        return content;
    }

    @Override
    public boolean onLongClick(View v) {

        // The long press is consumed only when a listener receives it.
        if(isFastClick()){
            return false;
        }

        if (listener != null) {
            listener.onItemLoneClick(getAdapterPosition(), data);
            return true;
        }
        return false;
    }

    public void setItemListener(CommClickListener l, T d) {
        listener = l;
        data = d;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewList.get(viewId);

        if (view == null) {
            view = content.findViewById(viewId);
            viewList.put(viewId, view);
        }

        return (T) view;
    }

    public void setText(CharSequence text, int viewId) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextBg(int resId, int viewId) {
        TextView tv = getView(viewId);
        tv.setBackgroundResource(resId);
    }

    public void setViewBg(int resId, int viewId) {
        View  tv = getView(viewId);
        tv.setBackgroundResource(resId);
    }

    public void setTextColor(Context ctx, int resId, int viewId) {
        TextView tv = getView(viewId);
        tv.setTextColor(ctx.getResources().getColor(resId));
    }

    public void setImgResource(int r, int viewId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(r);
    }

    public void setVisiable(int viewId, int visiable) {
        getView(viewId).setVisibility(visiable);
    }

    /**
     * The listener reads listener and data only when clicked, so a later rebind changes what it
     * reports; these child clicks skip the fast-click filter.
     */
    public void setViewClick(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemViewClick(v.getId(), data);
                }
            }
        });
    }

    public interface CommClickListener<T> {
        public void onItemClick(int pos, T entity);

        public void onItemLoneClick(int pos, T entity);

        public void onItemViewClick(int viewId, T entity);
    }

    /**
     * Static, so one timestamp is shared by every holder and by both click and long-press
     * handling.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        // Example: clicks at 1000 ms and 1150 ms are 150 ms apart, so the second is ignored; the
        // time is still updated, so a third click at 1300 ms is ignored too.
        if (time - lastClickTime < 200){
            flag = true;
        }else{
            flag = false;
        }
        lastClickTime = time;
        return flag;
    }
}
