/*
 * Declares roles for two separate paged lists on one screen, JobBean and OTOJobBean, each with its
 * own get and swap pair. Model calls take the presenter and report back through swapDbTeacherJob
 * or swapOTOJobData, which receive ListData. The view's versions receive a plain list and a
 * more-pages flag instead.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOJobBean

interface MyProductContract {

    interface MyProductPresenter : Presenter<MyProductView>{
        /**
         * The page number travels with the result, so it reaches the view matched to the request.
         */
        fun swapDbTeacherJob(page: Int, content: ListData<JobBean>)

        fun getDbTeacherJob(page: Int)

        fun gotoDBJobDetailActivity(activity: Activity, jobBean: JobBean)

        fun gotoDBJobRequirementActivity(activity: Activity, jobBean: JobBean)

        /**
         * Activity results are routed to the presenter, which is also the side that opens the
         * detail and requirement screens.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        //OTO
        fun swapOTOJobData(page: Int, content: ListData<OTOJobBean>)

        fun getOTOJobList(page: Int)

        fun gotoOTOJodDetailActivity(activity: Activity, otoJobBean: OTOJobBean)
    }

    interface MyProductView : BaseView{

        /**
         * The flag is named haveMore here and hasMore in swapOTOJobData; in both it means more
         * pages remain.
         */
        fun swapDbTeacherJob(page: Int, content: List<JobBean>, haveMore: Boolean)

        fun swapOTOJobData(page: Int, content: List<OTOJobBean>, hasMore: Boolean)
    }

    interface MyProductModel : BaseModel{

        fun getDbTeacherJob(presenter: MyProductPresenter,page: Int)

        fun getOTOJobList(presenter: MyProductPresenter, page: Int)
    }

}
