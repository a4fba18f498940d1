/*
 * Loads one page of one-to-one course schedules filtered by course type, status and date type, and
 * passes the page or the failure to the presenter. getLessonList sends its request without
 * consulting isLogin.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.contract.OTOLessonContract
import com.online.aiyi.net.RequestManager

class OTOLessonModel : OTOLessonContract.OTOLessonModel {
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    /**
     * courseStatus is not part of the request; it only travels back to the presenter with the
     * result, labelling which list the page belongs to. The page is sent as its decimal string.
     */
    override fun getLessonList(presenter: OTOLessonContract.OTOLessonPresenter, otoCourseType: String, courseStatus: String, status: String, dateType: String, page: Int) {
        RequestManager.getIntance()
                .findByCourseStatus(otoCourseType, status, dateType, page.toString(), object : V2BaseObserver<ListData<OTOCourseScheduleBean>>() {
                    override fun onSuccess(content: ListData<OTOCourseScheduleBean>?) {
                        presenter.swapLessonList(courseStatus, page, content!!)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        presenter.doNetError(true, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return OTOLessonModel()
        }
    }
}
