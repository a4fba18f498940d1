/*
 * Routes taps on the account screen to other screens, and fetches the sign-in state and the wallet
 * and points counts. Most navigation methods go through checkLogin first. It sends a logged-out
 * user to the fast-login screen and stops the call. The help center and gotoVipCenterActivity skip
 * that gate. Most screens open through mView, but the card-ticket screen and the web pages are
 * started from the passed Activity. Count and sign-in queries go to the model with this presenter
 * passed in, and the update methods forward values to the view only while it is attached.
 */
package com.online.aiyi.aiyiart.account.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.AccountContract
import com.online.aiyi.aiyiart.account.model.AccountModel
import com.online.aiyi.aiyiart.account.view.ATBWalletActivity
import com.online.aiyi.aiyiart.account.view.CollectActivity
import com.online.aiyi.aiyiart.account.view.CoursesCacheActivity
import com.online.aiyi.aiyiart.account.view.FastLoginActivity
import com.online.aiyi.aiyiart.account.view.FeedBackActivity
import com.online.aiyi.aiyiart.account.view.MyCardTicketActivity
import com.online.aiyi.aiyiart.account.view.PersonalInfoActivity
import com.online.aiyi.aiyiart.account.view.SettingActivity
import com.online.aiyi.aiyiart.account.view.VipCenterActivity
import com.online.aiyi.aiyiart.activity.FriendsActivity
import com.online.aiyi.aiyiart.activity.TaskCenterActivity
import com.online.aiyi.base.WebActivity
import com.online.aiyi.base.presenter.WatchUserPresenter
import com.online.aiyi.dbteacher.activity.MyAttentionActivity
import com.online.aiyi.dbteacher.activity.MyPaintActivity
import com.online.aiyi.dbteacher.activity.TeacherPaintingActivity
import com.online.aiyi.util.TaskHelper

class AccountPresenter(view: AccountContract.AccountView) : WatchUserPresenter<AccountContract.AccountView, AccountContract.AccountModel>(view), AccountContract.AccountPresenter {

    override fun bindModel(): AccountContract.AccountModel {
        // Supplies the model that this presenter reads for login state and user data, and asks for
        // counts and sign-in state.
        return AccountModel.newInstance() as AccountContract.AccountModel
    }


    override fun gotoCheckVipView(activity: Activity?) {
        if (!checkLogin(activity)) return

        // The open_vip event is sent only when the user has no VIP entries, whether the list is
        // null or empty; the VIP center opens either way.
        if (mModel.getUserBean().vipList == null || mModel.getUserBean().vipList.size == 0) {
            mView.UmengAgent("open_vip")
        }
        mView.startActivity(VipCenterActivity::class.java)

    }

    override fun gotoSettingActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(SettingActivity::class.java)
    }

    override fun gotoPersonalInfoActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(PersonalInfoActivity::class.java)
    }

    override fun gotoATBWalletActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(ATBWalletActivity::class.java)
    }

    override fun gotoIntegralCenterActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        WebActivity.StartWebActivity(activity, activity!!.getString(R.string.URL_INTEGRAL_CENTER, "http://web.learning.example"))
    }

    override fun gotoInviteFriendsActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(FriendsActivity::class.java)
    }

    override fun gotoTaskCenterActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(TaskCenterActivity::class.java)
    }

    override fun gotoMyCardTicketActivity(activity: Activity?) {
        if (!checkLogin(activity)) return
        // request 122: an exchange's "前往学习" comes back through it to HomeActivity, which shows the study tab
        activity?.startActivityForResult(Intent(activity, MyCardTicketActivity::class.java), 122)
    }

    override fun gotoCollectActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(CollectActivity::class.java)
    }

    override fun gotoCacheActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(CoursesCacheActivity::class.java)
    }

    override fun gotoFeedBackActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        mView.startActivity(FeedBackActivity::class.java)
    }

    /**
     * Unlike the other web entry points, the help center opens without a login check.
     */
    override fun gotoHelpCenterActivity(activity: Activity?) {
        WebActivity.StartWebActivity(activity, activity!!.getString(R.string.URL_HELP_CENTER, "http://web.learning.example"))
    }

    override fun gotoMyAttentionActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        // Opens the attention list with the extra target_type set to ArtExamination.
        mView.startActivity(MyAttentionActivity::class.java, "target_type", "ArtExamination")
    }

    override fun gotoMyPaintingActivity(activity: Activity?) {
        if (!checkLogin(activity)) return

        // Only an isteacher value of exactly "1" selects the teacher screen; any other value, null
        // included, opens MyPaintActivity.
        if (!TextUtils.equals("1", MyApp.getMyApp().userInfo.isteacher)) {
            mView.startActivity(MyPaintActivity::class.java)
        } else {
            mView.startActivity(TeacherPaintingActivity::class.java)
        }
    }

    override fun gotoMyWorkActivity(activity: Activity?) {
        if (!checkLogin(activity)) return
        WebActivity.StartWebActivity(activity, activity!!.resources.getString(R.string.URL_ATA, "http://web.learning.example"))
    }

    /**
     * Returns true only when the view is attached and the user is logged in. A logged-out user
     * with an attached view is sent to FastLoginActivity. If the view is detached, it simply
     * returns false, so the caller does nothing.
     */
    override fun checkLogin(activity: Activity?): Boolean {
        if (isViewAttached() && !mModel.isLogin) {
            mView.startActivity(FastLoginActivity::class.java)
        }

        return isViewAttached() && mModel.isLogin
    }

    /**
     * There is no login gate here, so logged-out users also reach the VIP center, as long as the
     * view is attached.
     */
    override fun gotoVipCenterActivity(activity: Activity?) {
        if (isViewAttached()) {
            mView.startActivity(VipCenterActivity::class.java)
        }
    }

    override fun checkSignIn() {
        // The model is asked only when logged in; otherwise the view's sign-in display is left as
        // it was.
        if (mModel.isLogin)
            mModel.checkSignIn(this@AccountPresenter)
    }

    override fun swapSignIn(signIn: Boolean) {
        // The sign-in flag is dropped when the view is no longer attached.
        if (isViewAttached())
            mView.showSignIn(signIn)
    }

    override fun doSignIn(activity: Activity?) {
        if (!checkLogin(activity)) return
        TaskHelper.doSignTask()
    }


    override fun getAtbCount() {
        // Logged-out users see the "--" placeholder and no query is made; logged-in users get the
        // count from the model, which receives this presenter.
        if (mModel.isLogin) {
            mModel.getAtbCount(this)
        } else if (isViewAttached()) {
            mView.updateAtbCount("--")
        }
    }


    override fun getIntegralCount() {
        // Same pattern as getAtbCount: a model query when logged in, the "--" placeholder
        // otherwise.
        if (mModel.isLogin) {
            mModel.getIntegralCount(this)
        } else if (isViewAttached()) {
            mView.updateIntegralCount("--")
        }
    }

    override fun updateAtbCount(atvCount: String) {
        // The value is discarded when the view is no longer attached.
        if (isViewAttached()) {
            mView.updateAtbCount(atvCount)
        }
    }

    override fun updateIntegralCount(integralCount: String) {
        if (isViewAttached()) {
            mView.updateIntegralCount(integralCount)
        }
    }

}
