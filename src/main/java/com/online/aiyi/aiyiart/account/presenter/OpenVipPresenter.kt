/*
 * Connects the VIP screen to its model. getVipData hands the launching intent to the model with
 * this presenter as the callback, and swapVipData passes the returned list to the view only while
 * the view is attached.
 */
package com.online.aiyi.aiyiart.account.presenter

import android.content.Intent

import com.online.aiyi.aiyiart.account.contract.OpenVipContract
import com.online.aiyi.aiyiart.account.model.OpenVipModel
import com.online.aiyi.base.presenter.WatchUserPresenter
import com.online.aiyi.bean.v1.VipListBean

class OpenVipPresenter(view: OpenVipContract.OpenVipView) :
    WatchUserPresenter<OpenVipContract.OpenVipView, OpenVipContract.OpenVipModel>(view),
    OpenVipContract.OpenVipPresenter {

    override fun bindModel(): OpenVipContract.OpenVipModel {
        return OpenVipModel.newInstance() as OpenVipContract.OpenVipModel
    }

    override fun getVipData(intent: Intent) {
        mModel.getVipData(this, intent)
    }

    override fun swapVipData(data: VipListBean) {
        if (isViewAttached) {
            mView.swapVipData(data)
        }
    }

}
