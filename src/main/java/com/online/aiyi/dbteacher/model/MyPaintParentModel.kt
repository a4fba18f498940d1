/*
 * Loads the list of work types from the server and passes it to the parent presenter, sending
 * failures to doNetError with the server's error code. The model holds no state and makes the
 * request without a login check.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.dbteacher.bean.WorksTypeBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.net.RequestManager

class MyPaintParentModel : MyPaintContract.MyPaintParentModel {
    companion object {
        fun newInstance():BaseModel{
            return MyPaintParentModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    override fun getWorkType(presenter: MyPaintContract.MyPaintParentPresenter) {
        RequestManager.getIntance().getWorkType(object : BaseObserver<List<WorksTypeBean>>(){
            override fun onSuccess(content: List<WorksTypeBean>?) {
                presenter.swapWorksType(content!!)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(true, errorCode, e)
            }

        })
    }
}
