// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.Outcome;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

/**
 * P2P messages and custom notifications go from the logged-in account to the account named by
 * the session id, whose observers (MsgServiceObserve) get them. Nothing is stored: an account with
 * no observers misses them. Codes: 1000 not logged in, 414 no session id.
 */
public class MsgService {

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = LocalServer.account();
        if (from == null) {
            return Outcome.failed(LocalServer.NOT_LOGGED_IN);
        }
        if (TextUtils.isEmpty(message.getSessionId())) {
            return Outcome.failed(414);
        }
        final List<IMMessage> received = Collections.singletonList(
                new IMMessage(message, LocalServer.received(message.getAttachment())));
        if (!from.equals(message.getSessionId())) {
            LocalServer.deliver(MsgServiceObserve.TOPIC_MESSAGE, message.getSessionId(),
                    new LocalServer.Event<Observer<List<IMMessage>>>() {
                        @Override
                        public void to(Observer<List<IMMessage>> observer) {
                            observer.onEvent(received);
                        }
                    });
        }
        return Outcome.success(null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String from = LocalServer.account();
        if (from == null) {
            return Outcome.failed(LocalServer.NOT_LOGGED_IN);
        }
        if (TextUtils.isEmpty(notification.getSessionId())) {
            return Outcome.failed(414);
        }
        final CustomNotification received = new CustomNotification();
        received.setSessionId(from);
        received.setSessionType(notification.getSessionType());
        received.setFromAccount(from);
        received.setContent(notification.getContent());
        received.setTime(LocalServer.now());
        LocalServer.deliver(MsgServiceObserve.TOPIC_NOTIFICATION, notification.getSessionId(),
                new LocalServer.Event<Observer<CustomNotification>>() {
                    @Override
                    public void to(Observer<CustomNotification> observer) {
                        observer.onEvent(received);
                    }
                });
        return Outcome.success(null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalServer.setAttachmentParser(parser);
    }
}
