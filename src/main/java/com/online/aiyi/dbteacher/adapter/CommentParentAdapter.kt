/*
 * Shows top-level comments, each with a nested list of its replies and a more-replies row.
 * appendLocalComment puts a newly posted comment at the top. Each bind builds a fresh
 * CommentChildAdapter for the replies and forwards their clicks to childCommClickListener together
 * with the parent's id.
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
import com.online.aiyi.bean.v3.CommentBean
import com.online.aiyi.util.CommUtil

import java.util.ArrayList

class CommentParentAdapter(context: Context) : CommRecyClerAdapter<CommentBean>(null, context, R.layout.item_mic_comment_parent) {
    init {
        setEmptyView(R.layout.view_no_comment)
    }
    var childCommClickListener: ChildCommClickListener? = null

    fun appendLocalComment(local: CommentBean){
        // The list can still be null because the base class is given null, so it is created on the
        // first local insert.
        if (data == null) {
            data = ArrayList()
        }
        data.add(0,local)
        notifyDataSetChanged()
    }

    override fun coverBind(holder: CommVH<*>, t: CommentBean, position: Int, isFooder: Boolean) {
        Glide.with(mContext).load(t.self!!.smallAvatar)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_re_user).placeholder(R.drawable.ic_re_user))
                .into(holder.getView(R.id.iv_user_head) as ImageView)
        holder.setText(t.self!!.userName, R.id.tv_user_name)
        //文本可绘制区宽度
        val textWidth = CommUtil.getWindow_W(mContext) - CommUtil.dip2px(80f)
        (holder.getView(R.id.tv_comment) as TextView).text=getCommentContentAndTimeSpan(mContext,t.content,t.createTime,t.atListInfo,
                (holder.getView(R.id.tv_comment) as TextView).paint,textWidth)
        val children = t.children
        holder.setVisiable(R.id.ll_child_parent,if (children!=null&&children.isNotEmpty()) View.VISIBLE else View.GONE)
        if (children!=null&&children.isNotEmpty()){
            val recycleView = CommUtil.initVerticalRecyclerView(mContext, holder.getView(R.id.comment_group) , false)
            // A new child adapter is set on every bind, so a recycled row shows this item's
            // children, not the previous item's.
            val adapter = CommentChildAdapter(mContext)
            recycleView.adapter = adapter
            adapter.setList(t.children)
            adapter.setCommClickListener(object:CommVH.CommClickListener<CommentBean>{
                override fun onItemClick(position: Int, data: CommentBean) {
                    // t.id!! throws if a reply is clicked while the parent has no id; the same
                    // holds for the other two callbacks.
                    childCommClickListener?.onItemClick(t.id!!,position,data)
                }
                override fun onItemViewClick(clickId: Int, data: CommentBean) {
                    childCommClickListener?.onItemViewClick(t.id!!,clickId,data)
                }
                override fun onItemLoneClick(position: Int, data: CommentBean) {
                    childCommClickListener?.onItemLoneClick(t.id!!,position,data)
                }
            })
            // When there is more than one reply in total and only one child is loaded, the row
            // shows how many replies are still hidden: commentCount 5 gives 4. With several loaded
            // children, the row is hidden once isLast is set and otherwise shows the generic more
            // text.
            if (t.commentCount>1){
                holder.setVisiable(R.id.ll_more_comment, View.VISIBLE)
                if(children.size>1){ //显示时设置文字
                    if(t.isLast){
                        holder.setVisiable(R.id.ll_more_comment, View.GONE)
                    }else if(!t.isLocalComment){
                        holder.setText("展开更多回复",R.id.tv_child_comment_count)
                    }else{
                        // A local comment's flag is cleared here without setting the text, so its
                        // next bind takes the branch above.
                        t.isLocalComment=false
                    }
                }else{
                    holder.setText("展开${t.commentCount-1}条回复",R.id.tv_child_comment_count)
                }
            }else{
                holder.setVisiable(R.id.ll_more_comment, View.GONE)
            }
            // Registered whenever there are children, even when the row is hidden.
            holder.setViewClick(R.id.ll_more_comment)
        }
    }

    /**
     * Mirrors CommVH.CommClickListener, with the parent comment's id passed first.
     */
    interface ChildCommClickListener {
        fun onItemLoneClick(parentId:String,position: Int, data: CommentBean)
        fun onItemClick(parentId:String,position: Int, data: CommentBean)
        fun onItemViewClick(parentId:String,clickId: Int, data: CommentBean)
    }
}
