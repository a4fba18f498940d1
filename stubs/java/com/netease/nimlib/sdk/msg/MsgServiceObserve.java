// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {

    static final String TOPIC_MESSAGE = "msg.receive";
    static final String TOPIC_NOTIFICATION = "msg.customNotification";

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalServer.observe(TOPIC_MESSAGE, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalServer.observe(TOPIC_NOTIFICATION, observer, register);
    }
}
