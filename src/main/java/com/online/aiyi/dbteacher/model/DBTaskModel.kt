/*
 * Loads one page of the student's job list for a given job type and routes it to the presenter
 * method for that type.
 */
package com.online.aiyi.dbteacher.model

import android.text.TextUtils
import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.contract.DBTaskContract
import com.online.aiyi.net.RequestManager

class DBTaskModel : DBTaskContract.DBTaskModel{
    companion object {
        fun newInstance(): BaseModel {
            return DBTaskModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    override fun getJob(presenter: DBTaskContract.DBTaskPresenter, page: Int, type: String) {
        // Returns before any request, so a logged-out user gets neither a success nor an error
        // callback.
        if (!isLogin){
            return
        }
        RequestManager.getIntance().getStudentJobList(type,page,object :V2BaseObserver<ListData<JobBean>>(){
            override fun onSuccess(content: ListData<JobBean>) {
                // The type string is compared with the JobType enum names: submitJob results go to
                // swapCompleteJob and unSubmitJob results go to swapUnfinishedJob. Any other type
                // gets no callback, even after a successful response.
                if (TextUtils.equals(type, DoubleTeacherModel.JobType.submitJob.name)) {
                    presenter.swapCompleteJob(page, content)
                }else if (TextUtils.equals(type,DoubleTeacherModel.JobType.unSubmitJob.name)){
                    presenter.swapUnfinishedJob(page, content)
                }
            }

            override fun onFailed(errorCode: Int, e: Throwable) {
                presenter.doNetError(true, -1, e)
            }

        })
    }
}
