/*
 * Binds one-to-one job entries to rows showing the evaluation text, the update time followed by an
 * update label, and the returned job image; an empty layout covers the no-data case.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.OTOJobBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;

public class OTOJobAdapter  extends CommRecyClerAdapter<OTOJobBean> {
    public OTOJobAdapter(Context context) {
        super(null, context, R.layout.item_oto_job);
        setEmptyView(R.layout.view_no_data);
    }

    @Override
    protected void coverBind(CommVH holder, OTOJobBean item, int position, boolean selected) {
        holder.setText(item.getEvaluate(), com.weldemex.aiyilearning.R.id.tv_description);
        // The update time is passed as is, without the 10-digit seconds check used by the job list
        // adapters.
        holder.setText(CommUtil.dateString(item.getUpdateTime()) + " 更新", com.weldemex.aiyilearning.R.id.tv_time);
        GlideUtil.normalNetImg(mContext,item.getReturnJobMaterial(), (ImageView) holder.getView(R.id.iv_photo));
    }
}
