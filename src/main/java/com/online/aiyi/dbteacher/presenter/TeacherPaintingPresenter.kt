/*
 * Loads two paged lists of painting jobs through one model call that differs only by a status
 * string. Status "1" loads the had list and "0" the not list. swapPaintingList routes each reply
 * to the matching view list by that same string. The presenter also opens the detail or job screen
 * for a bean. When the job screen returns RESULT_OK under REQUEST_PAINTING, both lists are fetched
 * again.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TeacherPaintingContract
import com.online.aiyi.dbteacher.model.TeacherPaintingModel
import com.online.aiyi.util.Constants

class TeacherPaintingPresenter(view: TeacherPaintingContract.TeacherPaintingView) : BasePresenter<TeacherPaintingContract.TeacherPaintingView, TeacherPaintingContract.TeacherPaintingModel>(view)
    , TeacherPaintingContract.TeacherPaintingPresenter{
    
    override fun bindModel(): TeacherPaintingContract.TeacherPaintingModel {
        return TeacherPaintingModel.newInstance() as TeacherPaintingContract.TeacherPaintingModel
    }

    override fun getHadPaintingJob(page: Int) {
        // Unlike the view calls, this request is sent without checking isViewAttached.
        mModel.getPaintingJob(this,page,"1")
    }

    override fun getNotPaintingJob(page: Int) {
        mModel.getPaintingJob(this,page,"0")
    }

    override fun swapPaintingList(data: List<TeacherPaintingBean>, page: Int, status: String, haveMore: Boolean) {
        if (isViewAttached()){
            // A status other than "1" or "0" is dropped without touching the view.
            when(status){
                "1" -> mView.swapHadPaintingList(data,page,haveMore)
                "0" -> mView.swapNotPaintingList(data,page,haveMore)
            }
        }
    }

    override fun gotoPaintingDetailActivity(data: TeacherPaintingBean?) {
        if (isViewAttached()){
            gotoTPaintingDetailActivity(mView.getContext(),data)
        }
    }

    override fun gotoPaintingJobActivity(data: TeacherPaintingBean?) {
        if (isViewAttached()){
            gotoTPaintingJobActivityForResult(mView.getContext(),data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK){
            return
        }
        
        when(requestCode){
            Constants.REQUEST_PAINTING ->{
                // Both lists restart at page 0, since one review can change either list.
                getHadPaintingJob(0)
                getNotPaintingJob(0)
            }
        }
    }

}
