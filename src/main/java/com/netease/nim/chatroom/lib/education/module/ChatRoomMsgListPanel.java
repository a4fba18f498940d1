/*
 * The panel owns a RecyclerView built in the constructor and a single items list that both entry
 * points append to and the adapter reads from. Callers feed it room messages through
 * onIncomingMessage and the local user's sends through onMsgSend, and each of these redraws the
 * list and scrolls to the newest row. Each row is a ChatRoomViewHolderText wrapped in a MsgHolder.
 * A touch on the list asks the container to collapse its input panel, and a long press on a row's
 * text copies it when the container allows it.
 */
package com.netease.nim.chatroom.lib.education.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.chatroom.lib.aiyi.im.LiveChatRoomViewHoderText;
import com.netease.nim.chatroom.lib.education.viewholder.ChatRoomViewHolderText;
import com.netease.nim.chatroom.lib.im.session.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The text messages of one chat room, oldest first, in a list added as the first child of the
 * given view (weighted to fill it when that view is a vertical LinearLayout). isLive picks the
 * full-screen live style (LiveChatRoomViewHoderText) for the rows.
 */
public class ChatRoomMsgListPanel {

    private final Container container;
    private final boolean isLive;
    private final RecyclerView recyclerView;
    /**
     * Messages are kept in the order they are handed in, with no check for one that is already
     * listed.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter();

    public ChatRoomMsgListPanel(Container container, View rootView, boolean isLive) {
        this.container = container;
        this.isLive = isLive;
        Context context = rootView.getContext();
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short conversation at the bottom of the view, next to the
        // input, instead of at the top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture collapses the input panel. Returning false
                // leaves the event to the RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ChatRoomMsgListPanel.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        ViewGroup parent = (ViewGroup) rootView;
        // In a vertical LinearLayout, a height of 0 with weight 1 lets the list take whatever
        // height the siblings leave free. Any other parent gets a list that matches it in both
        // directions.
        ViewGroup.LayoutParams params = parent instanceof LinearLayout
                && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the list before the views already in the parent.
        parent.addView(recyclerView, 0, params);
    }

    /**
     * Adds the room's text messages among them (the room is the container's account; all rooms
     * when it has none).
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        // The refresh and scroll run only if at least one message passed the filter, so a batch of
        // only non-text or other-room messages leaves the list untouched.
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            // A container without an account accepts text from any room.
            if (message.getMsgType() == MsgTypeEnum.text
                    && (container.account == null || container.account.equals(message.getSessionId()))) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * Shows a message the local user sent. resend: the message is already listed (sent again), so
     * it is only redrawn.
     */
    public void onMsgSend(IMMessage message, boolean resend) {
        // A resend or a non-text message adds nothing, but the list is still redrawn and scrolled.
        if (!resend && message.getMsgType() == MsgTypeEnum.text) {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        // The guard keeps an empty list from scrolling to position -1; with 3 items the scroll
        // goes to position 2.
        if (!items.isEmpty()) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Nothing runs in the background for the list (text only), so there is nothing to stop.
     */
    public void onPause() {
    }

    public void onResume() {
        // Redraws every row from the current items.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        // Clearing and then notifying leaves the adapter reporting zero rows.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {

        @NonNull
        @Override
        public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view holder gets its own row object, because the row keeps references to the
            // views it builds in createView.
            ChatRoomViewHolderText row = isLive ? new LiveChatRoomViewHoderText() : new ChatRoomViewHolderText();
            View view = row.createView(parent);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MsgHolder(view, row);
        }

        @Override
        public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
            final IMMessage message = items.get(position);
            holder.row.bind(message, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false when copying is disabled leaves the long press unhandled.
                    if (!container.proxy.isLongClickEnabled()) {
                        return false;
                    }
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The raw message content is copied, not the text shown after emoji
                    // replacement.
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
                    Toast.makeText(v.getContext(), "已复制", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The holder keeps its row object so that binding reuses the views that row built.
     */
    private static class MsgHolder extends RecyclerView.ViewHolder {
        final ChatRoomViewHolderText row;

        MsgHolder(View itemView, ChatRoomViewHolderText row) {
            super(itemView);
            this.row = row;
        }
    }
}
