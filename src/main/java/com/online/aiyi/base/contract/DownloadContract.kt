/*
 * Defines the model, view and presenter roles for the download list: the model loads cached
 * DownloadBean pages and passes them to the presenter through swapCacheData, the presenter adds,
 * pauses, restarts and removes downloads, and the view gets status changes and byte-level
 * progress.
 */
package com.online.aiyi.base.contract

import android.content.Context

import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.net.download.DownloadBean

interface DownloadContract {
    interface DownloadModel:BaseModel {
        fun getCacheData(presenter: DownloadPresenter<*>, page: Int)
    }

    interface DownloadView:BaseView {
        fun onStatus(data: DownloadBean)
        fun onProgress(data: DownloadBean?, soFarBytes: Long, totalBytes: Long, speed: Int)
        fun getContext(): Context
    }

    interface DownloadPresenter<T>:Presenter<T> {
        fun restartDownload(bean: DownloadBean)
        fun removeDownload(bean: DownloadBean)
        fun addNewDownload(bean: DownloadBean)
        fun pauseDownload(bean: DownloadBean)
        fun addDownloadListener()
        fun swapCacheData(page: Int, downloadBeans: List<DownloadBean>,hasMore:Boolean)
    }
}
