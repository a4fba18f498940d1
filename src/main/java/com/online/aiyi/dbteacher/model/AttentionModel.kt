/*
 * Fetches the followed-teacher list page by page and cancels a follow, handing each network result
 * to the presenter passed into the call. Success calls a presenter swap method, and any failure
 * goes to doNetError with the server's error code. The model keeps no state, so calls can come in
 * any order.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.bean.netmsg.ListData
import com.online.aiyi.dbteacher.bean.ConcernBean
import com.online.aiyi.dbteacher.contract.AttentionContract
import com.online.aiyi.net.RequestManager

class AttentionModel : AttentionContract.AttentionModel{
    companion object {
        fun newInstance():BaseModel{
            return AttentionModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    /**
     * On success the presenter gets the same teacherId back with true, so it can tell which entry
     * the cancel was for.
     */
    override fun cancelFanTeacher(presenter: AttentionContract.AttentionPresenter, teacherId: String) {
        RequestManager.getIntance().cancelFanTeacher(teacherId,object :BaseObserver<Any>(){
            override fun onSuccess(t: Any?) {
                presenter.swapCancelFan(teacherId,true)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(true, errorCode, e)
            }
        })
    }

    override fun getAttentionList(presenter: AttentionContract.AttentionPresenter, page: Int) {
        // The page is sent as a string and handed back unchanged with the result, e.g. page 2 ends
        // in swapAttentionList(list, 2).
        RequestManager.getIntance().getAttentionList(page.toString(),object :BaseObserver<ListData<ConcernBean>>(){
            override fun onSuccess(t:ListData<ConcernBean>?) {
                presenter.swapAttentionList(t!!,page)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(true, errorCode, e)
            }

        })
    }
}
