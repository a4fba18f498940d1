/*
 * Declares roles for a paged lesson list keyed by course status. The model's getLessonList takes
 * otoCourseType, status and dateType besides courseStatus, which the presenter's getLessonList
 * does not receive, so the presenter supplies them. Results come back through swapLessonList with
 * the courseStatus echoed.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v1.LevelBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOCourseScheduleBean

interface OTOLessonContract {

    interface OTOLessonPresenter : Presenter<OTOLessonView>{

        fun swapLessonList(courseStatus: String, page: Int , content: ListData<OTOCourseScheduleBean>)

        /**
         * targetName is taken here, but the model's getLessonList has no parameter of that name.
         */
        fun getLessonList(targetName: String, courseStatus: String, page: Int)

        fun gotoOTOClassRoom(activity: Activity, data: OTOCourseScheduleBean)

        /**
         * The presenter's getRankDate returns a LevelBean list, while the view's getRankDate
         * returns a String; they share a name but not a type.
         */
        fun getRankDate() :List<LevelBean>

    }

    interface OTOLessonView : BaseView{

        /**
         * The total is passed as a String, not a number.
         */
        fun setTotalLesson(courseStatus: String, total: String)

        fun swapLessonList(courseStatus: String,  page: Int, content: List<OTOCourseScheduleBean>, hasMore: Boolean)

        fun getRankDate(): String
    }

    interface OTOLessonModel : BaseModel{
        fun getLessonList(presenter: OTOLessonPresenter, otoCourseType: String, courseStatus: String, status: String, dateType: String, page: Int)
    }

}
