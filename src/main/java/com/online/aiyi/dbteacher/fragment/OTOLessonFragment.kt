/*
 * Shows a paged list of one-to-one lessons for a single status tab, chosen by the "course_type"
 * argument, and lets the user filter it by a level picked from a popup. Requests go through the
 * presenter, whose results come back through swapLessonList, setTotalLesson and doNetError. Each
 * tab keeps its own page counter, which only moves when a page actually arrives. The presenter and
 * both arguments are set in initObserver, and initView uses all of them, so initObserver has to
 * run first.
 */
package com.online.aiyi.dbteacher.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.VipLevelAdapter
import com.online.aiyi.aiyiart.study.model.CourseTimetableModel
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.LevelBean
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.adapter.OTOLessonAdapter
import com.online.aiyi.dbteacher.contract.OTOLessonContract
import com.online.aiyi.dbteacher.presenter.OTOLessonPresenter
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_oto_lesson.*

class OTOLessonFragment : BaseFragment(), OTOLessonContract.OTOLessonView,
    OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    // Last page number received for each tab. Only the counter matching courseType is ever read or
    // advanced in this fragment.
    private var finishPage = 0;
    private var allPage = 0;
    private var unFinishedPage = 0;
    // Created on the first click of the level selector and reused after that.
    private var mRankDateView: PopupWindow? = null
    // Only the adapter matching courseType is created in initView. The other two stay null.
    private var unfinishedLessonAdapter: OTOLessonAdapter? = null
    private var allLessonAdapter: OTOLessonAdapter? = null
    private var finishLessonAdapter: OTOLessonAdapter? = null
    private var presenter: OTOLessonPresenter? = null
    private var targetType: String? = ""
    private var courseType: String? = ""
    // The level id currently selected, starting at All. getRankDate exposes it through the view
    // contract.
    private var rankDate_2 = CourseTimetableModel.rankDate.All.name

    override fun getContentId(): Int {
        return R.layout.fragment_oto_lesson
    }

    override fun initObserver() {
        presenter = OTOLessonPresenter(this)
        targetType = arguments!!.getString("target_type")
        courseType = arguments!!.getString("course_type")
    }

    override fun initView(v: View, savedInstanceState: Bundle?) {
        rl_option_one.setOnClickListener(this)
        CommUtil.initVerticalRecyclerView(context, rec_content, false)
        // Statuses other than "all", "unfinished" and "finish" get no adapter and no first
        // request.
        when (courseType) {
            "all" -> {
                allLessonAdapter = OTOLessonAdapter(context!!)
                allLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = allLessonAdapter
                presenter!!.getLessonList(targetType!!, courseType!!, allPage)
            }
            "unfinished" -> {
                unfinishedLessonAdapter = OTOLessonAdapter(context!!)
                unfinishedLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = unfinishedLessonAdapter
                presenter!!.getLessonList(targetType!!, courseType!!, unFinishedPage)
            }
            "finish" -> {
                finishLessonAdapter = OTOLessonAdapter(context!!)
                finishLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = finishLessonAdapter
                presenter!!.getLessonList(targetType!!, courseType!!, finishPage)
            }
        }
        // Loading more only happens through the footer gesture. When it does, onLoadMore asks for
        // the next page.
        smart_refresh.setEnableAutoLoadMore(false)
        smart_refresh.setOnRefreshListener(this)
        smart_refresh.setOnLoadMoreListener(this)
    }

    private val clickListener = object : CommVH.CommClickListener<OTOCourseScheduleBean> {
        override fun onItemClick(position: Int, data: OTOCourseScheduleBean) {
        }

        override fun onItemLoneClick(position: Int, data: OTOCourseScheduleBean) {
        }

        // clickId is ignored, so any child view click on a row is handled the same way. The room
        // is only entered while the lesson's otoState equals Starting.
        override fun onItemViewClick(clickId: Int, data: OTOCourseScheduleBean) {
            //进入教师端教室
            if (TextUtils.equals(
                    data.otoState,
                    OTOCourseScheduleBean.CourseStatus.Starting.name
                )
            ) {
                // If the fragment is no longer attached to an activity, activity is null and the
                // click does nothing.
                activity?.let { presenter!!.gotoOTOClassRoom(it, data) }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            rl_option_one -> {
                //显示分级
                if (mRankDateView == null) {
                    mRankDateView = initRankDateView(presenter!!.getRankDate())
                }
                showPopView(mRankDateView, smart_refresh, iv_rank)
            }
        }
    }

    // Toggles the popup open or closed and flips the arrow icon to match. If the popup is null,
    // nothing happens.
    private fun showPopView(view: PopupWindow?, parent: View, mark: ImageView) {
        if (view == null) return
        when {
            view.isShowing -> {
                mark.setImageResource(R.drawable.ic_dw_arrow)
                view.dismiss()
            }
            else -> {
                // Closes the rank popup first if it is showing. Here that is the same window,
                // which the isShowing branch has already ruled out.
                dismissWindow()
                mark.setImageResource(R.drawable.ic_up_arrow)
                view.showAsDropDown(parent)
            }
        }
    }

    private fun dismissWindow() {
        if (mRankDateView != null && mRankDateView!!.isShowing) {
            mRankDateView!!.dismiss()
            iv_rank.setImageResource(R.drawable.ic_dw_arrow)
        }
    }

    /**
     * @desc: 分级弹框
     */
    private fun initRankDateView(data: List<LevelBean>): PopupWindow? {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popwindow_vip_level, null)
        // The popup spans the full window width and matches the refresh layout's measured height
        // at the moment it is built. It is built once, so later size changes are not picked up.
        val width = CommUtil.getWindow_W(context)
        val height = smart_refresh.measuredHeight
        val pw = PopupWindow(contentView, width, height)
        val listView = contentView.findViewById(R.id.lv_vip_level) as ListView
        val levelAdapter = VipLevelAdapter(context, data)
        // Marks the row whose levelId matches the current selection. The loop has no break, so if
        // two rows share an id, the last one is marked.
        for (i in 0 until data.size) {
            if (TextUtils.equals(data[i].levelId, rankDate_2)) {
                levelAdapter.setSelected(i)
            }
        }
        listView.adapter = levelAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val levelBean = data[position]
            dismissWindow()
            levelAdapter.setSelected(position)
            tv_rank_date.text = levelBean.name
            // Store the new level before the reload below, so getRankDate returns it while that
            // request is built.
            rankDate_2 = levelBean.levelId
            // Reloads the current tab from its first page.
            when (courseType) {
                "all" -> {
                    presenter!!.getLessonList(targetType!!, courseType!!, 0)
                }
                "unfinished" -> {
                    presenter!!.getLessonList(targetType!!, courseType!!, 0)
                }
                "finish" -> {
                    presenter!!.getLessonList(targetType!!, courseType!!, 0)
                }
            }
        }
        // Clicking the popup's outer container closes it, the same as choosing a level.
        contentView.findViewById<View>(R.id.ll_parent).setOnClickListener {
            dismissWindow()
        }
        return pw
    }

    // The presenter calls this when a page arrives. Page 0 replaces the list and any other page is
    // appended. For example, with allPage at 2, a load-more asks for page 3, the response appends,
    // and allPage becomes 3. A refresh then asks for page 0, which replaces the list and resets
    // allPage to 0.
    override fun swapLessonList(
        courseStatus: String,
        page: Int,
        content: List<OTOCourseScheduleBean>,
        hasMore: Boolean
    ) {
        when (courseStatus) {
            "all" -> {
                allPage = page
                if (page == 0) {
                    allLessonAdapter!!.setList(content)
                } else {
                    allLessonAdapter!!.addList(content)
                }
            }
            "unfinished" -> {
                unFinishedPage = page
                if (page == 0) {
                    unfinishedLessonAdapter!!.setList(content)
                } else {
                    unfinishedLessonAdapter!!.addList(content)
                }
            }
            "finish" -> {
                finishPage = page
                if (page == 0) {
                    finishLessonAdapter!!.setList(content)
                } else {
                    finishLessonAdapter!!.addList(content)
                }
            }
        }
        // When the server reports no more data, the footer is disabled until a later response says
        // otherwise.
        smart_refresh.setEnableLoadMore(hasMore)
        updateSmartRefresh(true)
    }

    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {
        super.doNetError(needLogin, errorCode, e)
        // Stops any active refresh or load-more animation and marks it failed. The page counters
        // are untouched, so the next load-more asks for the same page again.
        updateSmartRefresh(false)
    }

    // Asks for the page after the last one received. The counter is advanced in swapLessonList,
    // not here.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (courseType) {
            "all" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, allPage + 1)
            }
            "unfinished" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, unFinishedPage + 1)
            }
            "finish" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, finishPage + 1)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (courseType) {
            "all" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, 0)
            }
            "unfinished" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, 0)
            }
            "finish" -> {
                presenter!!.getLessonList(targetType!!, courseType!!, 0)
            }
        }
    }

    // Finishes whichever gesture is active: the header for a pull-to-refresh, the footer for a
    // load-more. The first load started from initView is neither, so nothing is finished for it.
    private fun updateSmartRefresh(isSuccess: Boolean) {
        if (smart_refresh.state.isHeader) {
            smart_refresh.finishRefresh(isSuccess)
        }
        if (smart_refresh.state.isFooter) {
            smart_refresh.finishLoadMore(isSuccess)
        }
    }

    // Totals reported for a different status are ignored, so this tab's count label only shows its
    // own total.
    override fun setTotalLesson(courseStatus: String, total: String) {
        if (TextUtils.equals(courseType, courseStatus)) {
            tv_total.text = "共 $total 节"
        }
    }

    override fun getRankDate(): String {
        return rankDate_2
    }

    // Detaches the presenter after the base class has finished its own teardown.
    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }
}
