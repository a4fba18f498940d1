/*
 * Requests one page of one-to-one orders and hands the list, tagged with its page number, to the
 * presenter. Failures are reported with the server's error code and the true flag. getOTOOrder
 * sends its request without consulting isLogin.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.bean.OTOOrderBean
import com.online.aiyi.dbteacher.contract.OTOOrderContract
import com.online.aiyi.net.RequestManager

class OTOOrderModel : OTOOrderContract.OTOOrderModel {
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    override fun getOTOOrder(presenter: OTOOrderContract.OTOOrderPresenter, page: Int) {
        // The page is sent as its decimal string, so page 2 becomes "2", and no page size is given
        // here.
        RequestManager.getIntance()
                .OtoOrder(page.toString(), object : V2BaseObserver<ListData<OTOOrderBean>>() {
                    override fun onSuccess(content: ListData<OTOOrderBean>?) {
                        presenter.swapOTOOrder(page, content!!)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        presenter.doNetError(true, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return OTOOrderModel()
        }
    }
}
