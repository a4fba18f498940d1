/*
 * Text message row for the live chat room. It swaps in its own item layout and shows the sender
 * name in light grey with a colon after it. The body is shown in white 14sp text with clickable
 * spans, and the long-click listener comes from the parent holder.
 */
package com.netease.nim.chatroom.lib.aiyi.im;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.base.util.ScreenUtil;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomHelper;
import com.netease.nim.chatroom.lib.education.viewholder.ChatRoomViewHolderText;
import com.netease.nim.chatroom.lib.im.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 直播聊天室的文本消息
 */

public class LiveChatRoomViewHoderText extends ChatRoomViewHolderText {
    @Override
    protected int getResId() {
        // This layout has to contain the view with id nim_message_item_text_body, because
        // bindContentView and layoutDirection look it up.
        return R.layout.aiyi_studentlive_im_fullscreen_item;
    }



    @Override
    public void setNameTextView() {
        super.setNameTextView();
        nameTextView.setTextColor(Color.parseColor("#D8D8D8"));
        // Replaces the name text set by super with the display name and a trailing colon.
        nameTextView.setText(ChatRoomHelper.showDisplayName((ChatRoomMessage) message)+":");
        nameTextView.setTextSize(14f);
    }

    @Override
    protected void bindContentView() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextSize(14f);
        bodyTextView.setTextColor(Color.WHITE);
        layoutDirection();
        // bindContentView never calls setText itself, so the body text reaches the view only
        // through this call.
        MoonUtil.identifyFaceExpression(DemoCache.getContext(), bodyTextView, getDisplayText(), 0);
        // LinkMovementMethod lets clickable spans in the body respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Adds only a 6dp left inset, converted to pixels, and sets the other three sides to 0.
        bodyTextView.setPadding(ScreenUtil.dip2px(6f),0,0,0);
    }
}
