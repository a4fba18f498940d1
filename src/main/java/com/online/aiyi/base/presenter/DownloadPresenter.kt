/*
 * Forwards download commands for a DownloadBean (add, pause, restart, remove) to the
 * DownloadManager held in download, and relays that manager's progress and status callbacks to the
 * view. Callbacks reach the view only after addDownloadListener has registered the listener, and
 * only while the view is attached. onDetach unregisters from the manager before it runs the base
 * detach.
 */
package com.online.aiyi.base.presenter

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.base.contract.DownloadContract
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.net.download.DownloadListener
import com.online.aiyi.net.download.DownloadManager

/**
 * 下载base
 */
abstract class DownloadPresenter<T : DownloadContract.DownloadView, M : DownloadContract.DownloadModel>(view: T) :
    BasePresenter<T, M>(view), DownloadContract.DownloadPresenter<T> {

    var serviceConnect = false

    var download = DownloadManager.getInstance()

    /**
     * Each callback checks isViewAttached, so events that arrive after detaching are dropped
     * instead of reaching mView.
     */
    private val downloadListener = object : DownloadListener {
        override fun onProgress(bean: DownloadBean?, soFarBytes: Long, totalBytes: Long, speed: Int) {
            if (isViewAttached) mView.onProgress(bean, soFarBytes, totalBytes, speed)
        }

        override fun onStatusChange(bean: DownloadBean) {
            if (isViewAttached) mView.onStatus(bean)
        }

    }

    override fun addDownloadListener() {
        download.addDownloadListener(downloadListener)
    }

    override fun addNewDownload(bean: DownloadBean) {
        download.addNewDownload(bean)
    }

    override fun pauseDownload(bean: DownloadBean) {
        download.pauseDownload(bean)
    }

    override fun restartDownload(bean: DownloadBean) {
        download.restartDownload(bean)
    }

    override fun removeDownload(bean: DownloadBean) {
        download.removeDownload(bean)
    }


    override fun onDetach() {
        download.removeDownloadListener()
        super.onDetach()
    }
}
