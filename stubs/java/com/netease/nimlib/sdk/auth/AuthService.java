// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.Outcome;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/**
 * Login is accepted for any non-empty account and token (there is no account server to check the
 * token against); otherwise it fails with 302. Logging in as another account while one is logged
 * in switches the client making the calls (see LocalServer).
 */
public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        final String account = info == null ? null : info.getAccount();
        if (info == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(info.getToken())) {
            // The client that tried (the account logged in, if any) hears the refusal.
            notifyStatus(LocalServer.account(), StatusCode.PWD_ERROR);
            return Outcome.failed(302);
        }
        LocalServer.login(account);
        notifyStatus(account, StatusCode.LOGINED);
        return Outcome.success(info);
    }

    public void logout() {
        String account = LocalServer.account();
        if (account == null) {
            return;
        }
        // Taken before logout hands these observers back to the next login.
        final List<Observer<StatusCode>> observers = LocalServer.observers(AuthServiceObserver.TOPIC_STATUS, account);
        LocalServer.logout();
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(StatusCode.UNLOGIN);
                }
            }
        });
    }

    private static void notifyStatus(String account, final StatusCode code) {
        LocalServer.deliver(AuthServiceObserver.TOPIC_STATUS, account, new LocalServer.Event<Observer<StatusCode>>() {
            @Override
            public void to(Observer<StatusCode> observer) {
                observer.onEvent(code);
            }
        });
    }
}
