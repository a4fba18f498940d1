/*
 * Logging entry points that take a format string and arguments; both bodies are empty, so calls
 * produce no output.
 */
package com.netease.nim.chatroom.lib.aiyi.util;

public class LogUtill {

    final static  String TAG = "kele";

    public static void  Log_E(String format, Object... args)
    {
    }

    public static void  Log_i(String format, Object... args)
    {
    }
}
