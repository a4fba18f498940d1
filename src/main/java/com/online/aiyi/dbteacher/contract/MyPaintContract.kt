/*
 * Declares two sets of roles. A parent screen loads a list of WorksTypeBean, and child screens
 * page through MyPaintBean works filtered by phtype and status. Each model method takes its
 * presenter and returns nothing, so results come back through the presenter's swap methods and on
 * to the view.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.dbteacher.bean.MyPaintBean
import com.online.aiyi.dbteacher.bean.WorksTypeBean

interface MyPaintContract {

    interface MyPaintParentPresenter : Presenter<MyPaintParentView>{

        fun swapWorksType(content: List<WorksTypeBean>)

        fun getWorksType()
    }

    interface MyPaintParentView : BaseView{

        fun swapWorksType(content: List<WorksTypeBean>)
    }

    interface MyPaintParentModel : BaseModel{

        fun getWorkType(presenter: MyPaintParentPresenter)
    }

    interface MyPaintChildPresenter : Presenter<MyPaintChildView>{

        /**
         * phtype, status and page travel with the result, so each response stays tied to the query
         * that produced it.
         */
        fun swapStuWorks(phtype: Int,status: String,page: Int,data: MyPaintBean)

        fun getStuWorks(phtype: Int,status: String,page: Int)

        fun gotoJobDetailActivity(activity: Activity, data: MyPaintBean.DataBean)
    }

    interface MyPaintChildView : BaseView{

        /**
         * The data list may be null, and hasMore is passed separately from it.
         */
        fun swapStuWorks(phtype: Int,status: String,page: Int,data: MutableList<MyPaintBean.DataBean>?,hasMore: Boolean)
    }

    interface MyPaintChildModel : BaseModel{

        fun getStuWorks(presenter: MyPaintChildPresenter,phtype: Int,status: String,page: Int)
    }

}
