/*
 * Declares roles for reviewing one painting. The view supplies the TeacherPaintingBean being
 * edited through getPostTeacherPaintingBean, and the model posts it and loads review levels.
 * Results return through the presenter's commentSuccess and swapLevelList, which mirror methods on
 * the view. gotoDetailReviewActivity and onActivityResult together let the presenter hand off to
 * another screen and take its result back.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.bean.v3.TeacherPaintingBean

interface TPaintingJobContract {

    interface TPaintingJobPresenter : Presenter<TPaintingJobView>{

        fun swapLevelList(levels: List<PaintingLevelBean>)

        /**
         * Takes no arguments, so the bean to post has to come from the view.
         */
        fun postPaintingInfo()

        fun commentSuccess()

        fun paramDataFromIntent(intent: Intent?)

        fun gotoDetailReviewActivity()

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface TPaintingJobView : BaseView{

        fun setShowImg(url: String)

        /**
         * May return null, and the model's postPaintingInfo also accepts a null bean.
         */
        fun getPostTeacherPaintingBean(): TeacherPaintingBean?

        fun setDefaultPostTeacherPaintingBean(bean: TeacherPaintingBean)

        fun swapLevelList(levels: List<PaintingLevelBean>)

        fun commentSuccess()

        fun setDetailReviewList(review: List<PaintingPointBean>?)

        fun setUpdateTime(time: String)

        fun setStudentIcon(url: String?)

        fun setStudentName(name: String?)

        fun setStudentLabel(label: String?)

        /**
         * Exposes the Activity behind the view for work that needs one.
         */
        fun getContext(): Activity

    }

    interface TPaintingJobModel : BaseModel{

        fun postPaintingInfo(presenter: TPaintingJobPresenter, paintingBean: TeacherPaintingBean?)

        fun getLevelList(presenter: TPaintingJobPresenter)
    }
}
