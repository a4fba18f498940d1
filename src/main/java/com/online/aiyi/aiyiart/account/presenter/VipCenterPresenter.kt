/*
 * Connects the VIP center screen to its model. getPageData and getAdvertisingCourse only ask the
 * model, which later calls swapVipData or swapAdvertisingCourse. Those calls reach the view only
 * while it is attached. gotoOpenVipActivity hands the chosen level to the next screen.
 */
package com.online.aiyi.aiyiart.account.presenter

import android.os.Bundle

import com.online.aiyi.aiyiart.account.contract.VipCenterContract
import com.online.aiyi.aiyiart.account.model.VipCenterModel
import com.online.aiyi.aiyiart.account.view.OpenVipActivity
import com.online.aiyi.base.presenter.WatchUserPresenter
import com.online.aiyi.bean.v1.VipListBean

import java.io.Serializable

class VipCenterPresenter(view: VipCenterContract.VipCenterView) : WatchUserPresenter<VipCenterContract.VipCenterView, VipCenterContract.VipCenterModel>(view), VipCenterContract.VipCenterPresenter {

    override fun bindModel(): VipCenterContract.VipCenterModel {
        return VipCenterModel.newInstance() as VipCenterContract.VipCenterModel
    }

    /**
     * 加载获取网络列表
     */
    override fun getPageData() {
        // There is no attachment check here, because the view is touched only in the swapVipData
        // callback.
        mModel.getVipData(this)
    }

    /**
     * 刷新会员等级列表
     */
    override fun swapVipData(vipData: List<VipListBean>) {
        if (isViewAttached) {
            mView.swapVipData(vipData)
        }
    }

    /**
     * 获取VIP广告课程
     */
    override fun getAdvertisingCourse(position: Int) {
        mModel.getAdvertisingCourse(this, position)
    }

    /**
     * 前往开通VIP页
     */
    override fun gotoOpenVipActivity(position: Int) {
        if (isViewAttached) {
            // If no item exists at position, nothing happens; otherwise the item is passed to
            // OpenVipActivity as a Serializable extra under "chooseVipInfo".
            if (mModel.getVipListBean(position) != null) {
                val bundle = Bundle()
                bundle.putSerializable("chooseVipInfo", mModel.getVipListBean(position) as Serializable)
                mView.startActivity(OpenVipActivity::class.java, bundle)
            }
        }
    }

    /**
     * 刷新VIP广告课程
     */
    override fun swapAdvertisingCourse(courses: List<VipListBean.ListBean>?) {
        if (isViewAttached) {
            mView.swapAdvertisingCourse(courses)
        }
    }
}
