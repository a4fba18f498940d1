/*
 * Lists cached course downloads page by page and acts on taps on each download. getCache asks the
 * model for a page with this presenter passed in. swapCacheData then wraps each DownloadBean in a
 * CourseCacheBean and hands the page to the view if it is still attached. doClickDownload uses the
 * bean's downloadStatus to choose between pause, a new download, a restart or playback, using
 * DownloadPresenter's download operations.
 */
package com.online.aiyi.aiyiart.account.presenter

import com.online.aiyi.aiyiart.account.contract.CoursesCacheContract
import com.online.aiyi.aiyiart.account.model.CoursesCacheModel
import com.online.aiyi.aiyiart.account.view.startFullScreenPlayActivity
import com.online.aiyi.base.presenter.DownloadPresenter
import com.online.aiyi.bean.v2.CourseCacheBean
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.net.download.getDownloadPath
import java.io.File

class CoursesCachePresenter(view: CoursesCacheContract.CoursesCacheView) :
        DownloadPresenter<CoursesCacheContract.CoursesCacheView, CoursesCacheContract.CoursesCacheModel>(view), CoursesCacheContract.CoursesCachePresenter {

    init {
        // Registers the download listener as soon as the presenter is built, before any page is
        // requested.
        addDownloadListener()
    }

    override fun bindModel(): CoursesCacheContract.CoursesCacheModel {
        return CoursesCacheModel.newInstance() as CoursesCacheContract.CoursesCacheModel
    }

    override fun swapCacheData(page: Int, downloadBeans: List<DownloadBean>, hasMore: Boolean) {
        if (isViewAttached()) {
            // Keeps the input order, one CourseCacheBean per DownloadBean; an empty input still
            // sends an empty page along with the given hasMore flag.
            val newlist = ArrayList<CourseCacheBean>()
            for (bean in downloadBeans) {
                newlist.add(CourseCacheBean(bean))
            }
            mView.swapCacheData(page,newlist,hasMore)
        }
    }

    override fun getCache(page: Int) {
        mModel.getCacheData(this@CoursesCachePresenter, page)
    }

    override fun doClickDownload(bean: DownloadBean) {
        // Statuses 2, 3 and 4 are set to 1 before their download call, and 1 is the value that the
        // next click turns into a pause. Unlisted statuses do nothing.
        when (bean.downloadStatus) {
            1 -> {
                pauseDownload(bean)
            }
            2, 4 -> {
                bean.downloadStatus = 1
                addNewDownload(bean)
            }
            3 -> {
                bean.downloadStatus = 1
                restartDownload(bean)
            }

            5 -> {
                // Re-download when the finished file has gone missing, otherwise play it
                val playPath = bean.getDownloadPath()
                // A status-5 bean whose file is missing at its download path is downloaded again
                // instead of played.
                if (!File(playPath).exists()) {
                    bean.downloadStatus = 1
                    addNewDownload(bean)
                } else if (isViewAttached()) {
                    mView.getContext().startFullScreenPlayActivity(playPath)
                }
            }

            else -> {
            }
        }


    }


}
