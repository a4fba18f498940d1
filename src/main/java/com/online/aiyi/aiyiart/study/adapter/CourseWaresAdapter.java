/*
 * Binds courseware entries to rows with a type icon, the name and a file size. The size field is
 * treated as bytes and shown in KB, or in MB above 1024 KB, always with one decimal.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.model.CourseWaresModel;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.ClassTimeTableBean;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class CourseWaresAdapter extends CommRecyClerAdapter<ClassTimeTableBean.CoursewaresBean>{
    public CourseWaresAdapter(Context context) {
        super(null,context, R.layout.item_course_wares);
    }

    @Override
    protected void coverBind(CommVH holder, ClassTimeTableBean.CoursewaresBean item, int position, boolean selected) {
        // Types other than word, video and ppt get no icon call.
        if (TextUtils.equals(item.getType(), CourseWaresModel.CourseWaresType.word.name())) {
            holder.setImgResource(R.drawable.ic_word, com.weldemex.aiyilearning.R.id.iv_icon);
        } else if (TextUtils.equals(item.getType(), CourseWaresModel.CourseWaresType.video.name())) {
            holder.setImgResource(R.drawable.ic_video, com.weldemex.aiyilearning.R.id.iv_icon);
        } else if (TextUtils.equals(item.getType(), CourseWaresModel.CourseWaresType.ppt.name())) {
            holder.setImgResource(R.drawable.ic_ppt, com.weldemex.aiyilearning.R.id.iv_icon);
        }

        holder.setText(item.getName(), com.weldemex.aiyilearning.R.id.tv_name);

        // Floating-point division keeps the fraction for the one-decimal display. For example,
        // 1536000 bytes gives 1500 KB, then about 1.46 MB, shown as "1.5MB".
        double size = item.getSize()/1024.0;
        String unit = "KB";
        // The test is strict: 1048576 bytes is exactly 1024 KB and stays in KB.
        if(size>1024){
            size = size/1024;
            unit = "MB";
        }
        // A fresh default-locale format is built for each row; HALF_UP with one fixed decimal
        // turns 2 into "2.0" and 1.46 into "1.5", and grouping and decimal marks follow the
        // locale.
        NumberFormat numberFormat=NumberFormat.getInstance();
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
        holder.setText(numberFormat.format(size)+ unit, R.id.tv_size);
    }
}
