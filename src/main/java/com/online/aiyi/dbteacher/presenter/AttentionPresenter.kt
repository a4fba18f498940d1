/*
 * Presenter for the list of followed teachers. It forwards page loads and unfollow requests to the
 * model from bindModel. The model reports back through swapAttentionList and swapCancelFan, and
 * those results reach the view only while it is attached. The loading indicator shown before an
 * unfollow is dismissed in swapCancelFan.
 */
package com.online.aiyi.dbteacher.presenter

import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.netmsg.ListData
import com.online.aiyi.dbteacher.bean.ConcernBean
import com.online.aiyi.dbteacher.contract.AttentionContract
import com.online.aiyi.dbteacher.model.AttentionModel

class AttentionPresenter(view: AttentionContract.AttentionView) : BasePresenter<AttentionContract.AttentionView, AttentionContract.AttentionModel>(view), AttentionContract.AttentionPresenter {

    override fun bindModel(): AttentionContract.AttentionModel {
        return AttentionModel.newInstance() as AttentionContract.AttentionModel
    }

    override fun cancelFanTeacher(teacherId: String) {
        if (isViewAttached){
            mView.showLoading(false,"")
            mModel.cancelFanTeacher(this,teacherId)
        }
    }

    override fun getAttentionList(page: Int) {
        // There is no attached-view check here; swapAttentionList checks before touching the view.
        mModel.getAttentionList(this,page)
    }

    override fun swapAttentionList(content: ListData<ConcernBean>, page: Int) {
        if (isViewAttached){
            // The has-more flag is page < total. With total "3", page 2 gives true and page 3
            // gives false. A non-numeric total makes toInt throw NumberFormatException.
            mView.swapAttentionList(content.data,page,page < content.total.toInt())
        }
    }

    override fun swapCancelFan(teacherId: String, success: Boolean) {
        if (isViewAttached){
            mView.dismissLoading()
            // The toast appears only on success, but the view gets swapCancelFan with the flag
            // either way.
            if (success) mView.showToast("取消成功")
            mView.swapCancelFan(teacherId,success)
        }
    }
}
