/*
 * Loads the one-to-one timetable home page for a logged-in user and delivers its result to the
 * presenter. A reply can arrive successfully yet carry status false, and that case is turned into
 * an error. The presenter therefore sees one failure path for both transport errors and a refused
 * reply.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.ServerException
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.dbteacher.bean.OtoHomePageBean
import com.online.aiyi.dbteacher.contract.OTOTimeTableContract
import com.online.aiyi.net.RequestManager

class OTOTimeTableModel : OTOTimeTableContract.OTOTimeTableModel {
    override fun getOtoHomePage(presenter: OTOTimeTableContract.OTOTimeTablePresenter) {
        // When logged out, no request is made and the presenter gets no callback.
        if (isLogin()) {
            RequestManager.getIntance().getOTOHomePage(object : V2BaseObserver<OtoHomePageBean>() {
                override fun onSuccess(content: OtoHomePageBean?) {
                    // When status is false, the server's msg is wrapped in a ServerException and
                    // passed with code -1 and the true flag, the same way a network failure is.
                    if (content!!.status) {
                        presenter.swapOtoHomePage(content.result)
                    } else {
                        presenter.doNetError(true, -1, ServerException(content.msg))
                    }
                }

                override fun onFailed(errorCode: Int, e: Throwable?) {
                    presenter.doNetError(true, errorCode, e)
                }

            })
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    companion object {
        fun newInstance(): BaseModel {
            return OTOTimeTableModel()
        }
    }
}
