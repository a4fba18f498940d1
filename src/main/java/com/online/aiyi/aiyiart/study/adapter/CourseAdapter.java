/*
 * Binds Course items to rows showing the title, a learning-progress label and bar computed from
 * watched time against course length, and the middle-size cover image. It keeps its own context
 * field, used for string lookups, colors and image loading.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.GlideUtil;

import java.util.List;

public class CourseAdapter extends CommRecyClerAdapter<Course>{

    private Context mContext;
    public CourseAdapter(List<Course> data, Context context, int layoutId) {
        super(data, context, layoutId);
        mContext =context;
    }
    /**
     * Replaces the whole list in place; a null list leaves it empty, and the full data-set
     * notification redraws every row.
     */
    @Override
    public void setList(List<Course> list){
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    protected void coverBind(CommVH holder, Course item, int position, boolean selected) {
        holder.setText(item.getTitle(), R.id.tv_name);
        float watchTime = 0;
        // Both getters must return numeric strings, since each is parsed as a float. Watching at
        // least the full length counts as 100 percent, which also covers a zero length with some
        // watch time; otherwise the ratio is used, for example 30 of 120 gives 25.
        if (Float.parseFloat(item.getWatchTime()) >= Float.parseFloat(item.getLength()) && Float.parseFloat(item.getWatchTime()) != 0){
            watchTime = 100;
        }else if (Float.parseFloat(item.getLength()) != 0){
            watchTime =  Float.parseFloat(item.getWatchTime()) *100/Float.parseFloat(item.getLength());
        }
        String tip = null;
        int colorId = com.online.aiyi.R.color.text_color_A2A6AD;
        if (watchTime == 0 && Float.parseFloat(item.getWatchTime())<= 0) {
            tip = mContext.getString(com.online.aiyi.R.string.lab_lear_no_start);
        } else if (watchTime < 100) {
            // A small nonzero share such as 0.4 is shown as 1 so a started course never reads 0
            // percent; others are floored, 25.7 becoming 25.
            watchTime = watchTime <1?1:(float)Math.floor(watchTime);
            tip = String.format(mContext.getString(com.online.aiyi.R.string.lab_learn_progress), (int)watchTime);
        } else {
            tip = mContext.getString(com.online.aiyi.R.string.lab_learn_finish);
            colorId = com.online.aiyi.R.color.saleprice_orange;
        }

        holder.setText(tip, com.online.aiyi.R.id.tv_learning);
        holder.setTextColor(mContext, colorId, com.online.aiyi.R.id.tv_learning);
        ProgressBar progressBar = (ProgressBar) holder.getView(com.online.aiyi.R.id.pb_learning_progress);
        progressBar.setProgress((int) watchTime);
        GlideUtil.normalNetImg(mContext,item.getCover().getMiddle(), (ImageView) holder.getView(R.id.iv_show));

    }
}
