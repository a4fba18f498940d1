// Stand-in for the NetEase IM SDK (com.netease.nimlib), RTS (whiteboard data): the RTS server is
// simulated in this process; data sent by one client reaches the others here.
package com.netease.nimlib.sdk.rts;

public interface RTSCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
