/*
 * Binds each class-timetable entry into a row showing its start time, course name and teacher.
 * Each row also has an evaluate button and a courseware button, and whether each is shown or
 * clickable depends on the entry. Clicks are registered through setViewClick on the holder and are
 * handled outside this class.
 */
package com.online.aiyi.aiyiart.study.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.model.CourseTimetableModel
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.ClassTimeTableBean
import com.online.aiyi.util.CommUtil

class TimetableAdapter(ctx: Context) : CommRecyClerAdapter<ClassTimeTableBean>(null,ctx, R.layout.item_class_table_content) {
    init {
        // Registers a placeholder layout to show when there are no entries.
        setEmptyView(R.layout.view_no_data)
    }

    override fun coverBind(holder: CommVH<*>, courseScheduleBean: ClassTimeTableBean, position: Int, isFooder: Boolean) {
        holder.setText(CommUtil.dateStringWithFormat(courseScheduleBean.startTime, "MM月dd日 HH:mm"), com.weldemex.aiyilearning.R.id.tv_time)
        holder.setText(courseScheduleBean.courseName, com.weldemex.aiyilearning.R.id.tv_description)

        // The evaluate button appears only when scheduleStatus equals the Completed constant's
        // name. TextUtils.equals also accepts a null status without throwing.
        holder.getView<TextView>(R.id.tv_evaluate).visibility = if (TextUtils.equals(courseScheduleBean.scheduleStatus, CourseTimetableModel.scheduleStatus.Completed.name)) View.VISIBLE else View.GONE

        // Once the entry is rated, the button gets a different label and is disabled, so it no
        // longer fires the click registered below.
        holder.setText(if(courseScheduleBean.isScore) "已评价" else "去评价", R.id.tv_evaluate)
        holder.getView<TextView>(R.id.tv_evaluate).isEnabled= !courseScheduleBean.isScore

        holder.setText(courseScheduleBean.teacherName, com.weldemex.aiyilearning.R.id.tv_teacher)
        holder.setViewClick(R.id.tv_evaluate)
        // The courseware button is shown and clickable only when the list is non-null and
        // non-empty; otherwise it is hidden and gets no click registration.
        if (courseScheduleBean.coursewares != null && courseScheduleBean.coursewares.size != 0) {

            holder.getView<TextView>(R.id.tv_course_ware).visibility = View.VISIBLE
            holder.setViewClick(R.id.tv_course_ware)
        } else {
            holder.getView<TextView>(R.id.tv_course_ware).visibility = View.GONE
        }
    }
}
