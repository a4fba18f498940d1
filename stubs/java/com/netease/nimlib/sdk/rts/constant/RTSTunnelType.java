// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSTunnelType {
    DATA
}
