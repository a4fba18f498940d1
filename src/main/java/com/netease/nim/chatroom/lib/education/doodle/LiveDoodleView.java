package com.netease.nim.chatroom.lib.education.doodle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The board of the live class room (the layout aiyi_chat_room_rts_fragment uses this type); it
 * draws and syncs like DoodleView.
 */
public class LiveDoodleView extends DoodleView {

    public LiveDoodleView(Context context) {
        super(context);
    }

    public LiveDoodleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
