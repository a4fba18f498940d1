/*
 * Binds one reply row inside a parent comment: a circular avatar, the user name and the text built
 * by getCommentContentAndTimeSpan; a reply whose self is null throws on the non-null assertion.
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
import com.online.aiyi.bean.v3.CommentBean
import com.online.aiyi.util.CommUtil

class CommentChildAdapter(context: Context) : CommRecyClerAdapter<CommentBean>(null, context, R.layout.item_mic_comment_child) {
    /**
     * The width passed on is the window width less 92dp, measured with the TextView's own paint so
     * the wrap test uses the real font; if the row's margins change, this offset must change with
     * them.
     */
    override fun coverBind(holder: CommVH<*>, t: CommentBean, position: Int, isFooder: Boolean) {
        Glide.with(mContext).load(t.self!!.smallAvatar)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_re_user).placeholder(R.drawable.ic_re_user))
                .into(holder.getView(R.id.iv_user_head) as ImageView)
        holder.setText(t.self!!.userName, R.id.tv_user_name)
        //文本可绘制区宽度
        val textWidth = CommUtil.getWindow_W(mContext) - CommUtil.dip2px(92f)
        (holder.getView(R.id.tv_comment) as TextView).text=getCommentContentAndTimeSpan(mContext,t.content,t.createTime,t.atListInfo,
                (holder.getView(R.id.tv_comment) as TextView).paint,textWidth)
    }
}
