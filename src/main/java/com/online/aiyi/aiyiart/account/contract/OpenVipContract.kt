/*
 * Declares the open-VIP screen's roles: the presenter hands the launching Intent to the model,
 * which resolves one VipListBean and delivers it through the presenter's swapVipData.
 */
package com.online.aiyi.aiyiart.account.contract

import android.content.Intent
import com.online.aiyi.base.contract.WatchUserContract
import com.online.aiyi.bean.v1.VipListBean

interface OpenVipContract {

    interface OpenVipView : WatchUserContract.WatchUserView {
        /**
         * 替换会员信息
         */
        fun swapVipData(data: VipListBean)
    }

    interface OpenVipPresenter : WatchUserContract.WatchUserPresenter<OpenVipView> {
        /**
         * 获取会员信息
         */
        fun getVipData(intent: Intent)

        /**
         * This is the callback the model uses to deliver the chosen level.
         */
        fun swapVipData(data: VipListBean)
    }

    interface OpenVipModel : WatchUserContract.WatchUserModel {

        /**
         * 获取会员数据
         */
        fun getVipData(presenter: OpenVipContract.OpenVipPresenter, intent: Intent)

    }
}
