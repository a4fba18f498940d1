/*
 * Declares roles for a paged job list split into completed and unfinished jobs, with navigation to
 * upload and requirement screens for a JobBean. The model's getJob takes a type string that the
 * presenter's getJob(page) does not, so the presenter picks the type.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData

interface DBTaskContract {

    interface DBTaskPresenter : Presenter<DBTaskView> {

        /**
         * The view has only swapUnfinishedJob, so the contract gives completed jobs no separate
         * view entry.
         */
        fun swapCompleteJob(page: Int, content: ListData<JobBean>)

        fun swapUnfinishedJob(page: Int, content: ListData<JobBean>)

        fun gotoUploadJobActivity(activity: Activity, jobBean: JobBean)

        fun gotoJobRequirementActivity(activity: Activity, jobBean: JobBean)

        fun getJob(page: Int)

        /**
         * Activity results are routed to the presenter, which is also the side that opens screens
         * through the goto methods.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface DBTaskView : BaseView {

        fun swapUnfinishedJob(page: Int, content: List<JobBean>, hasMore: Boolean)

    }

    interface DBTaskModel : BaseModel {

        fun getJob(presenter: DBTaskPresenter, page: Int, type: String)
    }

}
