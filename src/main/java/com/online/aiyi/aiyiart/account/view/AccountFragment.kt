/*
 * Shows the account tab: the current user's name, avatar and VIP marks or a login prompt, the
 * wallet and points counts, a sign-in button, and rows whose taps go to AccountPresenter
 * navigation methods. Data reaches the views two ways: initUserViews reads the user straight from
 * MyApp, and the presenter answers later through updateAtbCount, updateIntegralCount, showSignIn
 * and updateUIWhenUserChange. Those answers look views up by id on each call, so a reply that
 * arrives with no view is dropped. A full refresh runs from initView, onResume and onHiddenChanged
 * while the tab is visible. A CreditEvent, received only between onStart and onStop, re-reads just
 * sign-in and points.
 */
package com.online.aiyi.aiyiart.account.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.AccountContract
import com.online.aiyi.aiyiart.account.presenter.AccountPresenter
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.bean.v1.CreditEvent
import com.online.aiyi.util.CommUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 艺考版 个人中心（"我的"）
 */
class AccountFragment : BaseFragment(), View.OnClickListener, AccountContract.AccountView {

    /**
     * Assigned in initObserver, which BaseFragment runs before initView.
     */
    private lateinit var presenter: AccountPresenter

    /**
     * Each clickable row of the page and the presenter navigation it triggers.
     */
    private val clickIds = intArrayOf(
            R.id.rl_user_info, R.id.ll_mark_parent, R.id.tv_sign_in, R.id.ll_atb_wallet, R.id.ll_integral,
            R.id.tv_vip_center, R.id.tv_task_center, R.id.tv_invite_friends, R.id.tv_card_ticket,
            R.id.tv_collect, R.id.tv_cache, R.id.tv_my_work, R.id.tv_my_paint, R.id.tv_attention,
            R.id.tv_help_center, R.id.tv_feedback, R.id.tv_setting)

    override fun getContentId(): Int = R.layout.fragment_account_art

    override fun initObserver() {
        presenter = AccountPresenter(this)
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // v!! and the unchecked findViewById mean that a null root, or an id in clickIds that is
        // missing from the layout, throws here.
        for (id in clickIds) {
            v!!.findViewById<View>(id).setOnClickListener(this)
        }
        // Shown only once the server says today's sign-in is still open.
        v!!.findViewById<TextView>(R.id.tv_sign_in).visibility = View.GONE
        // The first call only records the current user; later calls report a change.
        presenter.watchUserInfo()
        // initUserViews reads getView() rather than v, so it does nothing if the fragment's view
        // is not yet set when initView runs.
        initUserViews()
        // The tab is added hidden; its counts are fetched when it is first shown.
        if (!isHidden) refresh()
    }

    override fun onStart() {
        super.onStart()
        // Sign-in reports its credits on EventBus; the page then re-reads the sign-in state.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus.register throws when this object is already registered, so the guard lets
            // onStart run more than once without failing.
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Credits reported while the fragment is stopped are missed; the next onResume refresh
        // reads sign-in and points again anyway.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Back from login, settings or a purchase: the user or the counts may have changed.
        if (!isHidden) {
            presenter.watchUserInfo()
            refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing a fragment does not pass through onResume, so this is the refresh
        // path when switching tabs; the view check skips calls made before the view exists.
        if (!hidden && view != null) {
            presenter.watchUserInfo()
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreditEvent(event: CreditEvent) {
        // Only sign-in state and points are re-read here; the wallet count and the user block stay
        // as they are.
        if (view != null) {
            presenter.checkSignIn()
            presenter.getIntegralCount()
        }
    }

    private fun refresh() {
        // The user block is redrawn first from local data; the three requests below finish later,
        // outside this method.
        initUserViews()
        presenter.getAtbCount()
        presenter.getIntegralCount()
        presenter.checkSignIn()
    }

    private fun initUserViews() {
        // Returns when getView() is null, for example before the view is set or after it is
        // destroyed.
        val root = view ?: return
        // A null user means logged out: the login prompt replaces the name and the VIP marks.
        mUserBean = MyApp.getMyApp().userInfo
        val head = root.findViewById<ImageView>(R.id.iv_user_head)
        val markParent = root.findViewById<LinearLayout>(R.id.ll_mark_parent)
        // mUserBean is an inherited mutable property, so Kotlin cannot smart-cast it after this
        // check, hence the !! on each use below.
        if (mUserBean != null) {
            root.findViewById<TextView>(R.id.tv_user_name).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tv_user_name).text = mUserBean!!.nickname
            root.findViewById<TextView>(R.id.tv_login_or_register).visibility = View.GONE
            markParent.visibility = View.VISIBLE
            CommUtil.initMarkViews(markParent, mUserBean!!.vipList)
            // circleCropTransform crops the avatar to a circle, and error() swaps in the bundled
            // icon when the avatar fails to load.
            Glide.with(this).load(mUserBean!!.mediumAvatar)
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                    .into(head)
        } else {
            root.findViewById<TextView>(R.id.tv_user_name).visibility = View.GONE
            root.findViewById<TextView>(R.id.tv_login_or_register).visibility = View.VISIBLE
            markParent.visibility = View.GONE
            // When logged out, the sign-in button is hidden here even if an earlier showSignIn
            // made it visible.
            root.findViewById<TextView>(R.id.tv_sign_in).visibility = View.GONE
            Glide.with(this).load(R.drawable.ic_re_user)
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                    .into(head)
        }
    }

    override fun updateUIWhenUserChange() {
        // A change of user redraws the user block and re-reads all three counts.
        refresh()
    }

    override fun updateAtbCount(atvCount: String) {
        // The safe calls drop a reply that arrives after the view is gone.
        view?.findViewById<TextView>(R.id.tv_atb_count)?.text = atvCount
    }

    override fun updateIntegralCount(integralCount: String) {
        view?.findViewById<TextView>(R.id.tv_integral_count)?.text = integralCount
    }

    override fun showSignIn(show: Boolean) {
        view?.findViewById<TextView>(R.id.tv_sign_in)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // isFastClick drops rapid repeat taps; a detached fragment has no activity to start from,
        // so the tap is ignored.
        if (isFastClick()) return
        val act = activity ?: return
        // Ids not listed here do nothing; each id in clickIds has exactly one branch.
        when (v?.id) {
            R.id.rl_user_info -> presenter.gotoPersonalInfoActivity(act)
            R.id.ll_mark_parent -> presenter.gotoCheckVipView(act)
            R.id.tv_sign_in -> presenter.doSignIn(act)
            R.id.ll_atb_wallet -> presenter.gotoATBWalletActivity(act)
            R.id.ll_integral -> presenter.gotoIntegralCenterActivity(act)
            R.id.tv_vip_center -> presenter.gotoVipCenterActivity(act)
            R.id.tv_task_center -> presenter.gotoTaskCenterActivity(act)
            R.id.tv_invite_friends -> presenter.gotoInviteFriendsActivity(act)
            R.id.tv_card_ticket -> presenter.gotoMyCardTicketActivity(act)
            R.id.tv_collect -> presenter.gotoCollectActivity(act)
            R.id.tv_cache -> presenter.gotoCacheActivity(act)
            R.id.tv_my_work -> presenter.gotoMyWorkActivity(act)
            R.id.tv_my_paint -> presenter.gotoMyPaintingActivity(act)
            R.id.tv_attention -> presenter.gotoMyAttentionActivity(act)
            R.id.tv_help_center -> presenter.gotoHelpCenterActivity(act)
            R.id.tv_feedback -> presenter.gotoFeedBackActivity(act)
            R.id.tv_setting -> presenter.gotoSettingActivity(act)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached in onDestroy rather than when the view is destroyed, so
        // replies arriving in between find no view and the view?. calls skip them.
        presenter.onDetach()
    }
}
