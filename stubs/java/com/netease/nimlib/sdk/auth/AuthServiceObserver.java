// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    public static final String TOPIC_STATUS = "auth.status";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalServer.observe(TOPIC_STATUS, observer, register);
    }
}
