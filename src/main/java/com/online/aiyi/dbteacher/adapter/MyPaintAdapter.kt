/*
 * Binds each painting to a row with a cover image, a title, a circular author avatar and a
 * nickname. The cover is requested at a fixed column width, with its height following the image's
 * own proportions.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.bean.MyPaintBean

class MyPaintAdapter(var ctx: Context) : CommRecyClerAdapter<MyPaintBean.DataBean>(null, ctx, R.layout.item_my_paint) {

    private var width: Float = 0f

    init{
        // Half the screen width after removing 48dp; for example, 1080 px at density 3 gives (1080
        // - 144) / 2 = 468 px.
        width=(ctx.resources.displayMetrics.widthPixels -48*ctx.resources.displayMetrics.density)/2
    }

    /**
     * An 800x1200 image at width 468 is requested at 468x702. A stored width of 0 is never divided
     * by; a third of the screen height is used instead.
     */
    override fun coverBind(holder: CommVH<*>, data: MyPaintBean.DataBean, position: Int, isFooder: Boolean) {
        //根据屏幕密度动态计算图片宽高
        Glide.with(ctx).load(data.img)
                .apply(RequestOptions.overrideOf(width.toInt(),
                        if (data.width == 0) ctx.resources.displayMetrics.heightPixels / 3 else {
                            (width * data.height / data.width).toInt()
                        }).centerCrop().error(R.drawable.ic_general_bg_loading).placeholder(R.drawable.ic_general_bg_loading))
                .into(holder.getView(R.id.iv_icon) as ImageView)

        (holder.getView(R.id.tv_content) as TextView).text = data.title
        Glide.with(ctx).load(data.avatar)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_re_user).placeholder(R.drawable.ic_re_user))
                .into(holder.getView(R.id.iv_user_head) as ImageView)
        (holder.getView(R.id.tv_name) as TextView).text = data.nickname
    }


}
