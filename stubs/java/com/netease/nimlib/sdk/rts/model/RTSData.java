// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/** What joining a session returns. */
public class RTSData implements Serializable {

    private final String sessionName;
    private final long channelId;
    private final String extra;

    public RTSData(String sessionName, long channelId, String extra) {
        this.sessionName = sessionName;
        this.channelId = channelId;
        this.extra = extra;
    }

    public String getSessionName() {
        return sessionName;
    }

    public long getChannelId() {
        return channelId;
    }

    /** The extra text the session was created with. */
    public String getExtra() {
        return extra;
    }
}
