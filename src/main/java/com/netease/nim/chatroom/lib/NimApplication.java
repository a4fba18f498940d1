package com.netease.nim.chatroom.lib;

import android.app.Application;
import android.content.res.Configuration;

import com.netease.nim.chatroom.lib.aiyi.im.CustomAttachParser;
import com.netease.nim.chatroom.lib.base.util.ScreenUtil;
import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * The chat-room module's start-up. The app's own Application is meant to extend this class, so
 * the module is ready before any screen runs: the context is cached, the screen size is read, the
 * module's custom attachments can be decoded, and the member cache hears the IM events.
 */
public class NimApplication extends Application {

    private static NimApplication app;

    public static NimApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        DemoCache.setContext(this);
        ScreenUtil.init(this);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        ChatRoomMemberCache.getInstance().registerObservers(true);
    }

    /**
     * ScreenUtil's sizes follow the current orientation, so they are read again on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.init(this);
    }

    /**
     * The user token the module's HTTP requests carry (see aiyi.net.RequestManager); the module's
     * server tells the user by it. Empty here: the app's Application, which knows the logged-in
     * user, overrides it.
     */
    public String getToken() {
        return "";
    }
}
