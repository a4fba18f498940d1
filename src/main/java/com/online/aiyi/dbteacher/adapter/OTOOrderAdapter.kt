/*
 * Renders one-to-one package purchase records, one row per order, with the package name, payment
 * time, total lesson count and paid price. Each row also shows an avatar and a divider line. The
 * avatar comes from the logged-in user held by MyApp, not from the order, so every row loads the
 * same picture.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.bean.OTOOrderBean
import com.online.aiyi.util.CommUtil

/**
 *
 * @Package:        com.online.aiyi.dbteacher.adapter
 * @Description:    一对一课程购买记录
 */
class OTOOrderAdapter(ctx: Context):CommRecyClerAdapter<OTOOrderBean>(
    null,ctx,R.layout.item_oto_order){
    var ctx:Context = ctx

    override fun coverBind(
        holder: CommVH<*>,
        order: OTOOrderBean,
        position: Int,
        isFooder: Boolean
    ) {
        var tv_name=holder.getView<TextView>(R.id.tv_name)
        // setMeal must be non-null. The !! throws a NullPointerException for an order without one,
        // both here and for the lesson total below.
        tv_name.text=order.setMeal!!.name
        var tv_time=holder.getView<TextView>(R.id.tv_time)
        tv_time.text="支付时间："+CommUtil.dateStringWithFormat(order.payTime, "yyyy-MM-dd HH:mm:ss")

        var tv_total=holder.getView<TextView>(R.id.tv_total)
        tv_total.text="课时总数："+order.setMeal!!.courseTotal + " 节"
        var tv_price=holder.getView<TextView>(R.id.tv_price)
        tv_price.text="¥"+order.payPrice


        // The avatar is requested only while a user is logged in; when userInfo is null, no image
        // load is started for the row.
        if (MyApp.getMyApp().userInfo != null) {
            var iv_icon=holder.getView<ImageView>(R.id.iv_icon)
            Glide.with(ctx).load(MyApp.getMyApp().userInfo.mediumAvatar)
                .apply(
                    RequestOptions.circleCropTransform()
                        .error(R.drawable.ic_re_user)
                        .placeholder(R.drawable.ic_re_user))
                .into(iv_icon)
        }

        var view_line=holder.getView<View>(R.id.view_line)
        // The divider under the final row is hidden. With 5 orders, position 4 gets GONE and
        // positions 0 to 3 stay VISIBLE.
        view_line.visibility= if (position==this.data.size-1) View.GONE else View.VISIBLE

    }
}
