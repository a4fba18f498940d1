/*
 * Binds each chat room member to a row that shows the nick and a mute toggle button; the button's
 * label, color and background reflect the member's current mute state.
 */
package com.online.aiyi.aiyiart.fragment

import android.content.Context
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH

class RoomMemberAdapter(ctx: Context?) : CommRecyClerAdapter<ChatRoomMember>(ArrayList<ChatRoomMember>(), ctx, R.layout.item_chat_room_member) {
    override fun coverBind(holder: CommVH<*>, member: ChatRoomMember, position: Int, isFooder: Boolean) {
            // A muted member gets the grey "unmute" style and any other member gets the orange
            // "mute" style, so each bind sets every property again.
            holder.setText(member.nick, R.id.tvName)

            //取消禁言
            if (member.isMuted) {
                holder.setText("取消禁言", R.id.tvStatus)
                holder.setTextColor(mContext,R.color.color_grey_999999, R.id.tvStatus)
                holder.setTextBg(R.drawable.btn_60_grey, R.id.tvStatus)
            } else { //禁言
                holder.setText("禁言", R.id.tvStatus)
                holder.setTextColor(mContext,R.color.white, R.id.tvStatus)
                holder.setTextBg(R.drawable.shape_orange, R.id.tvStatus)
            }
            // Registers the status button so its taps reach the adapter's click listener together
            // with this member.
            holder.setViewClick(R.id.tvStatus)
    }
}
