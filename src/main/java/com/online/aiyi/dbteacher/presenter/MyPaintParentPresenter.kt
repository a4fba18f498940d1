/*
 * Loads the list of work types for a view. getWorksType shows a loading indicator when a view is
 * attached, then asks the model. swapWorksType dismisses that indicator and passes the types on,
 * again only while attached.
 */
package com.online.aiyi.dbteacher.presenter

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.dbteacher.bean.WorksTypeBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.dbteacher.model.MyPaintParentModel

class MyPaintParentPresenter(view: MyPaintContract.MyPaintParentView) : BasePresenter<MyPaintContract.MyPaintParentView,MyPaintContract.MyPaintParentModel>(view),MyPaintContract.MyPaintParentPresenter {

    override fun bindModel(): MyPaintContract.MyPaintParentModel {
        return MyPaintParentModel.newInstance() as MyPaintContract.MyPaintParentModel
    }

    override fun getWorksType(){
        if (isViewAttached())
            mView!!.showLoading(false,"")

        // The request is sent even when no view is attached; in that case swapWorksType drops the
        // result.
        mModel.getWorkType(this)
    }

    override fun swapWorksType(content:List<WorksTypeBean>){
        if (isViewAttached()){
            mView!!.dismissLoading()
            mView.swapWorksType(content)
        }
    }
}
