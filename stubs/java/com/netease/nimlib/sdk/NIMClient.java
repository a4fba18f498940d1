// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each service. The notification settings are kept; this stand-in
 * posts no status-bar notifications.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationOn;
    private static StatusBarNotificationConfig notificationConfig;

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static synchronized void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
