/*
 * Extends the WatchUser roles for an account screen with a play-history list, a course-ask id
 * lookup and navigation methods that each take an Activity. The model methods take the presenter
 * and return nothing, so results reach it through swapCourseAskAccid and swapPlayHistory. The view
 * only receives the finished play-history list.
 */
package com.online.aiyi.dbteacher.contract

import android.app.Activity
import com.online.aiyi.base.contract.WatchUserContract
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.bean.MicroCourse

interface DBAccountContract {

    interface DBAccountPresenter : WatchUserContract.WatchUserPresenter<DBAccountView>{

        /**
         * The activity may be null. It and click match the arguments of the model's
         * getCourseAskAccId, so the presenter gets back the same values that started the lookup.
         */
        fun swapCourseAskAccid(activity: Activity?,click: Boolean)

        /**
         * The list may be null here, but the view's swapPlayHistory takes a non-null List, so a
         * null result must be turned into a list or skipped before the view is called.
         */
        fun swapPlayHistory(playlist: ListData<MicroCourse>?)

        fun getPlayHistoryList()

        fun gotoOrderActivity(activity: Activity)
        fun gotoSettingActivity(activity: Activity)
        fun gotoFeedBackActivity(activity: Activity)

        fun gotoPersonalInfoActivity(activity: Activity)

        fun gotoCourseAskActivity(activity: Activity)

        fun gotoHistoryListActivity(activity: Activity)

        fun gotoMyPaintActivity(activity: Activity)
        fun gotoMyProductActivity(activity: Activity)
        fun gotoMyAttentionActivity(activity: Activity)

        /**
         * Unlike the navigation methods this returns a Boolean, so a caller can test it before
         * navigating.
         */
        fun checkLogin(activity: Activity): Boolean

        fun getInitData()
    }

    interface DBAccountView : WatchUserContract.WatchUserView{

        fun swapPlayHistory(playlist: List<MicroCourse>)
    }

    interface DBAccountModel : WatchUserContract.WatchUserModel{
        fun getCourseAskAccId(presenter: DBAccountPresenter,activity: Activity?,click: Boolean)

        fun getPlayList(presenter: DBAccountPresenter)

        /**
         * This getter returns its value directly, unlike the other model methods, which report
         * back through the presenter.
         */
        fun getAccid() : String
    }

}
