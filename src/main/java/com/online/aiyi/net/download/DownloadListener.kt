package com.online.aiyi.net.download

/**
 * Receives progress and status updates from DownloadManager; it holds one listener at a time, and
 * a newly added listener replaces the previous one.
 */
interface DownloadListener {
    /**
     * bean can be null if the URL is no longer in the task list; speed is passed through unchanged
     * from the download task.
     */
    fun onProgress(bean:DownloadBean?,soFarBytes:Long,totalBytes:Long,speed:Int)
    fun onStatusChange(bean:DownloadBean)

    // The reports FileUtil.writeCache makes while it writes a response body to the cache file
    fun progress(soFarBytes: Int, percent: Int) {}
    fun onFinish() {}
    fun onFailure() {}
}
