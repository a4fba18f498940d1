package com.netease.nim.chatroom.lib.education.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.base.util.ScreenUtil;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomHelper;
import com.netease.nim.chatroom.lib.im.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One text message of a chat-room list: the sender's name followed by the text. The body comes
 * from getResId(), a layout holding a TextView with id nim_message_item_text_body; by default it is
 * a plain TextView with that id.
 */
public class ChatRoomViewHolderText {

    protected Context context;
    protected View view;
    protected TextView nameTextView;
    protected IMMessage message;
    protected View.OnLongClickListener longClickListener;

    /**
     * The body's layout; 0 for the default plain TextView.
     */
    protected int getResId() {
        return 0;
    }

    /**
     * Builds the row's views (once per holder).
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ScreenUtil.dip2px(4);
        row.setPadding(padding, padding, padding, padding);
        nameTextView = new TextView(context);
        row.addView(nameTextView);
        View body;
        if (getResId() != 0) {
            body = LayoutInflater.from(context).inflate(getResId(), row, false);
        } else {
            body = new TextView(context);
            body.setId(R.id.nim_message_item_text_body);
        }
        row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        view = row;
        return row;
    }

    /**
     * Shows the message; longClickListener (may be null) acts on a long press on the text.
     */
    public void bind(IMMessage message, View.OnLongClickListener longClickListener) {
        this.message = message;
        this.longClickListener = longClickListener;
        setNameTextView();
        bindContentView();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected void setNameTextView() {
        nameTextView.setTextColor(Color.GRAY);
        nameTextView.setText(ChatRoomHelper.showDisplayName((ChatRoomMessage) message) + "：");
    }

    protected void bindContentView() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        MoonUtil.identifyFaceExpression(context, bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
