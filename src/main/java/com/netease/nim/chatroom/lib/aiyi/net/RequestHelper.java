/*
 * Static helpers for the account service and instant-messaging login. getAccId asks the server for
 * an account id and token, stores them and passes them to accLogin, which logs in through
 * NIMClient's AuthService and, on success, saves the returned account again and applies the saved
 * notification settings. pushOTOChannel posts a record for a message and job and only logs the
 * reply. Failures in all three methods are logged or ignored, and nothing is returned to the
 * caller.
 */
package com.netease.nim.chatroom.lib.aiyi.net;

import android.text.TextUtils;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.aiyi.net.json.JsonUtil;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.im.config.AuthPreferences;
import com.netease.nim.chatroom.lib.im.config.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

    /**
     * Parses the raw body itself: it needs a state of Success and a content object, then a
     * non-empty accid and token, before anything is saved; any other reply, read failure or
     * request error is dropped without notice. Results are handled on the main thread.
     */
    public static void getAccId() {
        RequestManager.getIntance().service().getUAccid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String json = body.string();

                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("state")) {
                                String state = jsonObject.getString("state");
                                if (state.equals("Success") && jsonObject.has("content")) {
                                    JSONObject content = jsonObject.getJSONObject("content");
                                    String accId = JsonUtil.getString("accid", content);
                                    String accToken = JsonUtil.getString("token", content);
                                    LogUtill.Log_i("云信 accId:%s", accId);
                                    if (!TextUtils.isEmpty(accId) && !TextUtils.isEmpty(accToken)) {
                                        //获取到数据 登陆云信
                                        LogUtill.Log_i("登录云信");
                                        // The account and token are stored before the login
                                        // attempt, so they stay saved even when accLogin fails.
                                        DemoCache.setAccount(accId);
                                        AuthPreferences.saveUserAccount(accId);
                                        AuthPreferences.saveUserToken(accToken);
                                        accLogin(accId, accToken);
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On success the account and token from the returned LoginInfo overwrite the saved ones, and
     * then the notification toggle and status bar config from UserPreferences are applied to
     * NIMClient; failures and exceptions are only logged.
     */
    public static void accLogin(String accId, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(accId, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtill.Log_i("云信登录成功");
                DemoCache.setAccount(param.getAccount());
                AuthPreferences.saveUserAccount(param.getAccount());
                AuthPreferences.saveUserToken(param.getToken());
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 更新通知栏
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
            }

            @Override
            public void onFailed(int code) {
                LogUtill.Log_i("云信登录失败：%s", code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtill.Log_i("云信登录exception：%s", exception.getMessage());
            }
        });
    }


    /**
     * Sends messageId and jobId with the fixed role "Student"; the reply body is read only to log
     * it, and a failed request is ignored.
     */
    public static void pushOTOChannel(String messageId, String jobId) {
        RequestManager.getIntance().service().putOTOChannelRecord(messageId, "Student", jobId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    LogUtill.Log_i("上传记录成功: %s", body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
