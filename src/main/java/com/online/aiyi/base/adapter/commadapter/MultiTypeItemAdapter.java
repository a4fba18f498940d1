/*
 * Extends the base adapter so each row's layout follows a view type chosen by a MultiTypeSupport,
 * with an optional footer row after the list. Passing -1 as the layout id leaves the choice of
 * layout entirely to the supporter.
 */
package com.online.aiyi.base.adapter.commadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeItemAdapter<T> extends CommRecyClerAdapter<T> {

    MultiTypeSupport<T> mSupporter;

    Context ctx;

    boolean hasFooder = false;

    public MultiTypeItemAdapter(List<T> list, Context ctx, MultiTypeSupport<T> supporter, boolean hasFooder) {
        super(list, ctx, -1);
        mSupporter = supporter;
        this.ctx = ctx;
        this.hasFooder = hasFooder;

    }

    public interface MultiTypeSupport<T> {

        public int getLayoutId(int itemType);

        public int getItemViewType(int pos, T list, boolean isfoder);
    }

    @NonNull
    @Override
    public CommVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id comes from the supporter for this view type, so every type the supporter
        // returns needs a layout.
        View view = LayoutInflater.from(ctx).inflate(mSupporter.getLayoutId(viewType), null);
        CommVH commVH = new CommVH(view);
        return commVH;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null) {
            return -1;
        }
        if (isFooder(position)) {
            // The footer always gets type 2, so getLayoutId must map 2 to the footer layout; the
            // isfoder flag passed below for list rows is therefore always false.
            return 2;
        }
        return mSupporter.getItemViewType(position, data.get(position),isFooder(position));
    }

    @Override
    public int getItemCount() {
        // Example: five items with hasFooder give six rows, and the one at position 5 is the
        // footer.
        if (hasFooder && data != null) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }
}
