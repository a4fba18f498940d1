/*
 * Presents a paged list of a student's paintings and opens the matching screen when an entry is
 * tapped. Page requests go to the model that bindModel creates, and the presenter passes itself
 * along. Results come back through swapStuWorks, which forwards them to the view only while it is
 * attached. Opening an entry branches on its status: "0" shows an image preview and "1" opens the
 * job detail screen.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.aiyiart.study.view.JobDetailActivity
import com.online.aiyi.aiyiart.study.view.PhotoActivity
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.dbteacher.bean.MyPaintBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.dbteacher.model.MyPaintChildModel

class MyPaintChildPresenter(view: MyPaintContract.MyPaintChildView) : BasePresenter<MyPaintContract.MyPaintChildView,MyPaintContract.MyPaintChildModel>(view),MyPaintContract.MyPaintChildPresenter {

    override fun bindModel(): MyPaintContract.MyPaintChildModel {
        return MyPaintChildModel.newInstance() as MyPaintContract.MyPaintChildModel
    }

    override fun getStuWorks(phtype:Int,status:String,page:Int){
        // The presenter passes itself with the query so the model has a target for its result;
        // nothing is returned here.
        mModel.getStuWorks(this,phtype,status,page)
    }

    override fun swapStuWorks(phtype:Int,status:String,page:Int,data:MyPaintBean){
        if (isViewAttached()){
            // The has-more flag is page < totalPage, so page 2 of 3 gives true and page 3 of 3
            // gives false.
            mView.swapStuWorks(phtype, status, page,data.data,page<data.totalPage)
        }

    }

    override fun gotoJobDetailActivity(activity: Activity, data: MyPaintBean.DataBean){
        if (isViewAttached()){
            // Any status other than "0" or "1" matches no branch, so no screen opens.
            when(data.status){
                "0"->{
                    // 跳转预览图片
                    var intent = Intent(activity, PhotoActivity::class.java)
                    intent.putExtra("position",0)
                    // PhotoActivity takes an array of URLs and a start position, so a one-element
                    // array holding data.img with position 0 shows just that image.
                    val urlArray = arrayOfNulls<String?>(1)
                    urlArray[0] = data.img
                    intent.putExtra("url_list", urlArray)
                    activity.startActivity(intent)
                }
                "1"->{
                    // 跳转详情
                    var jobBean = JobBean()
                    // The JobBean is built from the painting: its type is fixed to "1", stuid
                    // becomes the job id and img the job URL. It is sent under the same "job_bean"
                    // key that MyProductPresenter uses for JobDetailActivity.
                    jobBean.studentJobType = "1"
                    jobBean.studentJobId = data.stuid
                    jobBean.studentJobUrl = data.img
                    var intent = Intent(activity, JobDetailActivity::class.java)
                    intent.putExtra("job_bean", jobBean)
                    activity.startActivity(intent)
                }
            }

        }
    }
}
