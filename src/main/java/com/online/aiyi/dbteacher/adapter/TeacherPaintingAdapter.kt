/*
 * Binds teacher artwork entries, where a status of "0" marks a finished work and any other status
 * marks a canvas. Each row shows the cropped image, an optional title, a level label for canvases
 * only, the author's avatar and nickname, and an update label. The label's timestamp comes from
 * addtime for works or lastcanvas_time for canvases. It is converted to milliseconds and passed to
 * paramTime together with the current clock.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.util.GlideUtil

import java.util.Calendar

/**
 *
 * @Package:        com.online.aiyi.dbteacher.adapter
 * @Description:     作品
 */

class TeacherPaintingAdapter(context: Context) : CommRecyClerAdapter<TeacherPaintingBean>(
    null,
    context,
    R.layout.item_teacher_painting
) {
    init {
        setEmptyView(R.layout.view_no_data)
    }

    override fun coverBind(holder: CommVH<*>?, t: TeacherPaintingBean?, position: Int, isFooder: Boolean) {
        // t and holder are declared nullable but are assumed to be present; a null in either
        // throws at this line.
        GlideUtil.CenterCropImg(mContext, t!!.img, holder!!.getView<ImageView>(R.id.iv_show))

        if (TextUtils.isEmpty(t.title)) {
            holder.setVisiable(R.id.tv_title, View.GONE)
        } else {
            holder.setVisiable(R.id.tv_title, View.VISIBLE)
            holder.setText(t.title, R.id.tv_title)
        }

        // status is compared as the string "0", so any other text, even "00", is treated as a
        // canvas.
        if (TextUtils.equals(t.status, 0.toString())) {
            //作品
            holder.setVisiable(R.id.tv_attention, View.GONE)
        } else {
            //画布
            holder.setVisiable(R.id.tv_attention, View.VISIBLE)
            holder.setText(t.levlel, R.id.tv_attention)
        }

        Glide.with(mContext).load(t.avatar)
            .apply(
                RequestOptions.circleCropTransform()
                    .error(R.drawable.ic_re_user)
                    .placeholder(R.drawable.ic_re_user))
            .into(holder.getView<ImageView>(R.id.iv_user_head))

        holder.setText(t.nickname, R.id.tv_user_name)

        var tmp = 0L
        // Works use addtime and canvases use lastcanvas_time. A null field leaves the time at 0.
        if (TextUtils.equals(t.status, 0.toString())) {
            // A 10-character value is taken as seconds and turned into milliseconds by appending
            // three zeros. Any other length is parsed as milliseconds already. A non-numeric
            // string throws NumberFormatException from toLong.
            tmp = if (t.addtime != null && t.addtime!!.length == 10) {
                (t.addtime + "000").toLong()
            } else {
                t.addtime?.toLong() ?: 0L
            }
        } else {
            tmp = if (t.lastcanvas_time != null && t.lastcanvas_time!!.length == 10) {
                (t.lastcanvas_time + "000").toLong()
            } else {
                t.lastcanvas_time?.toLong() ?: 0L
            }
        }
        holder.setText(paramTime(tmp, System.currentTimeMillis())+"更新", R.id.tv_time)
    }


    //按时间差生成"刚刚/几分钟前/几小时前"或日期文字
    private fun paramTime(time: Long, now: Long): String {
        // The difference is in milliseconds. A time later than now gives a negative value, which
        // falls into the 刚刚 case.
        val l = now - time

        val c1: Calendar = Calendar.getInstance()
        c1.timeInMillis = time
        val c2: Calendar = Calendar.getInstance()
        c2.timeInMillis = now

        var dataTime: String
        // On the same day the label is relative, with integer division truncating. For example, l
        // = 150000 gives 150000 / 60000 = 2, so 2分钟前, and l = 7200000 gives 2小时前.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
                if (l < 60 * 1000) {
                    dataTime = "刚刚"
                } else if (l < 60 * 60 * 1000) {
                    dataTime = (l / (60 * 1000)).toString() + "分钟前"
                } else {
                    dataTime = (l / (60 * 60 * 1000)).toString() + "小时前"
                }
            } else {
                // Another day in the same year shows only the month and day.
                dataTime = DateFormat.format("MM-dd", time) as String
            }
        } else {
            // A time of 0 from a missing field normally reaches this branch, because the epoch
            // year differs from the current year.
            dataTime = DateFormat.format("yyyy-MM-dd", time) as String
        }
        return dataTime
    }
}
