/*
 * Declares the VIP center roles: the model loads the full list of VIP levels and pushes it through
 * the presenter's swapVipData. It then answers position-based queries for a single level or for
 * that level's advertised courses, and positions index that same list.
 */
package com.online.aiyi.aiyiart.account.contract

import com.online.aiyi.base.contract.WatchUserContract
import com.online.aiyi.bean.v1.VipListBean

interface VipCenterContract {

    interface VipCenterView : WatchUserContract.WatchUserView {

        /**
         * courses is nullable, so the view must handle a level that has no course list.
         */
        fun swapAdvertisingCourse(courses: List<VipListBean.ListBean>?)

        /**
         * 替换会员信息
         */
        fun swapVipData(vipData: List<VipListBean>)
    }

    interface VipCenterPresenter : WatchUserContract.WatchUserPresenter<VipCenterView> {

        fun getAdvertisingCourse(position: Int)

        fun swapAdvertisingCourse(courses: List<VipListBean.ListBean>?)

        fun getPageData()

        fun gotoOpenVipActivity(position: Int)

        fun swapVipData(vipData: List<VipListBean>)
    }

    interface VipCenterModel : WatchUserContract.WatchUserModel {

        /**
         * 获取会员数据
         */
        fun getVipData(presenter: VipCenterContract.VipCenterPresenter)

        fun getAdvertisingCourse(presenter: VipCenterContract.VipCenterPresenter, position: Int)

        /**
         * Returns null while no level data is held.
         */
        fun getVipListBean(position: Int): VipListBean?
    }
}
