// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.document.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A document in the document store: its pages transcoded to images, one URL per page. */
public class DMData implements Serializable {

    private final String docId;
    private final String docName;
    private final int pageNum;
    private final Map<DMDocTransQuality, List<String>> pageUrls;

    public DMData(String docId, String docName, int pageNum, Map<DMDocTransQuality, List<String>> pageUrls) {
        this.docId = docId;
        this.docName = docName;
        this.pageNum = pageNum;
        this.pageUrls = pageUrls;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    /** The URL of the page (counted from 1) at the quality; null if there is none. */
    public String getTransCodedUrl(int page, DMDocTransQuality quality) {
        List<String> urls = pageUrls == null ? null : pageUrls.get(quality);
        return urls == null || page < 1 || page > urls.size() ? null : urls.get(page - 1);
    }
}
