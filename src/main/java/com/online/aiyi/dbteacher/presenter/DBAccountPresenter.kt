/*
 * Presenter for the account screen. Most goto methods pass through checkLogin first, which sends a
 * logged-out user to FastLoginActivity instead of the target screen. Opening the course-ask chat
 * needs an accid from the model. getInitData fetches it silently, and gotoCourseAskActivity
 * fetches it on demand if it is still empty. The model hands it back through swapCourseAskAccid,
 * which opens the chat only for the on-demand case. getInitData also loads the play history, which
 * the model returns through swapPlayHistory.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.text.TextUtils

import com.online.aiyi.aiyiart.account.view.FastLoginActivity
import com.online.aiyi.aiyiart.account.view.FeedBackActivity
import com.online.aiyi.aiyiart.account.view.PersonalInfoActivity
import com.online.aiyi.aiyiart.account.view.SettingActivity
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.presenter.WatchUserPresenter
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.dbteacher.activity.HistoryListActivity
import com.online.aiyi.dbteacher.activity.MyAttentionActivity
import com.online.aiyi.dbteacher.activity.MyPaintActivity
import com.online.aiyi.dbteacher.activity.MyProductActivity
import com.online.aiyi.dbteacher.activity.OTOOrdersActivity
import com.online.aiyi.dbteacher.bean.MicroCourse
import com.online.aiyi.dbteacher.contract.DBAccountContract
import com.online.aiyi.dbteacher.model.DBAccountModel
import com.online.aiyi.util.CommUtil

class DBAccountPresenter(view: DBAccountContract.DBAccountView) : WatchUserPresenter<DBAccountContract.DBAccountView, DBAccountContract.DBAccountModel>(view), DBAccountContract.DBAccountPresenter {


    override fun gotoSettingActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(SettingActivity::class.java)
        }
    }

    override fun bindModel(): DBAccountContract.DBAccountModel {
        return DBAccountModel.newInstance() as DBAccountContract.DBAccountModel
    }

    /**
     * Returns true only when the view is attached and the model reports a login. An attached but
     * logged-out view is sent to FastLoginActivity as a side effect, so callers simply skip their
     * own navigation.
     */
    override fun checkLogin(activity: Activity): Boolean {
        if (isViewAttached && !mModel.isLogin) {
            mView.startActivity(FastLoginActivity::class.java)
        }
        return isViewAttached && mModel.isLogin
    }

    override fun gotoPersonalInfoActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(PersonalInfoActivity::class.java)
        }
    }



    override fun gotoFeedBackActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(FeedBackActivity::class.java)
        }
    }

    /**
     * This is the model's callback after getCourseAskAccid. click is true only on the
     * gotoCourseAskActivity path, so the silent init fetch never opens the chat. That fetch also
     * passes a null activity, which fails the BaseActivity check.
     */
    override fun swapCourseAskAccid(activity: Activity?, click: Boolean) {
        if(click && isViewAttached && activity is BaseActivity){
            CommUtil.goChart(activity, mModel.getAccid(), null)
        }
    }

    override fun gotoCourseAskActivity(activity: Activity) {
        if(checkLogin(activity)){
            // With no cached accid, the chat opens later in swapCourseAskAccid. Otherwise it opens
            // at once, but only from a BaseActivity.
            if(TextUtils.isEmpty(mModel.getAccid())){
                mModel.getCourseAskAccId(this,activity,true)
            }else if(activity is BaseActivity){
                CommUtil.goChart(activity, mModel.getAccid(), null)
            }
        }
    }

    override fun getInitData() {
        // Prefetches the accid with no activity and click false, so it is only cached.
        mModel.getCourseAskAccId(this, null, false)
        getPlayHistoryList()
    }

    override fun getPlayHistoryList() {
        mModel.getPlayList(this)
    }

    override fun swapPlayHistory(playlist: ListData<MicroCourse>?) {
        if (isViewAttached) {
            // The model must pass a non-null list here; !! throws NullPointerException otherwise.
            mView.swapPlayHistory(playlist!!.content)
        }
    }

    override fun gotoMyAttentionActivity(activity: Activity) {
        if(checkLogin(activity)){
            // The attention screen receives "target_type" set to "DoubleTeacher" as an extra.
            mView.startActivity(MyAttentionActivity::class.java, "target_type", "DoubleTeacher")
        }
    }

    override fun gotoMyPaintActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(MyPaintActivity::class.java)
        }
    }

    override fun gotoMyProductActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(MyProductActivity::class.java)
        }
    }

    override fun gotoOrderActivity(activity: Activity) {
        if(checkLogin(activity)){
            mView.startActivity(OTOOrdersActivity::class.java)
        }
    }

    override fun gotoHistoryListActivity(activity: Activity) {
        // The play history screen needs only an attached view, not a login.
        if (isViewAttached) {
            mView.startActivity(HistoryListActivity::class.java)
        }
    }
}
