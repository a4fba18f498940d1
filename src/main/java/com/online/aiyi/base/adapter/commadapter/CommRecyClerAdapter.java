/*
 * Base RecyclerView adapter over a list of items with one row layout, an optional empty-state row
 * and an optional footer slot. Subclasses fill rows in coverBind, and each bound CommVH also gets
 * the shared click callback plus its item. When the list is null or empty and an empty layout is
 * set, the adapter reports one row of a separate view type and inflates the empty layout for it.
 * isFooder marks the position just past the list end, which only exists when a subclass adds a row
 * to getItemCount.
 */
package com.online.aiyi.base.adapter.commadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommRecyClerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    int mLayoutId;
    int mEmptyViewId;
    /**
     * View type of the empty-state row, kept apart from the default type 0 that
     * super.getItemViewType returns.
     */
    private static final int VIEW_TYPE_EMPTY = 0x99;

    CommVH.CommClickListener<T> mCallback;

    protected List<T> data;

    LayoutInflater mInflater;

    /**
     * Set only through setEmptyViewClickable; once true it never goes back to false.
     */
    private boolean emptyViewClickable = false;

    public CommRecyClerAdapter(List<T> list, Context ctx, int layoutId) {
        data = list;
        mContext = ctx;
        mLayoutId = layoutId;

    }

    public void setCommClickListener(CommVH.CommClickListener<T> listener) {

        mCallback = listener;
    }

    public void setList(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public List<T> getData(){
        return data;
    }

    public void setEmptyView(@LayoutRes int layoutId) {
        mEmptyViewId = layoutId;
    }
    public void setEmptyViewClickable(){
        emptyViewClickable = true;
    }

    /**
     * A null list is replaced by a new ArrayList before appending; otherwise the list given to
     * setList or the constructor is appended to in place.
     */
    public void addList(List<T> list) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(list);
        notifyDataSetChanged();

        notifyItemInserted(getItemCount());
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the layout id a subclass passes when it builds its own holders; in that case this
        // base returns no holder.
        if (-1 == mLayoutId) { //adapter未设置view.
            return null;
        }

        mInflater = LayoutInflater.from(mContext);

        if (viewType == VIEW_TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(mInflater.inflate(mEmptyViewId, parent, false)) {
            };
        }
        CommVH holder = new CommVH(mInflater.inflate(mLayoutId, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommVH) {
            CommVH h = (CommVH) holder;

            if (isFooder(position)) {
                // the footer sits one past the end of the data
                coverBind(h, null, position, isFooder(position));
            } else if (data.get(position) != null) {
                coverBind(h, data.get(position), position, isFooder(position));
            }
            h.setItemListener(mCallback, isFooder(position) ? null : data.get(position));

        } else {
            // The empty row calls back only when an empty layout, a callback and
            // setEmptyViewClickable are all present; the callback then receives the empty layout
            // id as its view id and a null item.
            if(mEmptyViewId!=0&&mCallback!=null&&emptyViewClickable){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onItemViewClick(mEmptyViewId,null);
                    }
                });
            }
        }

    }

    protected abstract void coverBind(CommVH h, T data, int pos, boolean isFooder);

    @Override
    public int getItemViewType(int position) {
        // Example: a null list gives the empty type even without an empty layout, but getItemCount
        // is then 0, so no row asks; an empty list with an empty layout gives one row of this
        // type.
        if (data == null||(data.size()==0&&mEmptyViewId!=0)) {
            return VIEW_TYPE_EMPTY;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            if (mEmptyViewId != 0) {
                return 1;
            }

            return 0;
        }

        return data.size();
    }

    public boolean isFooder(int pos) {
        // Example: with three items position 3 is the footer; with a null list no position is.
        if (data != null && data.size() == pos) {
            return true;
        }

        return false;

    }
}
