// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

/**
 * Events of a session the client joined. This stand-in calls onConnectResult (200 on joining),
 * onUserJoin and onUserLeave; with no network the others are never called.
 */
public interface RTSChannelStateObserver {

    void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String recordFile);

    void onChannelEstablished(String sessionId, RTSTunnelType tunType);

    void onUserJoin(String sessionId, RTSTunnelType tunType, String account);

    void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event);

    void onDisconnectServer(String sessionId, RTSTunnelType tunType);

    void onError(String sessionId, RTSTunnelType tunType, int code);

    void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value);
}
