// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.document;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.model.DMData;

/**
 * The document store. Documents are put into it by uploading, which no code here does, so the
 * in-process store holds none and every query answers 404 (not found).
 */
public class DocumentManager {

    private static final DocumentManager instance = new DocumentManager();

    public static DocumentManager getInstance() {
        return instance;
    }

    public void querySingleDocumentData(String docId, final RequestCallback<DMData> callback) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(404);
            }
        });
    }
}
