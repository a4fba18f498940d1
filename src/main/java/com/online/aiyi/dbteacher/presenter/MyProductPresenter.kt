/*
 * Drives two paged job lists, double-teacher jobs and OTO jobs, through one model. Each get method
 * forwards a page to the model. Each swap method turns a ListData into content plus a has-more
 * flag, which is the inverse of isLast. Detail screens receive their bean under "job_bean". The
 * requirement screen is started for a result, and a RESULT_OK return reloads the double-teacher
 * list from page 0.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.aiyiart.study.view.JobDetailActivity
import com.online.aiyi.aiyiart.study.view.JobRequirementActivity
import com.online.aiyi.aiyiart.study.view.OTOJobDetailActivity
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOJobBean
import com.online.aiyi.dbteacher.contract.MyProductContract
import com.online.aiyi.dbteacher.model.MyProductModel
import com.online.aiyi.util.CommUtil

class MyProductPresenter(view: MyProductContract.MyProductView) : BasePresenter<MyProductContract.MyProductView,MyProductContract.MyProductModel>(view),MyProductContract.MyProductPresenter {

    /**
     * This request code links gotoDBJobRequirementActivity to onActivityResult, so both must use
     * the same value for the reload to fire.
     */
    private val doubleTeacher = 133

    override fun bindModel(): MyProductContract.MyProductModel {
        return MyProductModel.newInstance() as MyProductContract.MyProductModel
    }


    /**
     * 双师作业
     */

    override fun getDbTeacherJob(page: Int){
        mModel.getDbTeacherJob(this,page)
    }

    override fun gotoDBJobDetailActivity(activity: Activity, jobBean: JobBean) {
        if (isViewAttached()){
            val intent = Intent(activity, JobDetailActivity::class.java)
            intent.putExtra("job_bean", jobBean)
            activity.startActivity(intent)

        }
    }

    override fun gotoDBJobRequirementActivity(activity: Activity, jobBean: JobBean) {
        if (isViewAttached()){
            val intent = Intent(activity, JobRequirementActivity::class.java)
            intent.putExtra("job_bean", jobBean)
            // The result is delivered to the activity's onActivityResult. It reaches this
            // presenter only if the activity forwards it.
            activity.startActivityForResult(intent, doubleTeacher)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // Other request codes, and results other than RESULT_OK, are ignored.
            doubleTeacher->{
                if (Activity.RESULT_OK == resultCode){
                    CommUtil.Log_e("作业提交更新")
                    // Reloading from page 0 refetches the list, so the submitted job shows its new
                    // state.
                    getDbTeacherJob(0)
                }
            }
        }
    }

    override fun swapDbTeacherJob(page:Int,content:ListData<JobBean>){
        if (isViewAttached()){
            // The view gets true for has-more when the returned page is not the last one.
            mView.swapDbTeacherJob(page, content.content!!,!content.isLast)
        }
    }



    /**
     * OTO作业
     */
    override fun getOTOJobList(page: Int){
        mModel.getOTOJobList(this,page)

    }

    override fun gotoOTOJodDetailActivity(activity: Activity,otoJobBean: OTOJobBean){
        val intent = Intent(activity, OTOJobDetailActivity::class.java)
        // The OTOJobBean goes under the same "job_bean" key that the double-teacher screens use
        // for a JobBean.
        intent.putExtra("job_bean", otoJobBean)
        activity.startActivity(intent)
    }

    override fun swapOTOJobData(page:Int,content:ListData<OTOJobBean>){
        if (isViewAttached()){
            mView.swapOTOJobData(page, content.content!!,!content.isLast)
        }

    }


}
