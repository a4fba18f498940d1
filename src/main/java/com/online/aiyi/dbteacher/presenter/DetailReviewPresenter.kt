/*
 * Presenter for marking review points on a painting. paramDataFromIntent shows the image and its
 * existing points, seeds the model's list with them, and requests canvas types under a loading
 * indicator that swapPaintingCanvasType dismisses. Add, update and remove each change the model
 * list and the view markers together. doComplete returns the model's list as the activity result.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.DetailReviewContract
import com.online.aiyi.dbteacher.model.DetailReviewModel

import java.io.Serializable

class DetailReviewPresenter (view: DetailReviewContract.DetailReviewView) : BasePresenter<DetailReviewContract.DetailReviewView, DetailReviewContract.DetailReviewModel>(view), DetailReviewContract.DetailReviewPresenter {

    override fun bindModel(): DetailReviewContract.DetailReviewModel {
        return DetailReviewModel.newInstance() as DetailReviewContract.DetailReviewModel
    }

    override fun paramDataFromIntent(intent: Intent?) {
        // The cast is to a non-null type, so a null intent or a missing extra throws.
        val bean = intent?.getSerializableExtra("key_target_bean") as TeacherPaintingBean
        if (isViewAttached) {
            // img must be non-null or !! throws.
            mView.setShowImg(bean.img!!)
            mView.setDefaultPoint(bean.list)
            mModel.setDefaultPointReview(bean.list)
            mModel.getPaintingCanvasType(this)
            mView.showLoading(false, "")
        }
    }

    override fun swapPaintingCanvasType(levels: List<PaintingLevelBean>) {
        if (isViewAttached) {
            mView.swapPaintingCanvasType(levels)
            mView.dismissLoading()
        }
    }

    override fun addPointReview() {
        if (isViewAttached) {
            val reviewBean = mView.getNewPaintingPointBean()
            // A point without a canvas type is rejected with a toast and nothing is stored.
            if (TextUtils.isEmpty(reviewBean.canvaskey)) {
                mView.showToast("请选择类型")
                return
            }
            mModel.addPointReview(reviewBean)
            // The marker is placed at the bean's index in the model list after the add.
            mView.addReviewPoint(reviewBean, mModel.getPointReviewList().indexOf(reviewBean))
            mView.dismissReview()
        }
    }

    override fun doComplete() {
        if (isViewAttached) {
            val intent = Intent()
            // The result reuses the input key but carries the whole point list, which must be
            // Serializable at runtime or the cast throws.
            intent.putExtra("key_target_bean", mModel.getPointReviewList() as Serializable)
            mView.getContext().setResult(Activity.RESULT_OK, intent)
            mView.finish()
        }
    }


    override fun removePointReview() {
        // Nothing happens unless an existing point is selected in the view.
        if (isViewAttached && mView.getOldPaintingPointBean() != null) {
            mView.removeOldView()
            mModel.removePointReview(mView.getOldPaintingPointBean()!!)
        }
    }

    override fun updatePointReview() {
        if (isViewAttached) {
            val newPaintingPointBean = mView.getNewPaintingPointBean()
            if (TextUtils.isEmpty(newPaintingPointBean.canvaskey)) {
                mView.showToast("请选择类型")
                return
            }
            // After type validation, the update runs only when an old point is selected. The old
            // marker is removed, the model swaps old for new, and the new marker goes in at its
            // index.
            if (mView.getOldPaintingPointBean() != null) {
                mView.removeOldView()
                mModel.updatePointReview(mView.getOldPaintingPointBean()!!, mView.getNewPaintingPointBean())
                mView.addReviewPoint(newPaintingPointBean, mModel.getPointReviewList().indexOf(newPaintingPointBean))
                mView.dismissReview()
            }
        }
    }
}
