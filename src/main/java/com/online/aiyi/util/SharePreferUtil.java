/*
 * Keeps app settings in one private SharedPreferences file named "aiyi", behind a lazily created
 * singleton whose getters and setters each map to a fixed key. Every write uses apply(), so it
 * updates memory at once and persists in the background. Search history is one comma-joined string
 * holding at most ten words, with the newest last. Pop-up and splash banners are stored as Gson
 * JSON, and saving a different pop-up banner also clears its click flag. REMIN_PERMISSION and
 * PERMISSION hold the same key, so setRemind/getRemind and setPermission/getPermission read and
 * write one value.
 */
package com.online.aiyi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.online.aiyi.MyApp;
import com.online.aiyi.bean.v1.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharePreferUtil {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstence sees a fully
     * constructed instance.
     */
    private static volatile SharePreferUtil mInstence;
    private final String SEARCH_HISTORY = "Search_History";
    private final String WIFI_STATUS = "wifi_status";
    private final String FIRST_LAUNCH = "launch";
    private final String VERIFY_AGREEMENT = "verifyAgreement";
    private final String JPUSH_REQID = "Jpush_reqId";
    private final String REMIN_PERMISSION = "permission";
    private final String KEY_STAGE = "key_stage";
    private final String KEY_SMS_TOKEN = "key_sms_token";
    private final String KEY_SPLASH_AD = "key_splash_ad";
    private final String KEY_APP_TYPE = "app_type";
    private final String KEY_CURRENT_TYPE = "current_app_type";
    private final String PERMISSION = "permission";
    private final String SHOWINFO = "showinfo";
    private SharedPreferences mSP;

    private SharePreferUtil() {
        mSP = MyApp.getMyApp().getSharedPreferences("aiyi", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the locked check stops two racing threads from both constructing. MyApp.getMyApp() must
     * already return the application before the first call.
     */
    public static SharePreferUtil getInstence() {
        if (mInstence == null) {
            synchronized (SharePreferUtil.class) {
                if (mInstence == null) {
                    mInstence = new SharePreferUtil();
                }
            }
        }
        return mInstence;
    }

    /**
     * An empty stored string gives an empty list, "a,b" gives [a, b], and "a" gives [a]; the
     * returned list is a fresh ArrayList the caller may modify.
     */
    public List<String> getSpSearchHistory() {
        List<String> history = new ArrayList<>(0);
        String string = mSP.getString(SEARCH_HISTORY, "");
        if (string != null) {
            if (string.contains(",")) {
                history.addAll(Arrays.asList(string.split(",")));
            } else if (!TextUtils.isEmpty(string)) {
                history.add(string);
            }
        }
        return history;
    }

    public void addSearchHistory(String word) {
        // "\\n" in Java source is a backslash followed by n, not a newline; commas are removed
        // because they would split one word into two entries.
        if (word.contains("\\n") || word.contains(",")) {
            word = word.replace("\\n", "").replace(",", "");
        }
        List<String> list = getSpSearchHistory();
        // Removing before adding moves a repeated word to the end, so each word appears once and
        // the newest is last.
        list.remove(word);
        list.add(word);
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        // keep only the 10 most recent entries
        for (int i = 0; i < size; i++) {
            // Appends only the last ten entries; with size 12, i runs from 2 to 11. With ten or
            // fewer entries, size - 10 is zero or negative, so every entry is kept.
            if ((size - 10) <= i) {
                builder.append(list.get(i)).append(",");
            }
        }
        // Drops the trailing comma; the builder is never empty here because the list always holds
        // the new word.
        builder.deleteCharAt(builder.length() - 1);
        mSP.edit().putString(SEARCH_HISTORY, builder.toString()).apply();
    }

    public void cleanSearch() {
        mSP.edit().putString(SEARCH_HISTORY, "").apply();
    }


    // 提醒不在wifi下播放视频
    public void setWIFIStatus(boolean _remind) {
        mSP.edit().putBoolean(WIFI_STATUS, _remind).apply();
    }

    public boolean getWIFIstatus() {
        // Defaults to true when the key has never been written.
        return mSP.getBoolean(WIFI_STATUS, true);
    }

    public boolean isFirstLaunch() {
        return mSP.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean launch) {
        mSP.edit().putBoolean(FIRST_LAUNCH, launch).apply();
    }

    public boolean notVerifyAgreement() {
        return mSP.getBoolean(VERIFY_AGREEMENT, true);
    }

    public void setVerifyAgreement(boolean agreement) {
        mSP.edit().putBoolean(VERIFY_AGREEMENT, agreement).apply();
    }

    public Banner getPopAd() {
        // Gson returns null for the empty default, so this yields null until a banner is saved.
        return new Gson().fromJson(getADString(), Banner.class);
    }

    private String getADString() {
        return mSP.getString("b_ad", "");
    }

    public void setPopAd(Banner banner) {
        if (banner != null) {
            String s = new Gson().toJson(banner);
            // Returning when the JSON matches keeps the existing click flag; only a different
            // banner reaches setPopClick(false). A null banner is ignored.
            if (TextUtils.equals(s, getADString()))
                return;
            mSP.edit().putString("b_ad", new Gson().toJson(banner)).apply();
            setPopClick(false);
        }
    }

    public boolean getPopClick() {
        return mSP.getBoolean("b_click", false);
    }

    public void setPopClick(boolean b) {
        mSP.edit().putBoolean("b_click", b).apply();
    }

    public void setJpushRegId(String reqId) {
        mSP.edit().putString(JPUSH_REQID, reqId).apply();
    }

    public String getJpushRegId() {
        return mSP.getString(JPUSH_REQID, "");
    }

    void setJUid(String uid) {
        mSP.edit().putString("java_uid", uid).apply();
    }

    public void setRemind(boolean isFirst) {
        mSP.edit().putBoolean(REMIN_PERMISSION, isFirst).apply();
    }

    public boolean getRemind() {
        return mSP.getBoolean(REMIN_PERMISSION, true);
    }

    public void setStage(String stage) {
        mSP.edit().putString(KEY_STAGE, stage).apply();
    }

    public String getStage() {
        return mSP.getString(KEY_STAGE, "");
    }

    public void setSplashAd(Banner banner) {
        // Same JSON comparison as setPopAd, but no click flag is involved.
        if (banner != null) {
            String s = new Gson().toJson(banner);
            if (TextUtils.equals(s, getSplashADString()))
                return;
            mSP.edit().putString(KEY_SPLASH_AD, new Gson().toJson(banner)).apply();
        }
    }

    private String getSplashADString() {
        return mSP.getString(KEY_SPLASH_AD, "");
    }

    public Banner getSplashAd() {
        return new Gson().fromJson(getSplashADString(), Banner.class);
    }

    public void setSmsToken(String smsToken) {
        mSP.edit().putString(KEY_SMS_TOKEN, smsToken).apply();
    }

    public String getSmsToken() {
        return mSP.getString(KEY_SMS_TOKEN, "");
    }

    // stored as "<timestamp>,<remaining count>"; resets to 5 after an hour
    public void setPhoneCount(String phoneString) {
        // The key is the caller's string, so each phone has its own counter. When the key is
        // absent, the default "now,5" falls into the else branch and stores "now,4", which starts
        // the window at the first call.
        String[] count = mSP.getString(phoneString, System.currentTimeMillis() + ",5").split(",");
        long l = System.currentTimeMillis() - Long.parseLong(count[0]);
        // 60 * 60 * 1000 = 3,600,000 ms, one hour. After the hour, the count returns to 5 with no
        // decrement for this call.
        if (l > 60 * 60 * 1000) {
            mSP.edit().putString(phoneString, System.currentTimeMillis() + ",5").apply();
        } else {
            int i = Integer.parseInt(count[1]);
            mSP.edit().putString(phoneString, count[0] + "," + (i - 1)).apply();
        }
    }

    public int getPhoneCount(String phoneString) {
        // Reads the stored count without checking the hour window, so an expired count stays until
        // the next setPhoneCount. Returns 5 for an unknown key.
        String[] count = mSP.getString(phoneString, System.currentTimeMillis() + ",5").split(",");
        return Integer.parseInt(count[1]);
    }

    public int getAppType() {
        // -1 means no type has been stored yet.
        return mSP.getInt(KEY_APP_TYPE, -1);
    }

    public void setAppType(int studyType) {
        mSP.edit().putInt(KEY_APP_TYPE, studyType).apply();
    }

    public int getCurrAppType() {
        return mSP.getInt(KEY_CURRENT_TYPE, -1);
    }

    public void setCurrAppType(int studyType) {
        mSP.edit().putInt(KEY_CURRENT_TYPE, studyType).apply();
    }


    /**
     * flag is unboxed by putBoolean, so a null Boolean throws NullPointerException.
     */
    public void setPermission(Boolean flag) {
        mSP.edit().putBoolean(PERMISSION, flag).apply();
    }

    public Boolean getPermission() {
        return mSP.getBoolean(PERMISSION, true);
    }

    public void setShowSchoolInfo(int flag) {
        mSP.edit().putInt(SHOWINFO, flag).apply();
    }

    public int getShowScoolInfo() {
        return mSP.getInt(SHOWINFO, -1);
    }

    public void setWYAccount(LoginInfo info) {
        // Stores the whole LoginInfo as Gson JSON under "wy_account".
        mSP.edit().putString("wy_account", new Gson().toJson(info)).apply();
    }
}
