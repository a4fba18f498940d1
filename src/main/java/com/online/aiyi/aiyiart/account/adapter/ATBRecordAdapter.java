/*
 * Binds wallet record rows for a RecyclerView list through the shared CommRecyClerAdapter base. A
 * record whose type is "load_more" is drawn as a load-more footer rather than as a record. Every
 * other row gets an icon, a signed amount and a text colour from its type, a label from its
 * action, and a formatted creation time.
 */
package com.online.aiyi.aiyiart.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.RecordBean;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class ATBRecordAdapter extends CommRecyClerAdapter<RecordBean> {

    /**
     * Starts with an empty list and the item_atb_record layout, so rows appear only after data is
     * given to the base adapter.
     */
    public ATBRecordAdapter(Context context) {
        this(new ArrayList<RecordBean>(), context, R.layout.item_atb_record);
    }

    public ATBRecordAdapter(List<RecordBean> mData, Context mContext, int mLayoutId) {
        super(mData, mContext, mLayoutId);
    }

    @Override
    protected void coverBind(CommVH holder, RecordBean recordBean, int position, boolean isSelected) {
        // A footer and a record share one layout, so each bind must set the visibility of both the
        // content block and the footer text.
        if(!TextUtils.equals("load_more", recordBean.getType())){
            holder.getView(R.id.rl_content).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_load_more).setVisibility(View.GONE);
            // A type other than "inflow" or "outflow" matches neither branch, so the icon, amount
            // and colour keep what the recycled holder showed before.
            if(TextUtils.equals("inflow", recordBean.getType())){
                holder.setImgResource(R.drawable.ic_atebill_icon_input, R.id.iv_record_mark);
                holder.setText("+"+recordBean.getAmount(), R.id.tv_record_sum);
                holder.setTextColor(mContext, R.color.text_blue, R.id.tv_record_sum);
            }else if(TextUtils.equals("outflow", recordBean.getType())){
                holder.setImgResource(R.drawable.ic_atebill_icon_output, R.id.iv_record_mark);
                holder.setText("-"+recordBean.getAmount(), R.id.tv_record_sum);
                holder.setTextColor(mContext, R.color.text_orange, R.id.tv_record_sum);
            }
            // Only "purchase" shows the record's own title; "recharge" and "refund" use fixed
            // labels, and any other action leaves the label as it was.
            if(TextUtils.equals("purchase", recordBean.getAction())){
                holder.setText(recordBean.getTitle(), R.id.tv_record_type);
            }else if(TextUtils.equals("recharge", recordBean.getAction())){
                holder.setText("充值", R.id.tv_record_type);
            }else if(TextUtils.equals("refund", recordBean.getAction())){
                holder.setText("退款", R.id.tv_record_type);
            }
            // created_time must be a decimal integer string, because Long.parseLong throws
            // NumberFormatException on null or non-numeric text.
            holder.setText(CommUtil.date2string(Long.parseLong(recordBean.getCreated_time())), R.id.tv_record_time);
        }else{
            holder.getView(R.id.rl_content).setVisibility(View.GONE);
            holder.getView(R.id.tv_load_more).setVisibility(View.VISIBLE);
        }
    }

}
