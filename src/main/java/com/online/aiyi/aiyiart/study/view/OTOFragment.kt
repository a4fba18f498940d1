/*
 * Hosts the one-to-one study screen, which shows either a booking form or a four-tab pager of the
 * student's class pages. initObserver registers for EventBus, builds the presenter, the pager
 * adapter and the two activity-scoped ViewModels, and must run first, because initView
 * dereferences the presenter with !!. The presenter's status check is triggered from initView,
 * pull-to-refresh and user changes, and showOneToOneView picks which of the two layouts is
 * visible. The booking ViewModel's code and result LiveData drive the loading indicator, the error
 * toast and the success dialog.
 */
package com.online.aiyi.aiyiart.study.view

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.contract.OneToOneContract
import com.online.aiyi.aiyiart.study.presenter.OneToOnePresenter
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.WebActivity
import com.online.aiyi.base.adapter.VPAdapter
import com.online.aiyi.bean.v1.UserBean
import com.online.aiyi.dbteacher.bean.BaseContent
import com.online.aiyi.dbteacher.fragment.OTOBookFragmetn
import com.online.aiyi.dbteacher.fragment.OTOEvaluationFragment
import com.online.aiyi.dbteacher.fragment.OTOSampleReelsFragment
import com.online.aiyi.dbteacher.fragment.OTOTaskFragment
import com.online.aiyi.dbteacher.fragment.OTOTimeTableFragment
import com.online.aiyi.dbteacher.model.OTOBookVM
import com.online.aiyi.dbteacher.viewmodel.OTOEvalutionVM
import com.online.aiyi.widgets.CustomTabLayout
import com.online.aiyi.widgets.OTOInforDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OTOFragment : BaseFragment(), OneToOneContract.OneToOneView, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {


    /**
     * Created in initObserver and detached in onDestroyView; other callers use ?. or !! depending
     * on whether they can run outside that window.
     */
    private var presenter: OneToOnePresenter? = null


    private var adapter: VPAdapter? = null

    /**
     * Kept so the previous listener can be removed before a new one is attached. Otherwise each
     * showOneToOneView(true) call would stack another listener on the same pager.
     */
    private var pageListener: TabLayout.TabLayoutOnPageChangeListener? = null


    override fun getContentId(): Int {

        return R.layout.fragment_one_to_one
    }


    /**
     * Load-more is not handled; only refresh has behaviour.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }


    override fun initObserver() {

        EventBus.getDefault ().register (this)

        presenter = OneToOnePresenter (this)

        adapter = VPAdapter (childFragmentManager)

        adapter?.addFragment (OTOTimeTableFragment (), "课表")

        adapter?.addFragment (OTOSampleReelsFragment (), "作品")

        adapter?.addFragment (OTOTaskFragment (), "作业")

        adapter?.addFragment (OTOEvaluationFragment (), "评测")

        // Both ViewModels are scoped to the host activity, so fragments that request them from the
        // same activity get the same instances and the same LiveData.
        mVM = ViewModelProviders.of (activity!!).get (OTOBookVM::class.java)

        evalutonVM = ViewModelProviders.of (activity!!).get (OTOEvalutionVM::class.java)

        // Maps the three state codes to loading UI. A null coder or any other code is ignored.
        mVM?.mCode?.observe (this, object : Observer<BaseViewModel.Coder> {

            override fun onChanged(coder: BaseViewModel.Coder?) {

                if (coder != null && coder.code == BaseViewModel.LOADING) {

                    showLoading (false, "")
                } else if (coder != null && coder.code == BaseViewModel.COMPLETE) {

                    dismissLoading ()
                } else if (coder != null && coder.code == BaseViewModel.EORROR) {

                    dismissLoading ()

                    showToast ("领取失败：" + coder.msg)
                }
            }

        })

        mVM?.mResult?.observe (this, object : Observer<BaseContent<*>> {

            override fun onChanged(content: BaseContent<*>?) {

                // Only a true status shows the success dialog; a false status produces no feedback
                // here.
                if (content?.isStatus!!) {

                    showOTOBookResult ("领取成功", "请耐心等待1-2个工作日，客服人届时电话联系排课")

                }
            }

        })

    }

    /**
     * Reuses the single mDialog instance, replacing its arguments each time before showing it.
     */
    private fun showOTOBookResult(msg: String, infor: String) {

        val bundle = Bundle ()

        bundle.putString (OTOInforDialog.INFO, msg)

        bundle.putString (OTOInforDialog.DESC, infor)

        mDialog.arguments = bundle

        mDialog.show (childFragmentManager, "")
    }

    override fun initView(v: View, savedInstanceState: Bundle?) {

        presenter!!.checkStatus ()

        view!!.findViewById<LinearLayout> (R.id.oto_group)?.visibility = View.VISIBLE

        view!!.findViewById<TextView> (R.id.evaluat).setOnClickListener (this)

        view!!.findViewById<TextView> (R.id.share).setOnClickListener (this)

    }

    var mVM: OTOBookVM? = null

    /**
     * One instance is reused across every replace in showOneToOneView, so its loginFlag persists
     * as pending-booking state between calls.
     */
    var bookFragment = OTOBookFragmetn ()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint (isVisibleToUser)

        // The safe call matters because this hint can arrive before initObserver has created the
        // presenter, in which case nothing happens.
        presenter?.watchUserInfo ()

    }

    override fun onResume() {

        super.onResume ()

        presenter?.watchUserInfo ()
    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged (hidden)

        if (!hidden) {

            if (adapter != null) {

                (adapter!!.getItem (0) as OTOTimeTableFragment).getData ()
            }

        }
    }

    override fun updateUIWhenUserChange() {

        presenter!!.checkStatus ()

    }

    override fun showOneToOneView(show: Boolean) {

        if (!show) {

            view!!.findViewById<LinearLayout> (R.id.ll_no_one_to_one).visibility = View.VISIBLE

            view!!.findViewById<LinearLayout> (R.id.ll_oto_parent).visibility = View.GONE

            // The form is put back into fl_content on every false call, even when it is already
            // there.
            childFragmentManager.beginTransaction ().replace (R.id.fl_content, bookFragment).commit ()

            // Submits a booking left pending by the form. It runs only when a user is logged in
            // and loginFlag is set, and the flag is cleared first so the booking is sent once.
            if (MyApp.getMyApp ().userInfo != null && bookFragment.loginFlag) {

                bookFragment.loginFlag = false

                mVM?.setCommitPhone (MyApp.getMyApp ().userInfo.mobile)

                mVM?.commitBook ()

                bookFragment.clearInput ()

            }


        } else {

            view!!.findViewById<LinearLayout> (R.id.ll_no_one_to_one).visibility = View.GONE

            view!!.findViewById<LinearLayout> (R.id.ll_oto_parent).visibility = View.VISIBLE

            // The adapter is re-attached and the tab listener rebuilt on each true call, so
            // repeated status checks leave the pager in the same state.
            view!!.findViewById<ViewPager> (R.id.vp_oto).adapter = adapter

            pageListener?.let { view!!.findViewById<ViewPager> (R.id.vp_oto).removeOnPageChangeListener (it) }

            pageListener = TabLayout.TabLayoutOnPageChangeListener (view!!.findViewById<CustomTabLayout> (R.id.tab_layout).tabLayout)

            view!!.findViewById<ViewPager> (R.id.vp_oto).addOnPageChangeListener (pageListener!!)

            view!!.findViewById<ViewPager> (R.id.vp_oto).requestDisallowInterceptTouchEvent (true)

            view!!.findViewById<CustomTabLayout> (R.id.tab_layout).setupWithViewPager (view!!.findViewById<ViewPager> (R.id.vp_oto))

            // Equal to the page count (4), so every tab stays alive while the user swipes.
            view!!.findViewById<ViewPager> (R.id.vp_oto).offscreenPageLimit = adapter!!.list.size

            view!!.findViewById<CustomTabLayout> (R.id.tab_layout).tabLayout.getTabAt (0)!!.select ()

            evalutonVM?.getEvalutionList (false)
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        presenter!!.checkStatus ()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult (requestCode, resultCode, data)

        // Only RESULT_OK results are forwarded, and only to the pager's page fragments;
        // bookFragment does not receive them.
        if (resultCode == Activity.RESULT_OK) {

            if (adapter != null && adapter?.list != null) {

                for (mFragment in adapter!!.list) {

                    mFragment?.onActivityResult (requestCode, resultCode, data)

                }
            }
        }

    }

    var evalutonVM: OTOEvalutionVM? = null

    override fun onClick(v: View?) {

        // Each branch compares the clicked view against a fresh findViewById lookup, so a click
        // matches only the exact view instance.
        when (v) {

            view!!.findViewById<TextView> (R.id.evaluat) -> {

                showToast ("查看评测")
            }

            view!!.findViewById<TextView> (R.id.share) -> {

                val context = context

                WebActivity.StartWebActivity (context, "http://web.example/seminar/#/invite?" + "userId=" + MyApp.getMyApp ().userInfo.ucid)


            }


        }

    }

    /**
     * Delivered on the main thread; any posted UserBean triggers a user-info refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun handleCreditEvent(event: UserBean) {

        presenter?.watchUserInfo ()

    }


    override fun onDestroyView() {

        super.onDestroyView ()

        presenter!!.onDetach ()

        // The isRegistered guard keeps unregister from being called when registration in
        // initObserver did not happen.
        if (EventBus.getDefault ().isRegistered (this)) {

            EventBus.getDefault ().unregister (this)
        }

    }

    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {

        super.doNetError (needLogin, errorCode, e)

    }

    var mDialog = OTOInforDialog ()

}
