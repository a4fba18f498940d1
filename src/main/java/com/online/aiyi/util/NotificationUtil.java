/*
 * Builds and posts notifications that open HomeActivity carrying a push payload. The constructor
 * registers a high-importance channel on Android O and later, and builders on those versions must
 * name that channel through CHANNEL_ID. getManager fetches the NotificationManager on first use
 * and caches it. Both sendNotification overloads build through getNotification; one always posts
 * with id 1, so each call replaces the last, while the other takes a caller-chosen id.
 */
package com.online.aiyi.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;

public class NotificationUtil {
    private NotificationManager mManager;
    Context ctx;
    /**
     * Must match the id of the channel created in the constructor, or notifications built on
     * Android O and later are not shown.
     */
    public static final String CHANNEL_ID = "defult_channel";
    private static final String CHANNEL_NAME = "推送通知";
    private static final String CHANNEL_DESCRIPTION = "this is default channel!";

    public NotificationUtil(Context context) {
        ctx = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        notificationChannel.setLightColor(Color.RED);//指定闪光是的颜色
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.enableVibration(true);//是否允许震动
        notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
        notificationChannel.getGroup();//获取通知渠道组
        notificationChannel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式，震3次，第一次100，第二次100，第三次200毫秒
        notificationChannel.shouldShowLights();//是否会闪光

        // Runs on every construction. Once a channel with this id exists, Android keeps its
        // importance and alert settings, so later changes to them here do not reach existing
        // installs.
        getManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public void sendNotification(String title, String content, String extras) {
        NotificationCompat.Builder nb = getNotification(title, content, extras);
        // The fixed id 1 means each call replaces the notification posted by the previous call.
        getManager().notify(1, nb.build());
    }

    public NotificationCompat.Builder getNotification(String title, String content, String extras) {
        NotificationCompat.Builder builder = null;
        // From Android O a channel id is required. Older versions use the channel-less builder and
        // an explicit priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(ctx);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Intent main = new Intent(ctx, HomeActivity.class);
        main.putExtra(Constants.KEY_PUSH, extras);
        // NEW_TASK is needed because ctx may not be an Activity when the notification is tapped.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        LogUtil.d("Tage", "[MyReceiver]: " + extras);
        // The request code is derived from extras, so notifications with different payloads
        // get their own PendingIntent and tapping each one delivers its own payload.
        int requestCode = extras == null ? 0 : extras.hashCode();
        // Payloads with equal hash codes, including all null payloads (code 0), share one
        // PendingIntent. FLAG_UPDATE_CURRENT then overwrites its extras with the newest payload.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(ctx, requestCode, main, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mainPendingIntent);
        // 点击通知后自动消失
        builder.setAutoCancel(true);

        return builder;
    }

    public void sendNotification(int id, String title, String content, String extras) {
        NotificationCompat.Builder nb = getNotification(title, content, extras);
        getManager().notify(id, nb.build());
    }
}
