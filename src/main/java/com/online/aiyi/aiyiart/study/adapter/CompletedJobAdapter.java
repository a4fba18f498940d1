/*
 * Binds each JobBean of a completed-assignment list to an item_completed_job row: the job name,
 * its update time as a date with weekday, either an unevaluated marker or the level and evaluation
 * text, the material image loaded by Glide, and a shadow background picked by the hosting
 * activity. The adapter is built with null initial data and keeps no state of its own beyond the
 * base adapter.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.activity.MyProductActivity;
import com.online.aiyi.util.CommUtil;

/**
 * 已完成作业列表
 */
public class CompletedJobAdapter extends CommRecyClerAdapter<JobBean> {

    public CompletedJobAdapter(Context context) {
        super(null,context, R.layout.item_completed_job);
    }

    @Override
    protected void coverBind(CommVH holder, JobBean item, int position, boolean selected) {
        holder.setText(item.getJobName(), com.weldemex.aiyilearning.R.id.tv_name);

        // 10 位时间戳为秒, 转为毫秒
        long times=item.getUpdateTime();
        // A 10-digit value such as 1600000000 becomes 1600000000000, while a 13-digit value is
        // already in milliseconds and is used unchanged.
        if (String.valueOf(times).length()==10) {
            times = times*1000L;
        }

        holder.setText(CommUtil.dateWeekString(times), com.weldemex.aiyilearning.R.id.tv_time);

        // The state is matched by enum name, so a null or unknown value falls into the evaluated
        // branch.
        if (TextUtils.equals(item.getIsEvaluateLevel(), DoubleTeacherModel.JobEvaluate.UnEvaluate.name())) {
            //未批改
            holder.setVisiable(R.id.tv_no_evaluate, View.VISIBLE);
            holder.setVisiable(R.id.tv_evaluate, View.GONE);
        } else {
            // Both markers are set in each branch so a reused row never shows both at once.
            holder.setVisiable(R.id.tv_no_evaluate, View.GONE);
            holder.setVisiable(R.id.tv_evaluate, View.VISIBLE);
            holder.setText(item.getJobLevel()+" "+item.getMultipleEvaluate(), R.id.tv_evaluate);
        }
        Glide.with(mContext)
                .load(item.getJobMaterial())
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.ic_general_bg_loading)
                        .placeholder(R.drawable.ic_general_bg_loading))
                .into((ImageView) holder.getView(com.weldemex.aiyilearning.R.id.iv_show));
        // Contexts other than these two activities get no background call here.
        if (mContext instanceof IndexActivity) {
            holder.setViewBg(R.mipmap.showdown_white, R.id.showdown);
        } else if(mContext instanceof MyProductActivity){
            holder.setViewBg(R.mipmap.showdown_gray, R.id.showdown);
        }
    }
}
