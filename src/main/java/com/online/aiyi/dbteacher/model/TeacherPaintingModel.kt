/*
 * Pages through a teacher's paintings filtered by a status string and tells the presenter whether
 * more pages follow. The presenter works with a 0-based page index, and the shift to the server's
 * numbering happens only in getPaintingJob.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.bean.v3.PageListData
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TeacherPaintingContract
import com.online.aiyi.net.RequestManager

/**
 * These are file-level status strings. getPaintingJob forwards whatever status it receives
 * unchanged and echoes it back to the presenter.
 */
const val TYPE_HAD_PAINTING = "1"
const val TYPE_NOT_PAINTING = "0"

class TeacherPaintingModel : TeacherPaintingContract.TeacherPaintingModel {
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    override fun getPaintingJob(presenter: TeacherPaintingContract.TeacherPaintingPresenter, page: Int, status: String) {
        // server pages are 1-based, local page index is 0-based
        RequestManager.getIntance()
                .getTeacherPainting(status, (page + 1).toString(), object : BaseObserver<PageListData<TeacherPaintingBean>>() {
                    override fun onSuccess(t: PageListData<TeacherPaintingBean>?) {
                        // hasMore is computed from the 1-based page just fetched. With totalPage
                        // 3, page 0 requests "1" and 1 < 3 gives true, while page 2 requests "3"
                        // and 3 < 3 gives false, which ends paging.
                        presenter.swapPaintingList(t!!.data!!, page, status, (page + 1) < t.totalPage)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        presenter.doNetError(true, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return TeacherPaintingModel()
        }
    }
}
