// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * The future the SDK calls return. The call has already been carried out by the time it returns;
 * the callback set here hears the outcome on the main looper.
 */
public final class Outcome<T> implements AbortableFuture<T> {

    private final T result;
    private final int code;
    private final Throwable exception;

    private Outcome(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public static <T> Outcome<T> success(T result) {
        return new Outcome<>(result, 200, null);
    }

    public static <T> Outcome<T> failed(int code) {
        return new Outcome<>(null, code, null);
    }

    public static <T> Outcome<T> exception(Throwable exception) {
        return new Outcome<>(null, 1000, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
