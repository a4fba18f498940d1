/*
 * Declares roles for a read-only detail screen. The presenter's input is the launching Intent, the
 * model fetches by a String id, and the TeacherPaintingBean comes back through swapPaintingDeatil.
 * The presenter then spreads it across the view's setters.
 */
package com.online.aiyi.dbteacher.contract

import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.bean.v3.TeacherPaintingBean

interface TPaintingDetailContract {

    interface TPaintingDetailPresenter : Presenter<TPaintingDetailView>{

        /**
         * The intent may be null.
         */
        fun paramDataFromIntent(intent: Intent?)

        fun swapPaintingDeatil(paintingBean: TeacherPaintingBean)

    }

    interface TPaintingDetailView : BaseView{

        fun setShowImg(url: String)

        fun setDetailReviewList(review: List<PaintingPointBean>?)

        fun setReviewLevel(level: String)

        fun setReviewDetail(reviewDetail: String)

        fun setUpdateTime(time: String)

        /**
         * The student icon, name and label are nullable here; the image url, level, review text
         * and update time are not.
         */
        fun setStudentIcon(url: String?)

        fun setStudentName(name: String?)

        fun setStudentLabel(label: String?)
    }

    interface TPaintingDetailModel : BaseModel{

        fun getPaintingDetail(presenter: TPaintingDetailPresenter, id: String)
    }

}
