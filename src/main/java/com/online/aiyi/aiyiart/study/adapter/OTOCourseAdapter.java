/*
 * Binds one-to-one course schedule entries to rows with the start time, course name, teacher and
 * an action button whose label, enabled state, background and text color depend on the course
 * state string. Two states, Starting and UnSubmitJob, leave the button enabled with the selected
 * background and white text and pass it to setViewClick; the other four recognised states disable
 * it and use gray text. An empty layout is set for when there is no data.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;
import com.online.aiyi.util.CommUtil;

public class OTOCourseAdapter extends CommRecyClerAdapter<OTOCourseScheduleBean> {
    public OTOCourseAdapter(Context context) {
        super(null, context, R.layout.item_oto_course_schedule);
        setEmptyView(R.layout.view_no_data);
    }

    @Override
    protected void coverBind(CommVH holder, OTOCourseScheduleBean item, int position, boolean selected) {
        // The pattern gives month, day and 24-hour time, with no year.
        holder.setText(CommUtil.dateStringWithFormat(item.getStartTime(), "MM月dd日 HH:mm"), com.weldemex.aiyilearning.R.id.tv_time);
        holder.setText(item.getCourseName(), com.weldemex.aiyilearning.R.id.tv_description);
        holder.setText(item.getTeacherName(), com.weldemex.aiyilearning.R.id.tv_teacher);
        // States are matched by enum name; every branch sets enabled state, text, background and
        // color together, so a reused row with a recognised state carries none of its previous
        // styling.
        if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.Starting.name())) {
            // Only this branch and the UnSubmitJob branch call setViewClick on the button.
            holder.setViewClick(R.id.tv_do_something);
            holder.getView(R.id.tv_do_something).setEnabled(true);
            holder.setText("去上课", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_oto_course_sel, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.white, R.id.tv_do_something);
        } else if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.NoStart.name())) {
            // NoStart uses the neutral course background, while the submitted, cancel and invalid
            // states below use the gray button background.
            holder.getView(R.id.tv_do_something).setEnabled(false);
            holder.setText("未开始", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_oto_course_nor, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something);
        } else if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.SubmitJob.name())) {
            holder.getView(R.id.tv_do_something).setEnabled(false);
            holder.setText("已交作业", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something);
        } else if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name())) {
            holder.setViewClick(R.id.tv_do_something);
            holder.getView(R.id.tv_do_something).setEnabled(true);
            holder.setText("提交作业", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_oto_course_sel, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.white, R.id.tv_do_something);
        } else if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.Cancel.name())) {
            holder.getView(R.id.tv_do_something).setEnabled(false);
            holder.setText("缺课", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something);
        } else if (TextUtils.equals(item.getOtoState(), OTOCourseScheduleBean.CourseStatus.Invalid.name())) {
            holder.getView(R.id.tv_do_something).setEnabled(false);
            holder.setText("已取消", R.id.tv_do_something);
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something);
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something);
        }
    }
}
