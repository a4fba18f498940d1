/*
 * Loads the list of painting levels and submits a filled-in TeacherPaintingBean, reporting each
 * outcome to the presenter. The two calls are independent, and nothing here orders them, so a post
 * does not wait for the levels to load. Each failure carries the server's error code, but the
 * level fetch passes false as the flag and the post passes true.
 */
package com.online.aiyi.dbteacher.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PostRequestBean
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TPaintingJobContract
import com.online.aiyi.net.RequestManager

class TPaintingJobModel : TPaintingJobContract.TPaintingJobModel {
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn()
    }

    override fun getLevelList(presenter: TPaintingJobContract.TPaintingJobPresenter) {
        RequestManager.getIntance().getPaintingLevel(object : BaseObserver<List<PaintingLevelBean>>() {
            override fun onSuccess(t: List<PaintingLevelBean>?) {
                presenter.swapLevelList(t!!)
            }

            override fun onFailed(errorCode: Int, e: Throwable?) {
                presenter.doNetError(false, errorCode, e)
            }
        })
    }

    /**
     * paintingBean may be null and is handed to postTeacherPainting as is.
     */
    override fun postPaintingInfo(presenter: TPaintingJobContract.TPaintingJobPresenter, paintingBean: TeacherPaintingBean?) {
        RequestManager.getIntance()
                .postTeacherPainting(paintingBean, object : BaseObserver<PostRequestBean>() {
                    override fun onSuccess(t: PostRequestBean?) {
                        // The PostRequestBean body is ignored, and any successful response counts
                        // as done and triggers commentSuccess.
                        presenter.commentSuccess()
                    }

                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        presenter.doNetError(true, errorCode, e)
                    }
                })
    }

    companion object {
        fun newInstance(): BaseModel {
            return TPaintingJobModel()
        }
    }
}
