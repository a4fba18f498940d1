/*
 * Base RecyclerView adapter: each row inflates mLayoutId into a DBVH, the subclass fills it in
 * coverBind, and every bind reattaches the listener from setCommClickListener with that row's
 * item. With no items and an empty layout set, a single placeholder row is shown instead.
 */
package com.online.aiyi.dbteacher.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class DBRecyClerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the placeholder row; item rows use the default type from super.
     */
    private static final int VIEW_TYPE_EMPTY = 0x99;

    LayoutInflater mInflater;

    int mLayoutId;
    int mEmptyViewId;

    protected List<T> data;
    DBVH.CommClickListener<T> mCallback;
    protected Context mContext;

    public void setCommClickListener(DBVH.CommClickListener<T> callBack ){
        mCallback=callBack;
    }

    public DBRecyClerAdapter(List<T> data, Context mContext, int layoutid) {
        this.data = data;
        this.mContext = mContext;
        mLayoutId = layoutid;
    }

    /**
     * Keeps the passed list itself, so later changes the caller makes to it show up after the next
     * notify.
     */
    public void setList(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setEmptyView(@LayoutRes int emptyViewId) {
        this.mEmptyViewId = emptyViewId;
    }

    public void addList(List<T> datas) {
        if (data == null) {
            // Creates a list only when none exists; otherwise appends to the current one, which
            // may be the caller's own list.
            data = new ArrayList<>();
        }
        data.addAll(datas);
        notifyDataSetChanged();
        notifyItemInserted(getItemCount());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == mLayoutId) return null;
        mInflater = LayoutInflater.from(mContext);
        if (viewType != VIEW_TYPE_EMPTY) {
            return new DBVH<T>(mInflater.inflate(mLayoutId, parent, false));
        } else {
            return new RecyclerView.ViewHolder(mInflater.inflate(mEmptyViewId, parent, false)) {
            };
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderx, int position) {
        if (holderx instanceof DBVH) {
            DBVH holder=(DBVH) holderx;
            // A null item skips coverBind, but the holder still gets the listener, with null as
            // its data.
            if(data.get(position)!=null){
                coverBind(holder, data.get(position), position);
            }

            holder.setItemListener(mCallback,data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null || data.size() == 0 && mEmptyViewId != 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        if (data != null && data.size() != 0) {
            return data.size();
        } else {
            // With no items, for example an empty data list with mEmptyViewId set, the count is 1
            // and that row's type is VIEW_TYPE_EMPTY; it gets a plain holder, which
            // onBindViewHolder leaves unbound.
            return mEmptyViewId != 0 ? 1 : 0;
        }
    }

    /**
     * 条目赋数据调用
     *
     * @param holder viewholder
     * @param t      entity
     */
    protected abstract void coverBind(DBVH holder, T t, final int position);


}
