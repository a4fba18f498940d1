// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.Outcome;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Files of the file store, fetched by URL (file:, http:, ...) on a thread of their own. */
public class NosService {

    /** Writes what the URL holds to the path; the callback hears 404 when there is nothing there. */
    public AbortableFuture<Void> download(final String url, NosThumbParam thumbParam, final String pathToSave) {
        if (url == null || pathToSave == null) {
            return Outcome.failed(404);
        }
        final Download download = new Download();
        new Thread(new Runnable() {
            @Override
            public void run() {
                InvocationFuture<Void> outcome = Outcome.success(null);
                try {
                    File file = new File(pathToSave);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (FileNotFoundException e) {
                    outcome = Outcome.failed(404);
                } catch (Exception e) {
                    outcome = Outcome.exception(e);
                }
                download.finish(outcome);
            }
        }, "nos-download").start();
        return download;
    }

    /** Hands the outcome to the callback once both are there. */
    private static final class Download implements AbortableFuture<Void> {
        private InvocationFuture<Void> outcome;
        private RequestCallback<Void> callback;

        @Override
        public synchronized void setCallback(RequestCallback<Void> callback) {
            this.callback = callback;
            if (outcome != null) {
                outcome.setCallback(callback);
            }
        }

        synchronized void finish(InvocationFuture<Void> outcome) {
            this.outcome = outcome;
            if (callback != null) {
                outcome.setCallback(callback);
            }
        }
    }
}
