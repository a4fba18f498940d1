/*
 * Declares the course-cache screen's roles on top of the download contract: the view receives
 * pages of CourseCacheBean items with a hasMore flag and can reset its select-all control.
 */
package com.online.aiyi.aiyiart.account.contract

import com.online.aiyi.base.contract.DownloadContract
import com.online.aiyi.bean.v2.CourseCacheBean
import com.online.aiyi.net.download.DownloadBean

interface CoursesCacheContract {
    interface CoursesCacheView : DownloadContract.DownloadView {

        /**
         * 替换课程缓存
         */
        fun swapCacheData(page: Int, downloadBeans: MutableList<CourseCacheBean>, hasMore: Boolean)

        /**
         * 重置全选按钮
         */
        fun resetSelectedAll()

    }

    interface CoursesCachePresenter : DownloadContract.DownloadPresenter<CoursesCacheView> {

        /**
         * The page argument pairs with the page number passed to the view's swapCacheData.
         */
        fun getCache(page: Int)

        fun doClickDownload(bean: DownloadBean)
    }

    /**
     * Adds nothing beyond the download model.
     */
    interface CoursesCacheModel : DownloadContract.DownloadModel {

    }
}
