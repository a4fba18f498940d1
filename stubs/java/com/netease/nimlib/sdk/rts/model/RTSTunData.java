// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/**
 * Bytes on a session's data tunnel. Sending: account is the one receiver, or null for all the
 * others. Received: account is the sender.
 */
public class RTSTunData implements Serializable {

    private final String sessionId;
    private final String account;
    private final byte[] data;
    private final int length;

    public RTSTunData(String sessionId, String account, byte[] data, int length) {
        this.sessionId = sessionId;
        this.account = account;
        this.data = data;
        this.length = length;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccount() {
        return account;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
