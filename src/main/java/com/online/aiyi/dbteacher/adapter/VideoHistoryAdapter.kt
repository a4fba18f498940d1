/*
 * Shows watched micro courses as rows, each with a center-cropped cover image loaded from imgUrl
 * and the course name. The context passed in is kept in ctx and used for the image load.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.bean.MicroCourse
import com.online.aiyi.util.GlideUtil

class VideoHistoryAdapter(ctx:Context):CommRecyClerAdapter<MicroCourse>(
    null,ctx,R.layout.item_video_history){
    var ctx:Context = ctx

    override fun coverBind(
        holder: CommVH<*>,
        microCourse: MicroCourse,
        position: Int,
        isFooder: Boolean
    ) {
        GlideUtil.CenterCropImg(ctx,microCourse.imgUrl,holder.getView<ImageView>(R.id.iv_video_icon) as ImageView)
        var tv_video_name=holder.getView<TextView>(R.id.tv_video_name)
        tv_video_name.text=microCourse.courseName

    }
}
