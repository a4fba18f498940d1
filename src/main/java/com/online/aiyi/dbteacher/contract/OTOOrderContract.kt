/*
 * Declares roles for one paged list of OTOOrderBean. The presenter asks the model for a page, and
 * the model reports back through swapOTOOrder with ListData. The view then receives a plain list
 * with a more-pages flag.
 */
package com.online.aiyi.dbteacher.contract

import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.bean.OTOOrderBean

interface OTOOrderContract {

    interface OTOOrderPresenter : Presenter<OTOOrderView>{

        fun swapOTOOrder(page: Int,content: ListData<OTOOrderBean>)

        fun getOTOOrder(page: Int)
    }

    interface OTOOrderView : BaseView{

        fun swapOTOOrder(page: Int,content: List<OTOOrderBean>,hasMore: Boolean)
    }

    interface OTOOrderModel : BaseModel{

        fun getOTOOrder(presenter: OTOOrderPresenter,page: Int)
    }

}
