/*
 * Binds each followed user to one row: a circular avatar with a fallback icon, the nickname, a
 * text line, a divider and a cancel button whose clicks go through the holder.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.bean.ConcernBean

class AttentionAdapter(var ctx: Context) : CommRecyClerAdapter<ConcernBean>(null, ctx, R.layout.item_attention) {
    override fun coverBind(holder: CommVH<*>, data: ConcernBean, position: Int, isFooder: Boolean) {
        Glide.with(ctx).load(data.avatar)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_re_user).placeholder(R.drawable.ic_re_user))
                .into(holder.getView(R.id.iv_user_head) as ImageView)
        (holder.getView(R.id.tv_name) as TextView).text = data.nickname
        (holder.getView(R.id.tv_lab) as TextView).text = data.contents
        // The divider is hidden only under the final row; with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        holder.getView<View>(R.id.view_line).visibility = if (position == this.data.size - 1) View.GONE else View.VISIBLE
        holder.setViewClick(R.id.tv_cancel_attention)
    }
}
