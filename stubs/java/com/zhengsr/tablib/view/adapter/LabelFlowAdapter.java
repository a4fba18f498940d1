// Stand-in for FlowHelper (com.zhengsr.tablib): the adapter that gives a LabelFlowLayout its labels.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Each item gets a view inflated from layoutId and filled by bindView. Tapping a label toggles its
 * selected state and calls onItemSelectState; tapping a child registered with addChildrenClick calls
 * onItemChildClick.
 */
public abstract class LabelFlowAdapter<T> {

    private final int layoutId;
    private final List<T> data;

    public LabelFlowAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Fills itemView with item, the data at position. */
    public abstract void bindView(View itemView, T item, int position);

    /** Called when a child registered with addChildrenClick is tapped. */
    public void onItemChildClick(View itemView, int position) {
    }

    /** Called when a label is tapped and its selected state flips. */
    public void onItemSelectState(View itemView, boolean isSelect) {
    }

    public void setText(View itemView, int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /** Makes a tap on the child viewId report onItemChildClick(itemView, position). */
    public void addChildrenClick(final View itemView, int viewId, final int position) {
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick(itemView, position);
            }
        });
    }
}
