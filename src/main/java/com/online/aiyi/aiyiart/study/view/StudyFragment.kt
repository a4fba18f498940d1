/*
 * Shows the study screen: a status-bar spacer, a tabbed pager of three course pages, and either a
 * logged-in panel or a login prompt, which the presenter picks through showStudyView. initObserver
 * creates the presenter and asks it for default data, and onResume, onHiddenChanged and
 * updateUIWhenUserChange make it check login again. The selected page is kept in currentPosition:
 * onPause reads it from the pager, onSaveInstanceState saves it under "target_id",
 * onViewStateRestored loads it back and onResume applies it again.
 */
package com.online.aiyi.aiyiart.study.view

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.weldemex.aiyilearning.R
import com.online.aiyi.aiyiart.fragment.JobMessageFragment
import com.online.aiyi.aiyiart.study.contract.StudyContract
import com.online.aiyi.aiyiart.study.presenter.StudyPresenter
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.VPAdapter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.CustomTabLayout

class StudyFragment : BaseFragment(), StudyContract.StudyView {

    /**
     * Null until initObserver runs; the click handlers and onDestroyView use it with !!, so they
     * depend on that call having run first.
     */
    private var mPresenter: StudyContract.StudyPresenter? = null

    private var unbinder : Unbinder? = null

    /**
     * Set only when state was restored; the next onPause clears it after recording the pager's
     * item.
     */
    private var isRestore = false //是否是由于销毁重建 恢复 的状态

    private var currentPosition = 0 //当前选中的页面 课程分类的位置

    override fun getContentId(): Int = com.online.aiyi.R.layout.fragment_study

    override fun initView(v: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this,v)
        val status_bar = v.findViewById<View>(R.id.state_bar)
        // context!! throws if the fragment is detached; the spacer is given exactly the status
        // bar's height.
        val statusBarHeight = CommUtil.getStatusBarHeight(context!!)
        status_bar.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)

        val vpAdapter = VPAdapter(childFragmentManager)
        vpAdapter.addFragment(JobMessageFragment(), "学习任务")
        vpAdapter.addFragment(PurchasedCourseFragment(), "已购课程")
        vpAdapter.addFragment(VipCourseFragment(), "会员课程")
        view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).adapter = vpAdapter
        // Passes pager swipes to the inner TabLayout so the selected tab follows the page.
        view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<CustomTabLayout>(com.online.aiyi.R.id.tab_layout).tabLayout))
        view!!.findViewById<CustomTabLayout>(com.online.aiyi.R.id.tab_layout).setupWithViewPager(view!!.findViewById(com.online.aiyi.R.id.vp_study));
        // The limit equals the page count, 3, so from any page the other two stay in range and are
        // kept alive instead of being recreated.
        view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).offscreenPageLimit = vpAdapter.count

        view!!.findViewById<TextView>(com.online.aiyi.R.id.tv_login).setOnClickListener {
            mPresenter!!.gotoLoginActivity(activity) }
        view!!.findViewById<TextView>(com.online.aiyi.R.id.tv_option_right).setOnClickListener {
            mPresenter!!.gotoCourseAskActivity(activity)
        }
    }

    override fun initObserver() {
        mPresenter = StudyPresenter(this)
        mPresenter!!.getDefaultData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("target_id",currentPosition)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if(savedInstanceState != null) {
            isRestore = true
            // Falls back to 0, the first page, when nothing was saved under the key.
            currentPosition = savedInstanceState.getInt("target_id",0)
            //防止重建时viewPager位置重置
            view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).setCurrentItem(currentPosition, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The check is needed because mPresenter stays null until initObserver has run.
        if(mPresenter!=null){
            mPresenter?.swapLogin()
            mPresenter?.watchUserInfo()
        }
        if (view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study) != null)
            // Jumps back without animation to the page that onPause recorded or that was loaded on
            // restore.
            view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).setCurrentItem(currentPosition, false)
    }

    /**
     * Showing a hidden fragment does not trigger onResume, so the login refresh is repeated here
     * when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mPresenter != null) {
            mPresenter?.swapLogin()
            mPresenter?.watchUserInfo()
        }
    }

    override fun showStudyView(show: Boolean) {
        if (show) {
            view!!.findViewById<LinearLayout>(com.online.aiyi.R.id.ll_not_login).visibility = View.GONE
            view!!.findViewById<LinearLayout>(com.online.aiyi.R.id.ll_login_parent).visibility = View.VISIBLE

            arguments?.let {
                // Each call with true selects the page given by the "course_type" argument, so 2
                // opens the third tab; with no arguments the pager is left where it is.
                view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).setCurrentItem(it.getInt("course_type", 0), false)
            }
        } else {
            view!!.findViewById<LinearLayout>(com.online.aiyi.R.id.ll_not_login).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(com.online.aiyi.R.id.ll_login_parent).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Records the current page on every pause, and clears the restore flag after a restore.
        if(!isRestore) {
            currentPosition =  view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).currentItem
        }else{
            currentPosition =  view!!.findViewById<ViewPager>(com.online.aiyi.R.id.vp_study).currentItem
            isRestore = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
        mPresenter!!.onDetach()
    }

    /**
     * Checks login again and reloads the default data after the user changes.
     */
    override fun updateUIWhenUserChange() {
        mPresenter!!.swapLogin()
        mPresenter!!.getDefaultData()
    }

}
