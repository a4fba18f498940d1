/*
 * Holds one download's status, URL, id and byte counts as an event message. DownloadService builds
 * these and posts them sticky on HermesEventBus after each database write, on each progress tick
 * and when a download connects.
 */
package com.online.aiyi.net.download;

public class DLMSGBean {
    /**
     * Status code as DownloadService posts it: the stored 1–6 status after a database write, 5 on
     * each progress callback, and 7 when the download connects.
     */
    private int statue;
    private String url;
    private long downloadID;
    private long soFarBytes;
    private long totalBytes;
    /**
     * Short form used for status-only messages; soFarBytes and totalBytes stay 0.
     */
    public DLMSGBean(int statue,String url,long downloadID){
        this.statue = statue;
        this.url = url;
        this.downloadID = downloadID;
    }
    public DLMSGBean(int statue,String url,long downloadID,long soFarBytes,long totalBytes){
        this.statue = statue;
        this.url = url;
        this.downloadID = downloadID;
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }
    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(long downloadID) {
        this.downloadID = downloadID;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        // The "soFayByte" label is part of the printed text, so anything that parses this output
        // must match it as written.
        return "status : "+getStatue()+ " url : "+getUrl()+" downloadId : "+getDownloadID()+" soFayByte : "+getSoFarBytes()+ " totalByte : "+getTotalBytes();
    }

}
