/*
 * Fills the painting detail screen from a TeacherPaintingBean carried in the launching intent,
 * then asks the model for the full detail by the bean's stuid. paramDataFromIntent sets the image,
 * name, label, level, update time and review list at once. swapPaintingDeatil then receives the
 * model's bean, copies the stored stuid onto it, replaces data with it, and shows the review
 * comment and the refreshed list. The swap does nothing unless the intent bean was stored first.
 */
package com.online.aiyi.dbteacher.presenter

import android.content.Intent
import android.text.TextUtils
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TPaintingDetailContract
import com.online.aiyi.dbteacher.model.TPaintingDetailModel
import com.online.aiyi.util.CommUtil

class TPaintingDetailPresenter(view: TPaintingDetailContract.TPaintingDetailView) : BasePresenter<TPaintingDetailContract.TPaintingDetailView, TPaintingDetailContract.TPaintingDetailModel>(view), TPaintingDetailContract.TPaintingDetailPresenter {

    var data: TeacherPaintingBean ?= null

    override fun bindModel(): TPaintingDetailContract.TPaintingDetailModel {
        return TPaintingDetailModel.newInstance() as TPaintingDetailContract.TPaintingDetailModel
    }

    override fun paramDataFromIntent(intent: Intent?) {
        data = intent?.getSerializableExtra("key_target_bean") as TeacherPaintingBean
        if (isViewAttached && data != null){
            var currData = data as TeacherPaintingBean
            mView.setShowImg(currData.img!!)
            mView.setStudentName(currData.nickname)
            mView.setStudentLabel(if (TextUtils.isEmpty(currData.title)) "学生很懒,什么都没留下!" else currData.title!!) //TODO: 写死
            mView.setStudentIcon(currData.avatar)
            mView.setReviewLevel(if (TextUtils.isEmpty(currData.levlel)) "-" else currData.levlel!!)
            // An addtime of 10 characters is taken as seconds and padded to milliseconds, so
            // "1500000000" becomes 1500000000000. Any other length is parsed as milliseconds as it
            // stands.
            val updateTime = if (currData.addtime?.length == 10){
                (currData.addtime + "000").toLong()
            } else {
                currData.addtime!!.toLong()
            }
            val dateStr = CommUtil.dateStringWithFormat(updateTime, "yyyy-MM-dd HH:mm")
            mView.setUpdateTime(dateStr)
            mView.setDetailReviewList(currData.list)
            mModel.getPaintingDetail(this, currData.stuid!!)
        }
    }

    override fun swapPaintingDeatil(paintingBean: TeacherPaintingBean) {
        if (data != null){
            // The stuid from the earlier bean is carried onto the new one before it replaces data,
            // so the id stays available afterwards.
            paintingBean.stuid = data?.stuid
            data = paintingBean
            val reviewDetail = if (TextUtils.isEmpty(paintingBean.countenst)) "老师暂未给出评语" else paintingBean.countenst!!
            mView.setReviewDetail(reviewDetail)
            mView.setDetailReviewList(paintingBean.list)
        }
    }
}
