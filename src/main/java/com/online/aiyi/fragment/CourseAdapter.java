/*
 * Binds one course row: its title, a learning-progress percentage derived from watch time and
 * length, a matching label and colour, a progress bar and the cover image. Watch time and length
 * arrive as strings and are parsed again on every bind.
 */
package com.online.aiyi.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.Course;
import com.online.aiyi.util.GlideUtil;

import java.util.List;

class CourseAdapter extends CommRecyClerAdapter<Course> {
    /**
     * The context is kept for string resources, text colours and image loading in convertItem.
     */
    private Context mContext;

    public CourseAdapter(List<Course> data, Context context, int layoutId) {
        super(data, context, layoutId);
        mContext = context;
    }

    @Override
    protected void convertItem(CommVH helper, Course item, int position, boolean isSelected) {
        helper.setText(item.getTitle(), R.id.tv_name);
        //计算百分比
        int progress = 0;
        // Watch time above zero and at or past the length counts as finished. For example, 130 of 120 gives 100.
        if (Integer.parseInt(item.getWatchTime()) > 0 && Integer.parseInt(item.getWatchTime()) >=
                        Integer.parseInt(item.getLength())) {
            progress = 100;
        } else if (Integer.parseInt(item.getLength()) != 0) {
            progress = Integer.parseInt(item.getWatchTime()) * 100 /
                    Integer.parseInt(item.getLength());
        }
        String progressStr;
        int color;
        // A progress of 0 reads as not started, 1 to 99 fills the percentage into the progress
        // string, and any other value reads as finished, each with its own colour.
        if (progress == 0) {
            progressStr = mContext.getString(R.string.lab_lear_no_start);
            color = R.color.stage_text_dark;
        } else if (progress > 0 && progress < 100) {
            progressStr = String.format(mContext.getString(R.string.lab_learn_progress), progress);
            color = R.color.text_gray;
        } else {
            progressStr = mContext.getString(R.string.lab_learn_finish);
            color = R.color.saleprice_orange;
        }
        helper.setText(progressStr, R.id.tv_learning);
        helper.setTextColor(mContext, color, R.id.tv_learning);
        ProgressBar progressBar = helper.getView(R.id.pb_learning_progress);
        // The bar uses the same 0 to 100 value as the label.
        progressBar.setProgress(progress);
        GlideUtil.normalNetImg(mContext, item.getCover().getMiddle(),
                (ImageView) helper.getView(R.id.iv_show));
    }
}
