/*
 * Extends the base adapter so each row can use its own layout, chosen by a MultiTypeSupport, and
 * can add one footer row after the data. getItemViewType asks the support object for a type,
 * onCreateViewHolder asks it for that type's layout, and binding stays in the base class.
 */
package com.online.aiyi.adapter.commadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeItemAdapter<T> extends CommRecyClerAdapter<T> {
    MultiTypeSupport<T> typeSupport;
    Context itemContext;

    boolean hasFooter = false;

    public MultiTypeItemAdapter(List<T> list, Context context, MultiTypeSupport<T> typeSupport,boolean hasFooter) {
        super(list, context, -1);
        this.typeSupport = typeSupport;
        itemContext = context;
        this.hasFooter = hasFooter;
    }


    @NonNull
    @Override
    public CommVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(itemContext).inflate(typeSupport.getLayoutId(viewType), null);
        return new CommVH(view);
    }


    @Override
    public int getItemViewType(int position) {
        if(list == null) return -1;
        // The footer slot gets type 2, so the support's getLayoutId must map 2 to a footer layout.
        // Because the footer returns here first, the isFooder value passed below is always false.
        if (isFooder(position)) return 2;
        return typeSupport.getItemViewType(position, list.get(position),isFooder(position));
    }

    @Override
    public int getItemCount() {
        // Example: three items with a footer give four rows, and position 3 has type 2.
        if(hasFooter && list!= null) return super.getItemCount()+1;
        return super.getItemCount();
    }

    public interface MultiTypeSupport<T> {
        int getLayoutId(int viewType);
        int getItemViewType(int position, T t,boolean isFooder);
    }

}
