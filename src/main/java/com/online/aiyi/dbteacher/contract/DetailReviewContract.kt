/*
 * Declares roles for placing, editing and removing point reviews on an image. The model holds the
 * working list of PaintingPointBean items, and the canvas-type fetch reports back through the
 * presenter's swapPaintingCanvasType. The presenter's add, update and remove methods take no
 * arguments, so the point beans have to come from the view's getOldPaintingPointBean and
 * getNewPaintingPointBean.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean

interface DetailReviewContract {

    interface DetailReviewPresenter : Presenter<DetailReviewView>{

        fun paramDataFromIntent(intent: Intent?)

        /**
         * The model's update needs both an old and a new bean, while add and remove each need one
         * bean.
         */
        fun addPointReview()
        fun updatePointReview()
        fun removePointReview()
        fun doComplete()

        fun swapPaintingCanvasType(levels: List<PaintingLevelBean>)
    }

    interface DetailReviewView : BaseView{

        fun setShowImg(url: String)
        fun swapPaintingCanvasType(levels: List<PaintingLevelBean>)

        fun addReviewPoint(pointBean: PaintingPointBean, position: Int)

        fun removeOldView()//删除原来画布上的点评view

        fun getOldPaintingPointBean() : PaintingPointBean? //每次点击临时保存要操作的点评

        fun getNewPaintingPointBean() : PaintingPointBean

        fun setDefaultPoint(defaultPointList: List<PaintingPointBean>?) //设置默认点评点

        fun dismissReview()

        fun finish()

        /**
         * Exposes the Activity behind the view for work that needs one.
         */
        fun getContext(): Activity
    }

    interface DetailReviewModel : BaseModel{

        fun addPointReview(pointBean: PaintingPointBean)
        fun updatePointReview(oldPointBean: PaintingPointBean, newPointBean: PaintingPointBean)
        fun removePointReview(pointBean: PaintingPointBean)

        fun getPaintingCanvasType(presenter: DetailReviewPresenter)

        /**
         * Returns a MutableList, so callers can change the stored list in place.
         */
        fun getPointReviewList(): MutableList<PaintingPointBean>

        /**
         * Accepts null as well as a list.
         */
        fun setDefaultPointReview(pointBean: List<PaintingPointBean>?)
    }
}
