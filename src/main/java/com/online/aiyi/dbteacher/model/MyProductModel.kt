/*
 * Fetches the current user's two work lists, submitted double-teacher jobs and one-to-one jobs,
 * one page at a time through RequestManager. Each result or failure goes back to the presenter
 * passed into the call. Both fetch methods return at once when nobody is logged in, and the
 * presenter then gets no callback at all.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOJobBean
import com.online.aiyi.dbteacher.contract.MyProductContract
import com.online.aiyi.net.RequestManager

class MyProductModel : MyProductContract.MyProductModel {

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    override fun getDbTeacherJob(presenter: MyProductContract.MyProductPresenter, page: Int) {
        if (!isLogin()) return
        RequestManager.getIntance()
                .getStudentJobList(DoubleTeacherModel.JobType.submitJob.name, page, object : V2BaseObserver<ListData<JobBean>>() {
                    override fun onSuccess(content: ListData<JobBean>) {
                        // The requested page goes back with the content, pairing each result with
                        // the call that asked for it.
                        presenter.swapDbTeacherJob(page, content)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable) {
                        // Failures here are reported with a fixed code of -1 and the true flag,
                        // not the observer's errorCode.
                        presenter.doNetError(true, -1, e)
                    }
                })
    }

    override fun getOTOJobList(presenter: MyProductContract.MyProductPresenter, page: Int) {
        if (!isLogin()) return
        // page number and page size of 10
        RequestManager.getIntance()
                .findOTOJobByUid(page.toString(), 10.toString(), object : V2BaseObserver<ListData<OTOJobBean>>() {
                    override fun onSuccess(content: ListData<OTOJobBean>) {
                        presenter.swapOTOJobData(page, content)
                    }

                    override fun onFailed(errorCode: Int, e: Throwable) {
                        // Here the server's errorCode is forwarded and the flag is false, unlike
                        // the failure path of getDbTeacherJob.
                        presenter.doNetError(false, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return MyProductModel()
        }
    }
}
