/*
 * Base RecyclerView adapter for one item layout that can show a single placeholder row when there
 * is no data. getItemCount and getItemViewType agree on the empty case: with a null or empty list
 * and an empty layout set, there is one row of a reserved type. onCreateViewHolder inflates that
 * row from emptyLayoutId, and onBindViewHolder leaves it alone. Every other row gets a CommVH,
 * which the subclass's convertItem fills and which is wired to the shared click listener with its
 * item.
 */
package com.online.aiyi.adapter.commadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommRecyClerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type for the placeholder row; the default type from super is 0, so it does not
     * collide with ordinary rows.
     */
    private static final int VIEW_TYPE_EMPTY = 153;
    protected List<T> list;
    protected Context context;


    int layoutId;
    /**
     * Zero means no placeholder layout. setEmptyView has to be called before the list is shown
     * empty for the placeholder row to appear.
     */
    int emptyLayoutId;
    CommVH.CommClickListener<T> clickListener;
    public void setCommClickListener(CommVH.CommClickListener<T> clickListener){
        this.clickListener = clickListener;
    }



    LayoutInflater inflater;

    public CommRecyClerAdapter(List<T> list, Context context, int layoutId) {
        this.list = list;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setList(List<T> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setEmptyView(@LayoutRes int resourceId){
        this.emptyLayoutId = resourceId;
    }


    public void addList(List<T> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        // Items are appended into the current list object, which is the very list the caller
        // passed to the constructor or setList.
        this.list.addAll(list);
        notifyDataSetChanged();
        this.notifyItemInserted(this.getItemCount());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A layoutId of -1 yields no holder; MultiTypeItemAdapter passes -1 and replaces this
        // method, choosing a layout per view type.
        if(-1 == layoutId) return null;

        inflater = LayoutInflater.from(context);
        if(viewType == VIEW_TYPE_EMPTY){
            return new RecyclerView.ViewHolder(inflater.inflate(emptyLayoutId,viewGroup,false)) {
            };
        }
        return new CommVH<T>(inflater.inflate(layoutId, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder holder is a plain ViewHolder, so this check skips binding it.
        if (viewHolder instanceof CommVH) {
            CommVH<T> holder = (CommVH<T>) viewHolder;
            // A position equal to list.size() is the slot after the data, which a subclass such as
            // MultiTypeItemAdapter can add; it is bound with a null item.
            if (isFooder(i)) {
                convertItem(holder, null, i, isFooder(i));
            } else {
                convertItem(holder, list.get(i), i, isFooder(i));
            }
            holder.setItemListener(clickListener, isFooder(i) ? null : list.get(i));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list after setEmptyView gives a count of 1 and this reserved type at
        // position 0. The same empty list without it gives a count of 0, so no type is requested.
        if(list != null && (list.size()!= 0 || emptyLayoutId == 0)) return super.getItemViewType(position);
        return VIEW_TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        if(list == null || list.size() == 0 ) return emptyLayoutId == 0 ? 0:1;
        return list.size();
    }

    protected abstract void convertItem(CommVH holder, T t, int position, boolean isFooter);

    public boolean isFooder(int i) {
        return list != null && list.size() == i;
    }




}
