/*
 * Event that carries the URLs to remove. DownloadService receives it over HermesEventBus, deletes
 * those rows from the database, then drops the same URLs from its in-memory task map.
 */
package com.online.aiyi.net.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：删除已经下载的标准bean
 */


public class DeleteDownloadTask {
    private List<String> deleteUrl;

    public DeleteDownloadTask(String deleteUrl) {
        setDeleteBean(deleteUrl);
    }

    public DeleteDownloadTask(List<String> deleteUrl) {
        setDeleteBeans(deleteUrl);
    }

    /**
     * Replaces any earlier list with a new one-element list holding the given URL.
     */
    public void setDeleteBean(String deleteUrl) {
        List<String> deleteDownloads = new ArrayList<>();
        deleteDownloads.add(deleteUrl);
        this.deleteUrl = deleteDownloads;
    }

    public List<String> getDeleteBeans() {
        return deleteUrl;
    }

    /**
     * Stores the caller's list reference, so the caller's later changes to that list show up here.
     */
    public void setDeleteBeans(List<String> deleteUrl) {
        this.deleteUrl = deleteUrl;
    }
}
