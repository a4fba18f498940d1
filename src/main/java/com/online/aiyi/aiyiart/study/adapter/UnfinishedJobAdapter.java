/*
 * Binds unfinished jobs to rows with the name, requirement text, a submit button passed to
 * setViewClick, and the submission deadline with weekday.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.util.CommUtil;

/**
 * 未完成作业列表
 */
public class UnfinishedJobAdapter extends CommRecyClerAdapter<JobBean>{

    public UnfinishedJobAdapter(Context context) {
        super(null,context, R.layout.item_unfinished_job);
    }

    @Override
    protected void coverBind(CommVH commVH, JobBean jobBean, int i, boolean b) {
        commVH.setText(jobBean.getJobName(),com.weldemex.aiyilearning.R.id.tv_name);
        commVH.setText(jobBean.getJobReqire(),com.weldemex.aiyilearning.R.id.tv_description);
        commVH.setViewClick(R.id.tv_submit_job);

        // 10 位时间戳为秒, 转为毫秒
        long times= jobBean.getLatestSubmitTime();
        // Same conversion as the completed list: 1600000000 becomes 1600000000000, while a
        // 13-digit millisecond value is kept.
        if (String.valueOf(times).length()==10) {
            times = times*1000L;
        }
        // The label prefixes the formatted deadline with a fixed caption.
        commVH.setText("截止时间:"+ CommUtil.dateWeekString(times),com.weldemex.aiyilearning.R.id.tv_time);
    }
}
