/*
 * Shows a horizontal row of day cells, one per list item, and marks the first hasDay of them as
 * already reached. setData stores the count before it hands the list to the adapter and forces a
 * full rebind, so the bind callback, which reads hasDay for every cell, sees the count that came
 * with the list.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;

import java.util.List;

public class SiginDayView extends RecyclerView {
    CommRecyClerAdapter adapter;
    Context ctx;
    /**
     * Number of leading cells drawn in the checked style; it is 2 until setData replaces it.
     */
    int hasDay =2;
    public SiginDayView(@NonNull Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public SiginDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }

    public SiginDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL,false));


        // The adapter starts with no list, so the row stays empty until setData supplies one.
        adapter=new CommRecyClerAdapter<Integer>(null,ctx,R.layout.item_dayrv_layout) {
            @Override
            protected void coverBind(CommVH vh, Integer item, int position, boolean onc) {
                vh.setText((position+1)+"天",R.id.check_day);
                // The connector after a cell is hidden from position 6 onward, which is the
                // seventh cell and every cell after it.
                vh.setVisiable(R.id.conn_div,position>5?View.GONE:View.VISIBLE);
                // With hasDay 2, positions 0 and 1 get the checked background and no text, while
                // position 2 shows "+" followed by its item value.
                if(position<hasDay){
                    vh.setViewBg(R.drawable.bg_item_days_check,R.id.check_tv);
                    vh.setViewBg(R.color.item_day_divider_check,R.id.conn_div);
                    vh.setText("",R.id.check_tv);
                }else {
                    vh.setViewBg(R.drawable.bg_item_days_normal,R.id.check_tv);
                    vh.setViewBg(R.color.item_day_divider_normal,R.id.conn_div);
                    vh.setText("+"+item,R.id.check_tv);
                }
            }
        };
        setAdapter(adapter);
    }

    public void setData(int hasday,List list){
        this.hasDay=hasday;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }
}
