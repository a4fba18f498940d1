/*
 * Defines the presenter, view and model roles for a paged list of ConcernBean items and for
 * cancelFanTeacher on a teacher id. The model methods return nothing and take the presenter, so
 * results reach the presenter through its swap methods and then go on to the view's matching
 * methods.
 */
package com.online.aiyi.dbteacher.contract

import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.netmsg.ListData
import com.online.aiyi.dbteacher.bean.ConcernBean

interface AttentionContract {

    interface AttentionPresenter : Presenter<AttentionView>{

        /**
         * The teacher id comes back with the success flag, so each outcome stays tied to the entry
         * it belongs to.
         */
        fun swapCancelFan(teacherId: String,success: Boolean)

        /**
         * This receives the raw ListData page. The view's version takes a plain list plus hasMore,
         * so the paging flag has to be worked out from ListData before the view is called.
         */
        fun swapAttentionList(content: ListData<ConcernBean>,page: Int)

        fun getAttentionList(page: Int)

        fun cancelFanTeacher(teacherId: String)
    }

    interface AttentionView : BaseView{

        fun swapAttentionList(content: List<ConcernBean>,page: Int,hasMore: Boolean)

        fun swapCancelFan(teacherId: String,success: Boolean)
    }

    interface AttentionModel : BaseModel {

        fun getAttentionList(presenter: AttentionPresenter,page: Int)

        fun cancelFanTeacher(presenter: AttentionPresenter,teacherId: String)
    }
}
