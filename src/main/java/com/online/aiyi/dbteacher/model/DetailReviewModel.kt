/*
 * Holds the point reviews placed on a painting and loads the canvas level types from the server.
 * setDefaultPointReview seeds the list, the add, remove and update methods edit it, and
 * getPointReviewList hands out the same list object. Canvas-type failures reach doNetError with
 * false as the first argument.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.dbteacher.contract.DetailReviewContract
import com.online.aiyi.net.RequestManager

class DetailReviewModel : DetailReviewContract.DetailReviewModel{
    private val pointReviewList :MutableList<PaintingPointBean> = ArrayList()

    companion object {
        fun newInstance():BaseModel{
            return DetailReviewModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    override fun getPaintingCanvasType(presenter: DetailReviewContract.DetailReviewPresenter) {
        RequestManager.getIntance().getPaintingCanvasType(object :BaseObserver<List<PaintingLevelBean>>(){
            override fun onSuccess(t: List<PaintingLevelBean>?) {
                presenter.swapPaintingCanvasType(t!!)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(false, errorCode, e)
            }

        })
    }

    /**
     * Appends rather than replaces, so seeding twice with the same list holds each point twice.
     */
    override fun setDefaultPointReview(pointBean: List<PaintingPointBean>?) {
        if (pointBean!=null) {
            pointReviewList.addAll(pointBean)
        }
    }

    override fun addPointReview(pointBean: PaintingPointBean) {
        pointReviewList.add(pointBean)
    }

    override fun getPointReviewList(): MutableList<PaintingPointBean> {
        return pointReviewList
    }

    override fun removePointReview(pointBean: PaintingPointBean) {
        // Points are matched by their canvas coordinates; only the first match is removed
        for (bean in pointReviewList) {
            if (bean.client_x==pointBean.client_x&&bean.client_y==pointBean.client_y){
                pointReviewList.remove(bean)
                // Returning right after remove stops the for-each before the iterator advances
                // over a changed ArrayList, which would throw ConcurrentModificationException.
                return
            }
        }
    }

    override fun updatePointReview(oldPointBean: PaintingPointBean, newPointBean: PaintingPointBean) {
        // If no point matches the old coordinates, nothing is removed, yet the new point is still
        // added, so 3 points become 4.
        removePointReview(oldPointBean)
        pointReviewList.add(newPointBean)
    }
}
