package com.netease.nim.chatroom.lib.education.model;

import com.netease.nimlib.sdk.document.model.DMData;

import java.io.Serializable;
import java.util.Map;

/**
 * A document shared on the whiteboard: its data in the document store, and the local file of
 * each downloaded page (page number to path).
 */
public class Document implements Serializable {

    private DMData dmData;
    private Map<Integer, String> pathMap;
    private FileDownloadStatusEnum state;

    public Document(DMData dmData, Map<Integer, String> pathMap, FileDownloadStatusEnum state) {
        this.dmData = dmData;
        this.pathMap = pathMap;
        this.state = state;
    }

    public DMData getDmData() {
        return dmData;
    }

    public Map<Integer, String> getPathMap() {
        return pathMap;
    }

    public void setPathMap(Map<Integer, String> pathMap) {
        this.pathMap = pathMap;
    }
}
