/*
 * Generic RecyclerView holder that finds views by id inside its row and offers setters for text,
 * colour, images and visibility. Clicks and long clicks on the whole row, plus clicks on chosen
 * child views, go to a CommClickListener along with the item last given to setItemListener. The
 * adapter therefore has to call setItemListener on every bind for the callbacks to report the
 * current row.
 */
package com.online.aiyi.adapter.commadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommVH<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    SparseArray<View> views;
    View rootView;
    CommClickListener listener;
    T item;

    public CommVH(View itemView) {
        super(itemView);
        rootView = itemView;
        // The row registers its listeners once for the holder's whole life; what they report
        // changes only through setItemListener.
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
        views = new SparseArray<>();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition can be NO_POSITION (-1) when the adapter has changed and layout
            // has not yet caught up.
            listener.onItemClick(getAdapterPosition(), item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLoneClick(getAdapterPosition(), item);

        }
        // Returning false leaves the long press unconsumed, so onClick still fires when the finger
        // lifts.
        return false;
    }

    public void setItemListener(CommClickListener listener, T t) {
        this.listener = listener;
        this.item = t;
    }

    /**
     * Checks the views cache before searching the row. The result is cast to whatever View type
     * the caller assigns it to, so a wrong type fails with ClassCastException at the call site.
     */
    public <T extends View> T getView(int resId) {
        View view = views.get(resId);
        if(view == null){
            return rootView.findViewById(resId);
        }else{
            return (T)view;
        }
    }

    public void setText(CharSequence text, int id) {

        ((TextView) getView(id)).setText(text);
    }

    public void setTextBg(int resId, int id) {
        ((TextView) getView(id)).setBackgroundResource(resId);
    }

    public void setTextColor(Context context, int colorId, int id) {
        ((TextView) getView(id)).setTextColor(context.getResources().getColor(colorId));
    }

    public void setImgResource(int resId, int id) {
        ((ImageView) getView(id)).setImageResource(resId);
    }
    public void setVisiable(int id,int visibility) {
        getView(id).setVisibility(visibility);

    }

    public void setViewClick(int id) {
        // The position is read when this method is called, normally during binding, not when the
        // child view is clicked.
        int position = getAdapterPosition();
        getView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemViewClick(position, item);
                }
            }
        });

    }




    /**
     * Callbacks for row clicks, row long clicks and child-view clicks set up through setViewClick;
     * each receives the adapter position and the bound item, which is null for a footer row.
     */
    public interface CommClickListener<T> {
        void onItemClick(int position, T t);

        void onItemLoneClick(int position, T t);

        void onItemViewClick(int position, T t);
    }

}
