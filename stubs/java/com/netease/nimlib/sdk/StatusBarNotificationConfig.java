// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {

    public Class<? extends android.app.Activity> notificationEntrance;
    public String notificationSound;
    public boolean notificationFolded;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean showBadge;
    public boolean ring;
}
