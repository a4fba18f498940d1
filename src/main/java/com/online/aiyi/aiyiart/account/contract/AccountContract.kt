/*
 * Defines the view, presenter and model roles for the account page. The presenter asks the model
 * for the 艾元 count, the points count and the sign-in state, and passes itself so the model can
 * report back through the presenter instead of returning values. The presenter's updateAtbCount,
 * updateIntegralCount and swapSignIn pair with the view's updateAtbCount, updateIntegralCount and
 * showSignIn. The presenter also handles sign-in and opens the other account screens from an
 * Activity.
 */
package com.online.aiyi.aiyiart.account.contract

import android.app.Activity
import com.online.aiyi.base.contract.WatchUserContract
import com.online.aiyi.bean.v1.UserBean

/**
 * 我的页面契约
 */
interface AccountContract {

    /**
     * Extends the watched-user view, so it carries that contract's members too; both counts arrive
     * already formatted as strings.
     */
    interface AccountView : WatchUserContract.WatchUserView {

        /**
         * 更新艾元数量
         */
        fun updateAtbCount(atvCount: String)

        /**
         * 更新积分数量
         */
        fun updateIntegralCount(integralCount: String)

        /**
         * 签到按钮
         */
        fun showSignIn(show: Boolean)
    }

    /**
     * Every sign-in and navigation method takes a nullable Activity, so implementations must cope
     * with null.
     */
    interface AccountPresenter : WatchUserContract.WatchUserPresenter<AccountView> {

        /**
         * 更新艾元数量
         */
        fun updateAtbCount(atvCount: String)

        /**
         * 更新积分数量
         */
        fun updateIntegralCount(integralCount: String)

        /**
         * 获取艾元数量
         */
        fun getAtbCount()

        /**
         * 获取积分数量
         */
        fun getIntegralCount()

        /**
         * 签到
         */
        fun doSignIn(activity: Activity?)

        /**
         * 检查签到
         */
        fun checkSignIn()

        /**
         * 替换签到按钮
         */
        fun swapSignIn(signIn: Boolean)

        /**
         * 检查是否有vip权限
         */
       fun gotoCheckVipView(activity: Activity?)

        /**
         * 界面跳转
         */
        fun gotoPersonalInfoActivity(activity: Activity?)

        fun gotoVipCenterActivity(activity: Activity?)

        fun gotoIntegralCenterActivity(activity: Activity?)

        fun gotoMyWorkActivity(activity: Activity?)

        fun gotoMyPaintingActivity(activity: Activity?)

        fun gotoMyCardTicketActivity(activity: Activity?)

        fun gotoMyAttentionActivity(activity: Activity?)

        fun gotoATBWalletActivity(activity: Activity?)

        fun gotoTaskCenterActivity(activity: Activity?)

        fun gotoInviteFriendsActivity(activity: Activity?)

        fun gotoHelpCenterActivity(activity: Activity?)

        fun gotoFeedBackActivity(activity: Activity?)

        fun gotoSettingActivity(activity: Activity?)

        fun gotoCacheActivity(activity: Activity?)

        fun gotoCollectActivity(activity: Activity?)

        /**
         * Unlike the goto methods, this returns a result the caller can branch on.
         */
        fun checkLogin(activity: Activity?): Boolean

    }

    /**
     * The fetch methods take the presenter as their callback target; only getUserBean answers
     * synchronously.
     */
    interface AccountModel : WatchUserContract.WatchUserModel {

        /**
         * 获取艾元数量
         */
        fun getAtbCount(presenter: AccountPresenter)

        /**
         * 获取积分数量
         */
        fun getIntegralCount(presenter: AccountPresenter)

        /**
         * 签到
         */
        fun checkSignIn(presenter: AccountPresenter)

        /**
         * 获取用户信息
         */
        fun getUserBean(): UserBean

    }

}
