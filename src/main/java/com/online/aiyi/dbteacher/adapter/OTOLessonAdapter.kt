/*
 * Binds one-to-one course schedule entries to list rows, showing each entry's start time, course
 * name and teacher, then styling a single action button from the entry's otoState. The adapter
 * starts with a null data list, and the base class calls coverBind for each row. Only the Starting
 * state enables the button, with a white label on the selected background. Every other recognized
 * state disables it and shows a gray label.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.util.CommUtil

/**
 *
 * @Package:        com.online.aiyi.dbteacher.adapter
 * @Description:   一对一课程表的适配器
 */
class OTOLessonAdapter(ctx: Context):
    CommRecyClerAdapter<OTOCourseScheduleBean>(
        null,
        ctx,
        R.layout.item_oto_course_schedule
    ){
    init {
        // The no-data layout is registered in init, so it is set before any row is bound.
        setEmptyView(R.layout.view_no_data)
    }

    override fun coverBind(
        holder: CommVH<*>,
        courseScheduleBean: OTOCourseScheduleBean,
        position: Int,
        isFooder: Boolean
    ) {
        // The pattern drops the year and shows the month and day with a 24-hour time; CommUtil
        // turns startTime into the text.
        holder.setText(CommUtil.dateStringWithFormat(courseScheduleBean.startTime, "MM月dd日 HH:mm"), R.id.tv_time)
        holder.setText(courseScheduleBean.courseName, R.id.tv_description)
        holder.setText(courseScheduleBean.teacherName, R.id.tv_teacher)
        // Each branch compares otoState with the enum constant's name, so the field must hold that
        // exact spelling, for example Starting. TextUtils.equals accepts a null otoState, which
        // then matches none of the branches.
        if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.Starting.name)) {
            // A click is registered on the button through the holder, so a running lesson can be
            // entered. The button is enabled and labeled 去上课 (go to class).
            holder.setViewClick(R.id.tv_do_something)
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = true
            holder.setText("去上课", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_oto_course_sel, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.white, R.id.tv_do_something)
        } else if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.NoStart.name)) {
            // A lesson that has not started keeps the button disabled on the normal background,
            // labeled 未开始 (not started).
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = false
            holder.setText("未开始", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_oto_course_nor, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something)
        } else if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.SubmitJob.name)) {
            // SubmitJob and UnSubmitJob both show 已结束 (ended) on the gray background with the
            // muted text color.
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = false
            holder.setText("已结束", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something)
        } else if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name)) {
            holder.setViewClick(R.id.tv_do_something)
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = false
            holder.setText("已结束", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something)
        } else if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.Cancel.name)) {
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = false
            // Cancel is shown as 缺课 (absent), while Invalid below is shown as 已取消 (cancelled);
            // both use the same gray styling.
            holder.setText("缺课", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something)
        } else if (TextUtils.equals(courseScheduleBean.otoState, OTOCourseScheduleBean.CourseStatus.Invalid.name)) {
            holder.getView<TextView>(R.id.tv_do_something).isEnabled = false
            holder.setText("已取消", R.id.tv_do_something)
            holder.setViewBg(R.drawable.btn_72_gray, R.id.tv_do_something)
            holder.setTextColor(mContext, R.color.text_color_A2A6AD, R.id.tv_do_something)
        }

    }
}
