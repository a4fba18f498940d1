/*
 * Loads a course's catalog, marks which lessons can still be downloaded by matching them against
 * local download records, and queues selected lessons for download. getCatalog asks the model for
 * the course's parts. swapCatalogData keeps them in catalog and asks the model for cache records.
 * swapCacheData then edits those same item objects in place and hands them to the view. download
 * also reads catalog, so it relies on swapCatalogData having run first.
 */
package com.online.aiyi.aiyiart.activity.presenter

import android.text.TextUtils
import com.online.aiyi.aiyiart.account.view.CoursesCacheActivity
import com.online.aiyi.aiyiart.activity.contract.CacheCatalogContract
import com.online.aiyi.aiyiart.activity.model.CacheCatalogModel
import com.online.aiyi.base.presenter.DownloadPresenter
import com.online.aiyi.base.presenter.initDownload
import com.online.aiyi.bean.v2.CacheCatalogBean
import com.online.aiyi.bean.v2.CoursePart
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.net.download.getDownloadPath
import java.io.File

class CacheCatalogPresenter(view: CacheCatalogContract.CacheCatalogView) : DownloadPresenter<CacheCatalogContract.CacheCatalogView, CacheCatalogContract.CacheCatalogModel>(view),CacheCatalogContract.CacheCatalogPresenter{

    override fun bindModel(): CacheCatalogContract.CacheCatalogModel {
        // The factory result is cast to the contract type; a model of any other type fails here
        // with a ClassCastException.
        return CacheCatalogModel.newInstance() as CacheCatalogContract.CacheCatalogModel
    }
    
    /**
     * Nothing is requested while the view is detached; the course cover is saved alongside the
     * catalog request.
     */
    override fun getCatalog() {
        if (isViewAttached) {
            mView.showLoading(false, "")
            mModel.getCatalog(this, mView.getCourseId())
            mModel.saveCourseCover(mView.getContext(),mView.getCourseCover())
        }
    }

    override fun onResume() {
        // Every resume re-runs the catalog request, so the cache matching is repeated each time
        // the screen returns.
        getCatalog()
    }
    
    override fun swapCacheData(page: Int, downloadBeans: List<DownloadBean>, hasMore: Boolean) {
        // Items are edited in place, so the list handed to the view is the same object stored in
        // catalog.
        val parts = catalog
        for (p in parts) {
            for (b in p.items) {
                // First pass: an item whose fcurl is empty or does not start with "http" is marked
                // not downloadable. For example, an empty fcurl gives canDownload = false. Items
                // with an http url are left as they are, and this pass never sets canDownload back
                // to true.
                if (!TextUtils.isEmpty(b.task.fcurl) && b.task.fcurl.startsWith("http")) continue
                b.canDownload = false
            }
        }
        // Second pass: each cache record is matched to catalog items by exact url, and a url
        // shared by several items marks all of them. Statuses other than those below leave the
        // item unchanged.
        for (bean in downloadBeans) {
            for (p in parts) {
                for (b in p.items) {
                    if (TextUtils.equals(bean.url, b.task.fcurl)) {
                        when (bean.downloadStatus) {
                            // Statuses 1, 2 and 3 all get the same in-progress size label and
                            // block downloading.
                            1, 2, 3 -> {
                                b.task.filesize = "缓存中"
                                b.canDownload = false
                            }
                            5 -> {
                                // Status 5 counts only if the file still exists at the record's
                                // download path; a deleted file leaves the item downloadable with
                                // its original size text.
                                val f = File(bean.getDownloadPath())
                                if (f.exists()) {
                                    b.task.filesize = "已缓存"
                                    b.canDownload = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // The items are edited whether or not the view is attached; only the hand-off to the view
        // is skipped.
        if (isViewAttached) {
            mView.dismissLoading()
            mView.swapCatalog(parts)
        }
    }

    /**
     * Empty until swapCatalogData runs. swapCacheData and download both read it.
     */
    private var catalog: List<CoursePart> = ArrayList()

    override fun swapCatalogData(catalog: List<CoursePart>) {
        // Must be stored before the cache query below, because swapCacheData matches cache records
        // against this field.
        this.catalog = catalog
        //向缓存库获取下载数据
        mModel.getCacheData(this, -1)
    }

    /**
     * Queues one DownloadBean per selected entry. After a delay it queries cache records again and
     * clears the view's selection.
     */
    override fun download(downloadList: List<CacheCatalogBean>) {
        if (isViewAttached) {
            mView.showLoading(false, "")
            for (bean in downloadList) {
                val url = bean.task.fcurl
                val thumb = bean.cover
                val downloadBean = initDownload(url, thumb)
                downloadBean.videoName = bean.title
                // A catalog item with the same url is needed before the size and id are set. With
                // several matches the id of the last one is kept. With none, both stay as
                // initDownload left them.
                for (p in catalog) {
                    for (b in p.items) {
                        if (TextUtils.equals(b.task.fcurl, bean.task.fcurl)) {
                            downloadBean.fileTotalSize = bean.task.fcsize
                            // Combines the course id with the positions of the bean in
                            // downloadList, of the part, and of the item inside its part,
                            // separated so that no two items share an id.
                            downloadBean.id = bean.task.courseId + "_" + downloadList.indexOf(bean) + "_" + catalog.indexOf(p) + "_" + p.items.indexOf(b)
                        }
                    }
                }
                addNewDownload(downloadBean)
            }
            // Waits 150 ms per queued item before re-reading cache records, off the main thread;
            // for example, 4 items wait 600 ms.
            Thread {
                Thread.sleep((downloadList.size * 150).toLong())
                mModel.getCacheData(this, -1)
                if (isViewAttached) mView.resetSelectedAll()
            }.start()
        }
    }

    override fun gotoCourseCacheActivity() {
        if (isViewAttached){
            mView.startActivity(CoursesCacheActivity::class.java)
        }
    }
}
