/*
 * Presenter for double-teacher homework. It opens the requirement or upload screen for a JobBean,
 * and both launches use one request code. When a result with that code comes back as RESULT_OK, it
 * stamps the user's updatedTime and reloads the first page of unsubmitted jobs. Pages arrive from
 * the model through swapUnfinishedJob.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel
import com.online.aiyi.aiyiart.study.view.JobRequirementActivity
import com.online.aiyi.aiyiart.study.view.UploadJobActivity
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.contract.DBTaskContract
import com.online.aiyi.dbteacher.model.DBTaskModel
import com.online.aiyi.util.CommUtil

class DBTaskPresenter (view: DBTaskContract.DBTaskView) : BasePresenter<DBTaskContract.DBTaskView, DBTaskContract.DBTaskModel>(view), DBTaskContract.DBTaskPresenter {

    /**
     * One request code is shared by both launches, so onActivityResult accepts a result from
     * either screen.
     */
    private val doubleTeacher: Int = 121

    override fun bindModel(): DBTaskContract.DBTaskModel {
        return DBTaskModel.newInstance() as DBTaskContract.DBTaskModel
    }


    override fun gotoJobRequirementActivity(activity: Activity, jobBean: JobBean) {
        if (isViewAttached) {
            val intent = Intent(activity, JobRequirementActivity::class.java)
            intent.putExtra("job_bean", jobBean)
            // The result goes to the activity. It reaches this presenter's onActivityResult only
            // if passed on to it.
            activity.startActivityForResult(intent, doubleTeacher)
        }
    }

    override fun gotoUploadJobActivity(activity: Activity, jobBean: JobBean) {
        if (isViewAttached) {
            val intent = Intent(activity, UploadJobActivity::class.java)
            intent.putExtra("job_bean", jobBean)
            activity.startActivityForResult(intent, doubleTeacher)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == doubleTeacher) {
            if (resultCode == Activity.RESULT_OK) {
                CommUtil.Log_e("作业提交更新")
                MyApp.getMyApp().let {
                    // Stores the current epoch milliseconds as a string.
                    it.userInfo.updatedTime = System.currentTimeMillis().toString()
                }
                // Reloads from page 0 so the newly submitted job drops out of the list.
                getJob(0)
            }
        }
    }

    override fun getJob(page: Int) {
        // Always requests the unSubmitJob type; pages come back through swapUnfinishedJob.
        mModel.getJob(this, page, DoubleTeacherModel.JobType.unSubmitJob.name)
    }

    override fun swapCompleteJob(page: Int, content: ListData<JobBean>) {
        TODO("not implemented")
    }

    override fun swapUnfinishedJob(page: Int, content: ListData<JobBean>) {
        if (isViewAttached) {
            // The has-more flag is the inverse of isLast.
            mView.swapUnfinishedJob(page, content.content, !content.isLast)
        }
    }


}
