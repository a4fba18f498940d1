/*
 * Fills a VIP course row with title, subtitle, rating, learner count, cover image and a price
 * label.
 */
package com.online.aiyi.aiyiart.account.adapter

import android.content.Context
import android.widget.ImageView

import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.VipListBean
import com.online.aiyi.util.GlideUtil

/**
 * VIP 推广课程列表的适配器
 */
class VipAdvertisingCourseAdapter(
        var context: Context
) : CommRecyClerAdapter<VipListBean.ListBean>(null, context, R.layout.item_vip_advertising_course) {

    override fun coverBind(holder: CommVH<*>?, t: VipListBean.ListBean?, position: Int, isFooder: Boolean) {

        // A null holder or bean fails at once with NullPointerException instead of binding a
        // partial row.
        if (holder == null) {
            throw NullPointerException()
        }
        if (t == null) {
            throw NullPointerException()
        }

        holder.setText(t.title, R.id.tv_course_name)
        holder.setText(t.subtitle, R.id.tv_course_description)
        holder.setText("${t.ratingnum}分", R.id.tv_course_grade)
        holder.setText("${t.studentNum}人在学习", R.id.tv_course_learn)


        // Accessible courses always show as free. Otherwise ".00" is stripped before comparing, so
        // "0.00" shows free and "10.00" becomes "10", showing "¥10.00". A null price throws here.
        if (t.isAccessAble == "ok") {
            holder.setText("免费", R.id.tv_course_price)
        } else {
            if (t.price!!.replace(".00", "").equals("0")) {
                holder.setText("免费", R.id.tv_course_price)

            } else {
                holder.setText("¥${t.price}", R.id.tv_course_price)

            }
        }

        GlideUtil.normalNetImg(context, t.cover, holder.getView(R.id.iv_course_cover) as ImageView)

    }


}
