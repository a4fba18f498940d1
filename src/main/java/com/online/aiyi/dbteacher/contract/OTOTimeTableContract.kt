/*
 * Declares roles for a home page that loads one OtoHomePageBean result and spreads it over the
 * view. The view gets remaining and total counts for formal and experience lessons, a course
 * schedule entry and banners. The model takes the presenter and reports back through
 * swapOtoHomePage, whose argument may be null.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v1.Banner
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.bean.OtoHomePageBean

interface OTOTimeTableContract {

    interface OTOTimeTablePresenter : Presenter<OTOTimeTableView>{

        fun swapOtoHomePage(resultBean: OtoHomePageBean.ResultBean?)

        fun getOtoHomePage()

        /**
         * Unlike the other goto methods this takes no Activity, and the view's doWithBanner takes
         * the same Banner.
         */
        fun gotoBanner(banner: Banner)

        fun gotoOTOClassRoom(activity: Activity, data: OTOCourseScheduleBean)

        fun gotoExperienceLesson(activity: Activity)

        fun gotoFormalLesson(activity: Activity)

        fun gotoAddClass(activity: Activity)
    }

    interface OTOTimeTableView : BaseView{

        /**
         * The lesson counts reach the view as Strings.
         */
        fun setSurplusFormalLesson(surplus: String)

        fun setTotalFormalLesson(total: String)

        fun setSurplusExperienceLesson(surplus: String)

        fun setTotalExperienceLesson(total: String)

        /**
         * Both this and setBanner accept null, so the view has to handle a missing schedule or
         * banner list.
         */
        fun setCourseSchedule(otoCourseScheduleModel: OTOCourseScheduleBean?)

        fun setBanner(data: List<Banner>?)

        fun doWithBanner(banner: Banner)

    }

    interface OTOTimeTableModel : BaseModel{

        fun getOtoHomePage(presenter: OTOTimeTablePresenter)
    }

}
