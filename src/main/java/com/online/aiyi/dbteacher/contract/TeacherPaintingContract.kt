/*
 * Declares roles for two paged lists of TeacherPaintingBean, told apart by a status string. The
 * model has only getPaintingJob, which takes a status, so both getHadPaintingJob and
 * getNotPaintingJob go through it. The single presenter callback swapPaintingList carries that
 * status back, so the page can be sent to swapNotPaintingList or swapHadPaintingList on the view.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import android.content.Intent
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseView
import com.online.aiyi.base.Presenter
import com.online.aiyi.bean.v3.TeacherPaintingBean

interface TeacherPaintingContract {

    interface TeacherPaintingPresenter : Presenter<TeacherPaintingView>{

        /**
         * Unlike the other contracts here, this presenter callback already receives a plain list
         * and the haveMore flag.
         */
        fun swapPaintingList(data: List<TeacherPaintingBean>,page: Int,status: String,haveMore: Boolean)

        fun getHadPaintingJob(page: Int)

        fun getNotPaintingJob(page: Int)

        /**
         * Both goto methods accept null data.
         */
        fun gotoPaintingJobActivity(data: TeacherPaintingBean?)

        fun gotoPaintingDetailActivity(data: TeacherPaintingBean?)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface TeacherPaintingView : BaseView{

        fun swapNotPaintingList(data: List<TeacherPaintingBean>,page: Int,haveMore: Boolean)

        fun swapHadPaintingList(data: List<TeacherPaintingBean>,page: Int,haveMore: Boolean)

        fun getContext(): Activity
    }

    interface TeacherPaintingModel : BaseModel{

        fun getPaintingJob(presenter: TeacherPaintingPresenter,page: Int,status: String)
    }

}
