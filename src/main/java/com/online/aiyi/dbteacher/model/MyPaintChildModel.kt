/*
 * Requests one page of the student's works filtered by phtype and status, and passes the result to
 * the presenter. phtype and page are sent as strings. All three query values are handed back with
 * the works, so the presenter knows which filter and page the data belongs to.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.dbteacher.bean.MyPaintBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.net.RequestManager

class MyPaintChildModel : MyPaintContract.MyPaintChildModel {
    companion object {
        fun newInstance():BaseModel{
            return MyPaintChildModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    override fun getStuWorks(presenter: MyPaintContract.MyPaintChildPresenter, phtype: Int, status: String, page: Int) {
        RequestManager.getIntance().getStuWorks(phtype.toString(),status,page.toString(),object :BaseObserver<MyPaintBean>(){
            override fun onSuccess(t: MyPaintBean?) {
                presenter.swapStuWorks(phtype,status,page, t!!)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(true, errorCode, e)
            }

        })
    }
}
