/*
 * Looks up the account id used for course questions and loads the logged-in user's play history,
 * reporting both to a DBAccount presenter. The id is cached in accid before the presenter is told,
 * so swapCourseAskAccid can already read it through getAccid().
 */
package com.online.aiyi.dbteacher.model

import android.app.Activity
import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.base.model.WatchUserModel
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.bean.MicroCourse
import com.online.aiyi.dbteacher.contract.DBAccountContract
import com.online.aiyi.net.RequestManager

class DBAccountModel : WatchUserModel(), DBAccountContract.DBAccountModel {

    /**
     * Keeps its initial value until the first successful lookup; a failed lookup leaves the
     * previous id in place.
     */
    private var accid = ""

    companion object {
        fun newInstance(): BaseModel {
            return DBAccountModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }


    override fun getCourseAskAccId(presenter: DBAccountContract.DBAccountPresenter, activity: Activity?, click: Boolean) {
        RequestManager.getIntance(). getAccid(object :V2BaseObserver<String>(){
            override fun onSuccess(content: String) {
                accid = content
                presenter.swapCourseAskAccid(activity, click)
            }

            override fun onFailed(errorCode: Int, e: Throwable) {
               // Errors are shown only for a user-triggered lookup (click true); a background
               // lookup fails silently.
               if (click){
                   presenter.doNetError(true, errorCode, e)
               }
            }

        })
    }

    override fun getAccid(): String {
        return accid
    }

    override fun getPlayList(presenter: DBAccountContract.DBAccountPresenter) {
        // When the user is logged out no request is made and the presenter gets no callback at
        // all.
        if (isLogin) {
            RequestManager.getIntance().getPlayList(object : V2BaseObserver<ListData<MicroCourse>>() {
                override fun onSuccess(content: ListData<MicroCourse>?) {
                    presenter.swapPlayHistory(content)
                }

                override fun onFailed(errorCode: Int, e: Throwable?) {
                    presenter.doNetError(true, errorCode, e)
                }
            })
        }
    }
}
