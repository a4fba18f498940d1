/*
 * Declares the view, presenter and model roles for a course catalog offered for offline caching,
 * each extending the matching DownloadContract role. The presenter asks the model for a course's
 * catalog, and the model hands the grouped result back through the presenter's swapCatalogData.
 */
package com.online.aiyi.aiyiart.activity.contract

import android.content.Context

import com.online.aiyi.base.contract.DownloadContract
import com.online.aiyi.bean.v2.CacheCatalogBean
import com.online.aiyi.bean.v2.CoursePart

interface CacheCatalogContract {
    interface CacheCatalogView : DownloadContract.DownloadView {
        /**
         * The catalog is nullable here, so implementations must accept null as well as an empty
         * list.
         */
        fun swapCatalog(catalog: List<CoursePart>?)

        fun getCourseCover(): String

        fun getCourseId(): String

        fun resetSelectedAll()

    }

    interface CacheCatalogPresenter : DownloadContract.DownloadPresenter<CacheCatalogView> {
        fun getCatalog()

        fun swapCatalogData(catalog: List<CoursePart>)

        fun download(downloadList: List<CacheCatalogBean>)

        fun gotoCourseCacheActivity()

        fun onResume()
    }

    interface CacheCatalogModel : DownloadContract.DownloadModel {
        fun getCatalog(presenter: CacheCatalogPresenter, courseId: String)

        fun saveCourseCover(context: Context, coverUrl: String)

    }
}
