/*
 * Fetches a course's cacheable entries through RequestManager and groups them into CoursePart
 * sections for the presenter. Data flows from getCatalog through the network observer into
 * mergeCatalogData, which always finishes by calling the presenter's swapCatalogData. Network
 * failures go to the presenter's doNetError instead. saveCourseCover is separate: it prefetches a
 * cover image with Glide on a new thread.
 */
package com.online.aiyi.aiyiart.activity.model

import android.content.Context

import com.bumptech.glide.Glide
import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.activity.contract.CacheCatalogContract
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.base.model.DownloadModel
import com.online.aiyi.bean.v2.CacheCatalogBean
import com.online.aiyi.bean.v2.CacheTaskData
import com.online.aiyi.bean.v2.CoursePart
import com.online.aiyi.net.RequestManager

class CacheCatalogModel : DownloadModel(), CacheCatalogContract.CacheCatalogModel {
    override fun isLogin(): Boolean {
        // Login state is read from the application singleton, not kept in this model.
        return MyApp.getMyApp().isLogIn
    }

    override fun getCatalog(presenter: CacheCatalogContract.CacheCatalogPresenter, courseId: String) {
        RequestManager.getIntance().getCacheCourseTasks(courseId, object : BaseObserver<CacheTaskData>() {
            override fun onSuccess(t: CacheTaskData?) {
                mergeCatalogData(presenter, courseId, t!!.task)
            }

            override fun onFailed(code: Int, e: Throwable?) {
                presenter.doNetError(false, code, e)
            }

        })
    }

    private fun mergeCatalogData(presenter: CacheCatalogContract.CacheCatalogPresenter, courseId: String, data: List<CacheCatalogBean>) {
        var catalogList = mutableListOf<CoursePart>()
        // An empty response still reaches the presenter, as an empty catalog.
        if (data.isEmpty()) {
        } else if (data[0].type == "task") {
            // When the first entry is a task, the list is treated as flat, and all entries go into
            // a single part keyed by courseId.
            catalogList.add(CoursePart(courseId, "全部目录", data as MutableList<CacheCatalogBean>))
        } else {
            //按chapter 分
            var part: CoursePart? = null
            for (chapterOrTask in data) {
                if (chapterOrTask.type == "chapter") {
                    // Chapters titled "@" open no new part, so the tasks after them join the
                    // previous chapter's part.
                    if (chapterOrTask.title != "@") {
                        // A part is added only when the next real chapter begins; the last part is
                        // added at the end of the list.
                        if (part != null) {
                            catalogList.add(part)
                        }
                        part = CoursePart(courseId, chapterOrTask.title!!, ArrayList())
                    }
                } else {
                    // Tasks that come before any real chapter have no part yet, and the safe call
                    // skips them.
                    part?.items?.add(chapterOrTask)
                }

                // Example: for [chapter A, task 1, chapter B, task 2], part A is added when B
                // starts, and part B is added at index 3. The result is A=[1] and B=[2].
                if (data.indexOf(chapterOrTask) == data.size - 1) {
                    catalogList.add(part!!)
                }
            }
        }
        presenter.swapCatalogData(catalogList)
    }


    override fun saveCourseCover(context: Context, coverUrl: String) {
        // Glide's downloadOnly request stores the image in its cache; the returned future is not
        // awaited, so the method returns at once.
        Thread(Runnable {
            Runnable {
                Glide.with(context)
                        .downloadOnly()
                        .load(coverUrl)
                        .submit()
            }.run()
        }).start()
    }

    companion object {
        /**
         * Returns the model typed as BaseModel, for code that works with the base type.
         */
        fun newInstance(): BaseModel {
            return CacheCatalogModel()
        }
    }
}
