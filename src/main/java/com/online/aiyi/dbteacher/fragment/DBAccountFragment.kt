/*
 * Runs the personal-center screen: it renders the current user's header, sends taps on its menu
 * entries to DBAccountPresenter navigation methods, and shows a horizontal play-history strip.
 * initObserver creates the presenter; initView then wires the listeners, asks the presenter for
 * initial data and hides the history block until swapPlayHistory decides to show it. User info is
 * read from MyApp each time initUserViews runs, which happens at setup and again through
 * updateUIWhenUserChange. The presenter is asked to watch user info on resume and on every
 * visibility change.
 */
package com.online.aiyi.dbteacher.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.activity.MicPlayListActivity
import com.online.aiyi.dbteacher.adapter.VideoHistoryAdapter
import com.online.aiyi.dbteacher.bean.MicroCourse
import com.online.aiyi.dbteacher.contract.DBAccountContract
import com.online.aiyi.dbteacher.presenter.DBAccountPresenter

/**
 * 描述：DB版 个人中心
 */
class DBAccountFragment : BaseFragment(), View.OnClickListener, DBAccountContract.DBAccountView {

    /**
     * lateinit, so any use before initObserver throws; setUserVisibleHint guards against that
     * case.
     */
    private lateinit var presenter: DBAccountPresenter

    override fun getContentId(): Int = R.layout.fragment_account_db_layout

    override fun updateUIWhenUserChange() {
        initUserViews()
        // Reloads presenter data after rebuilding the header, so the history strip follows the new
        // user.
        presenter.getInitData()
    }

    override fun onResume() {
        super.onResume()
        presenter.watchUserInfo()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before initObserver has created the presenter, hence the
        // isInitialized check.
        if (::presenter.isInitialized) presenter.watchUserInfo()
    }

    override fun initObserver() {
        presenter = DBAccountPresenter(this)
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_setting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_personal_info).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_contact_service).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_feed_back).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_account).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_orders).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_my_paint).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_my_production).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_attention).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_more_history).setOnClickListener(this)
        // History starts hidden here, and swapPlayHistory shows it only when it receives a
        // non-empty list.
        presenter.getInitData()
        view!!.findViewById<RelativeLayout>(R.id.history_parent).visibility = View.GONE
        initUserViews()
    }

    private fun initUserViews(){
        // mUserBean is refreshed from the app-wide user info on each call, and a null result
        // selects the signed-out layout.
        mUserBean = MyApp.getMyApp().userInfo
        if (mUserBean != null){
            view!!.findViewById<TextView>(R.id.tv_user_name).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_not_login).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_user_name).text = mUserBean!!.nickname
            // Loads the avatar cropped to a circle and falls back to the default user icon if
            // loading fails.
            Glide.with(this).load(mUserBean!!.mediumAvatar)
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                .into(view!!.findViewById<ImageView>(R.id.iv_user_head))
        }else{
            view!!.findViewById<TextView>(R.id.tv_user_name).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_not_login).visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.ic_re_user)
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                .into(view!!.findViewById<ImageView>(R.id.iv_user_head))
            // A signed-out user never sees play history, even if an earlier list made it visible.
            view!!.findViewById<RelativeLayout>(R.id.history_parent).visibility = View.GONE
        }
    }

    override fun swapPlayHistory(playlist: List<MicroCourse>) {
        // 有播放历史时才显示历史列表
        if (view?.findViewById<RelativeLayout>(R.id.history_parent) != null){
            if (playlist.isEmpty()){
                view?.findViewById<RelativeLayout>(R.id.history_parent)?.visibility = View.GONE
                return
            }
            view?.findViewById<RelativeLayout>(R.id.history_parent)?.visibility = View.VISIBLE
            // A new horizontal layout manager and adapter are attached on every call, replacing
            // whatever the previous call set.
            view?.findViewById<RecyclerView>(R.id.rcv_history)?.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Requires an attached context; if it is null, the !! throws.
            val adapter = context?.let { VideoHistoryAdapter(it) }!!
            adapter.setList(playlist)
            adapter.setCommClickListener(object : CommVH.CommClickListener<MicroCourse> {
                override fun onItemClick(position: Int, data: MicroCourse?) {
                    // Opens the micro-course player for the tapped history item, passing the
                    // teacher id, the course id, "History" as the type and "DoubleTeacher" as the
                    // app version.
                    val targetIntent = Intent(activity, MicPlayListActivity::class.java)
                    targetIntent.putExtra("teacherId", data!!.teacherUid)
                    targetIntent.putExtra("type", "History")
                    targetIntent.putExtra("microCourseId", data.id)
                    targetIntent.putExtra("appversion", "DoubleTeacher")
                    startActivity(targetIntent)
                }
                override fun onItemLoneClick(position: Int, data: MicroCourse?) {}
                override fun onItemViewClick(clickId: Int, data: MicroCourse?) {}
            })
            view?.findViewById<RecyclerView>(R.id.rcv_history)?.adapter = adapter
        }
    }

    override fun onClick(v: View?) {
        // One debounce covers every entry, so a quick double tap opens at most one screen.
        if (isFastClick()) return
        // Matches the clicked view against each registered view by identity, and a view that
        // matches nothing does nothing.
        when (v) {
            view!!.findViewById<TextView>(R.id.tv_setting) -> {
                // Every branch does nothing if the fragment has no activity at that moment.
                this.activity?.let { presenter.gotoSettingActivity(it) }
            }
            view!!.findViewById<LinearLayout>(R.id.ll_personal_info) -> {
                this.activity?.let { presenter.gotoPersonalInfoActivity(it) }
            }

            view!!.findViewById<LinearLayout>(R.id.ll_contact_service) -> {
                this.activity?.let { presenter.gotoCourseAskActivity(it) }
            }
            view!!.findViewById<LinearLayout>(R.id.ll_feed_back) -> {
                this.activity?.let { presenter.gotoFeedBackActivity(it) }
            }
            view!!.findViewById<LinearLayout>(R.id.ll_account) -> {
                // Unlike the other entries, the account entry goes through the presenter's login
                // check rather than a direct navigation method.
                this.activity?.let { presenter.checkLogin(it) }
            }
            view!!.findViewById<TextView>(R.id.tv_orders) -> {
                this.activity?.let { presenter.gotoOrderActivity(it) }
            }
            view!!.findViewById<TextView>(R.id.tv_my_paint) -> {
                this.activity?.let { presenter.gotoMyPaintActivity(it) }
            }
            view!!.findViewById<TextView>(R.id.tv_my_production) -> {
                this.activity?.let { presenter.gotoMyProductActivity(it) }
            }
            view!!.findViewById<TextView>(R.id.tv_attention) -> {
                this.activity?.let { presenter.gotoMyAttentionActivity(it) }
            }
            view!!.findViewById<TextView>(R.id.tv_more_history) -> {
                this.activity?.let { presenter.gotoHistoryListActivity(it) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }
}
