package com.online.aiyi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nim.chatroom.lib.NimApplication;
import com.netease.nim.chatroom.lib.aiyi.bean.AiYiBean;
import com.netease.nim.chatroom.lib.aiyi.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.sql.AiYiDatabase;
import com.online.aiyi.sql.UserDao;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.litepal.LitePal;

/**
 * The app's Application. It keeps the logged-in user (stored in Room, so a login survives a
 * restart), the IM login state, the learning-time record of the user and a few app-wide flags.
 */
public class MyApp extends NimApplication {

    private static MyApp myApp;

    /**
     * Set by IndexActivity / OTOLessonActivity back to false once the OTO share dialog was shown.
     */
    public boolean isShowOTOShare = false;

    private UserBean userBean;
    private boolean userLoaded = false;
    private boolean imLogin = false;
    private AiYiBean megicBean;
    private String channel;
    private static VideoCacheProxy proxy;

    public static MyApp getMyApp() {
        return myApp;
    }

    /**
     * The same instance as getMyApp(), for callers that only need a Context.
     */
    public static MyApp getApp() {
        return myApp;
    }

    /**
     * The video cache proxy DBPlayer plays through. No video-cache library is served in this
     * build, so the proxy caches nothing: getProxyUrl returns the URL unchanged and the player
     * streams straight from it.
     */
    public static synchronized VideoCacheProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoCacheProxy();
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        myApp = this;
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // AiYiBean and the chat-room module's page caches are LitePal models.
        LitePal.initialize(this);
        FileDownloader.setup(this);
        // The IM connection state, as the SDK reports it; isIMLogin reads it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                imLogin = statusCode == StatusCode.LOGINED;
            }
        }, true);
    }

    public AiYiDatabase getAiYiDatabase() {
        return AiYiDatabase.getInstance(this);
    }

    private UserDao userDao() {
        return getAiYiDatabase().getUserDao();
    }

    /**
     * The logged-in user, or null. Read from the database the first time.
     */
    public synchronized UserBean getUserInfo() {
        if (!userLoaded) {
            List<UserBean> users = userDao().getAllUsers();
            userBean = users == null || users.isEmpty() ? null : users.get(0);
            userLoaded = true;
        }
        return userBean;
    }

    /**
     * A user is logged in when one is stored and it carries a token.
     */
    public boolean isLogIn() {
        UserBean user = getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /**
     * Stores the user as the logged-in one. User-info refreshes return a user without a token; it
     * keeps the token of the stored user then.
     */
    public synchronized void setUserBean(UserBean user) {
        if (user == null) {
            return;
        }
        UserBean old = getUserInfo();
        if (TextUtils.isEmpty(user.getToken()) && old != null) {
            user.setToken(old.getToken());
        }
        userDao().clear();
        userDao().insert(user);
        userBean = user;
    }

    public synchronized void clearUserBean() {
        userDao().clear();
        userBean = null;
        userLoaded = true;
        megicBean = null;
    }

    /**
     * The user token the requests carry; empty when nobody is logged in.
     */
    @Override
    public String getToken() {
        UserBean user = getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public synchronized void setToken(String token) {
        UserBean user = getUserInfo();
        if (user == null) {
            return;
        }
        user.setToken(token);
        userDao().update(user);
    }

    public boolean isIMLogin() {
        return imLogin;
    }

    public void setOtoShare(boolean show) {
        isShowOTOShare = show;
    }

    /**
     * The install channel, from the manifest's UMENG_CHANNEL meta-data; empty when there is none.
     */
    public String getChannel() {
        if (channel == null) {
            channel = "";
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                    channel = String.valueOf(meta.get("UMENG_CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * The versionName of the app; empty if it can't be read.
     */
    public String getVersion() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The learning-time record of the logged-in user (one LitePal row per userId), made when the
     * user has none yet; null when nobody is logged in.
     */
    public synchronized AiYiBean getMegicBean() {
        if (!isLogIn()) {
            return null;
        }
        String userId = getUserInfo().getId();
        if (megicBean == null || !TextUtils.equals(megicBean.getUserId(), userId)) {
            megicBean = Utils.getAiyiBean(userId);
            if (megicBean == null) {
                megicBean = new AiYiBean();
                megicBean.setUserId(userId);
            }
        }
        return megicBean;
    }

    public synchronized void setMegicBean(AiYiBean bean) {
        megicBean = bean;
    }

    /**
     * Writes the learning-time record to the database.
     */
    public synchronized void saveMegic() {
        if (megicBean != null) {
            megicBean.save();
        }
    }

    /**
     * See getProxy: hands out the URL it is given, no caching.
     */
    public static class VideoCacheProxy {

        public String getProxyUrl(String url) {
            return url;
        }
    }
}
