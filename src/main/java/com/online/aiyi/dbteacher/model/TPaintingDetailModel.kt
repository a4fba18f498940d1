/*
 * Fetches a single teacher painting by its id and passes the bean to the presenter. On failure it
 * passes the server's error code instead. It uses BaseObserver rather than V2BaseObserver and
 * delivers the bean itself rather than a ListData page.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TPaintingDetailContract
import com.online.aiyi.net.RequestManager

class TPaintingDetailModel : TPaintingDetailContract.TPaintingDetailModel {
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    override fun getPaintingDetail(presenter: TPaintingDetailContract.TPaintingDetailPresenter, id: String) {
        RequestManager.getIntance()
                .getTeacherPaintingDetail(id, object : BaseObserver<TeacherPaintingBean>() {
                    override fun onSuccess(t: TeacherPaintingBean?) {
                        presenter.swapPaintingDeatil(t!!)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        presenter.doNetError(true, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return TPaintingDetailModel()
        }
    }
}
