/*
 * Loads one-to-one orders page by page. getOTOOrder forwards the page to the model with this
 * presenter as the target. swapOTOOrder passes that page's content to the view while it is
 * attached. It also passes a has-more flag, which is true whenever the page is not the last.
 */
package com.online.aiyi.dbteacher.presenter

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.bean.OTOOrderBean
import com.online.aiyi.dbteacher.contract.OTOOrderContract
import com.online.aiyi.dbteacher.model.OTOOrderModel

class OTOOrderPresenter(view: OTOOrderContract.OTOOrderView) : BasePresenter<OTOOrderContract.OTOOrderView,OTOOrderContract.OTOOrderModel>(view),OTOOrderContract.OTOOrderPresenter {

    override fun bindModel(): OTOOrderContract.OTOOrderModel {
        return OTOOrderModel.newInstance() as OTOOrderContract.OTOOrderModel
    }

    override fun getOTOOrder(page:Int){
        mModel.getOTOOrder(this,page)
    }

    override fun swapOTOOrder(page:Int,content:ListData<OTOOrderBean>){
        if(isViewAttached()){
            mView.swapOTOOrder(page,content.content!!,!content.isLast)
        }

    }
}
