/*
 * Drives the screen for reviewing one student's painting job. paramDataFromIntent reads a
 * TeacherPaintingBean from the launching intent, fills the view with its image, student details,
 * formatted time and review points, then asks the model for the grading levels. Each model request
 * is handed this presenter, and swapLevelList and commentSuccess forward results to the view.
 * postPaintingInfo sends the view's post bean only once a level is chosen. onActivityResult swaps
 * in the review points returned by the detail-review screen. Every view call is guarded by
 * isViewAttached.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TPaintingJobContract
import com.online.aiyi.dbteacher.model.TPaintingJobModel
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.Constants

@Suppress("CAST_NEVER_SUCCEEDS")
class TPaintingJobPresenter(view: TPaintingJobContract.TPaintingJobView) : BasePresenter<TPaintingJobContract.TPaintingJobView,TPaintingJobContract.TPaintingJobModel>(view)
    , TPaintingJobContract.TPaintingJobPresenter{

    /**
     * Null until paramDataFromIntent runs; later steps read its fields through non-null
     * assertions.
     */
    var data: TeacherPaintingBean? = null

    override fun bindModel(): TPaintingJobContract.TPaintingJobModel {
        return TPaintingJobModel.newInstance() as TPaintingJobContract.TPaintingJobModel
    }

    override fun paramDataFromIntent(intent: Intent?) {
        data = intent?.getSerializableExtra("key_target_bean") as TeacherPaintingBean
        if (isViewAttached() && data != null){
           mView.setShowImg(data!!.img!!)
            mView.setStudentName(data!!.nickname)
            mView.setStudentLabel(data!!.title)
            mView.setStudentIcon(data!!.avatar)
            
            // A 10-digit timestamp is in seconds and is turned into milliseconds
            val updateTime = if (data!!.addtime?.length == 10) {
                (data!!.addtime + "000").toLong()
            } else {
                // Any other length is parsed as milliseconds already, e.g. "1600000000123" stays
                // 1600000000123.
                data!!.addtime!!.toLong()
            }
            
            // e.g. addtime "1600000000" becomes 1600000000000 before it is formatted.
            val updateTimeStr = CommUtil.dateStringWithFormat(updateTime, "yyyy-MM-dd HH:mm")
                
            mView.setUpdateTime(updateTimeStr)
            mView.setDetailReviewList(data!!.list)
            mView.setDefaultPostTeacherPaintingBean(data!!)
            // Levels are requested only after the view is filled and arrive through swapLevelList.
            mModel.getLevelList(this)
        }
    }

    override fun gotoDetailReviewActivity() {
        if (isViewAttached()){
            // REQUEST_PAINTING is the request code onActivityResult matches to replace the review list.
            gotoDetailReviewActivityForResult(mView.getContext(),mView.getPostTeacherPaintingBean(),
                Constants.REQUEST_PAINTING)
        }
    }

    override fun swapLevelList(levels: List<PaintingLevelBean>) {
        if (isViewAttached()){
            mView.swapLevelList(levels)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result leaves the review list as it was.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        
        when(requestCode){
            Constants.REQUEST_PAINTING ->{
                if (isViewAttached()){
                    // Under this key the returned extra is a list of points, not the bean read in
                    // paramDataFromIntent.
                    mView.setDetailReviewList(data?.getSerializableExtra("key_target_bean") 
                            as List<PaintingPointBean>)
                }
            }
        }
    }

    override fun postPaintingInfo() {
        if (isViewAttached()){
            val postBean = mView.getPostTeacherPaintingBean()
            // A null or empty level stops here with a prompt, and the model is never called.
            if (TextUtils.isEmpty(postBean?.levlel)){
                mView.showToast("请选择评阅等级")
                return
            }
            mModel.postPaintingInfo(this,mView.getPostTeacherPaintingBean())
        }
    }
    

    override fun commentSuccess() {
        if (isViewAttached()){
            mView.showToast("评阅成功")
            // RESULT_OK is what makes TeacherPaintingPresenter.onActivityResult reload both job
            // lists.
            mView.getContext().setResult(Activity.RESULT_OK)
            // The 500 ms sleep runs on a new thread, so the calling thread goes on while
            // view.commentSuccess waits.
            Thread {
                CommentSuccessDelayTask.run()
                mView.commentSuccess()
            }.start()
        }
    }
}
