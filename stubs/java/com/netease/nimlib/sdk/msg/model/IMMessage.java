// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A message; built with MessageBuilder or ChatRoomMessageBuilder. */
public class IMMessage implements Serializable {

    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final long time;
    private final MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private CustomMessageConfig config;

    /**
     * Unlike the NetEase SDK, where IMMessage is an interface with no public constructor, this
     * stub is a concrete class whose fields are fixed once it is built.
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment) {
        this.uuid = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = LocalServer.now();
    }

    /** The copy a receiving client gets: same message, its own extension map and attachment. */
    public IMMessage(IMMessage sent, MsgAttachment attachment) {
        this.uuid = sent.uuid;
        this.sessionId = sent.sessionId;
        this.sessionType = sent.sessionType;
        this.fromAccount = sent.fromAccount;
        this.msgType = sent.msgType;
        this.content = sent.content;
        this.time = sent.time;
        this.attachment = attachment;
        this.remoteExtension = sent.remoteExtension == null ? null : new HashMap<>(sent.remoteExtension);
        this.config = sent.config;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}
