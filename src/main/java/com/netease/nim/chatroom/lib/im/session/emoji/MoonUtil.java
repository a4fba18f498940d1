package com.netease.nim.chatroom.lib.im.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Puts message text with emoji into a text view. The module's emoji are Unicode characters, which
 * the system draws itself, so the text is set as it is.
 */
public class MoonUtil {

    /**
     * Sets value on textView (a TextView or EditText; other views are left alone). align is the
     * ImageSpan alignment an emoji picture would take; Unicode emoji need none.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
