/*
 * Shows a paged, pull-to-refresh list of timetable lessons for one schedule status ("finish",
 * "unfinished" or "all"), taken from the "course_type" argument. initObserver creates the
 * presenter and reads that status, and initView picks the matching adapter and requests page 0.
 * initView must run after initObserver, because it dereferences presenter with !!. The presenter
 * reports results back through swapTimeTable and setTotalLesson, and reads the status and date
 * range through getScheduleStatus and getRankDate. Refresh, load-more and the date-range popup all
 * send new page requests through presenter.getTimeTable.
 */
package com.online.aiyi.aiyiart.study.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow

import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.TimetableAdapter
import com.online.aiyi.aiyiart.study.adapter.VipLevelAdapter
import com.online.aiyi.aiyiart.study.contract.CourseTimetableContract
import com.online.aiyi.aiyiart.study.model.CourseTimetableModel
import com.online.aiyi.aiyiart.study.presenter.CourseTimetablePresenter
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.ClassTimeTableBean
import com.online.aiyi.bean.v1.LevelBean
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_course_timetable.*

class CourseTimetableFragment : BaseFragment(), CourseTimetableContract.CourseTimetableView, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    // Built on the first tap of rl_option_one and reused afterwards, so its list keeps the marked
    // selection between openings.
    private var mRankDateView: PopupWindow?=null
    private var presenter: CourseTimetablePresenter? = null
    private var unfinishedLessonAdapter: TimetableAdapter? = null
    private var finishLessonAdapter: TimetableAdapter? = null
    private var allLessonAdapter: TimetableAdapter? = null
    // Last page number the presenter reported for each status. Only the counter matching
    // courseType ever changes, and load-more asks for that counter plus one.
    private var unFinishedPage = 0
    private var finishPage = 0
    private var allPage = 0
    private var courseType: String? = ""
    // Selected date-range key, which starts as the All constant's name. The presenter reads it
    // through getRankDate, and the popup matches it against LevelBean.levelId to mark the current
    // row.
    private var rankDate_2: String = CourseTimetableModel.rankDate.All.name

    // Shared by whichever adapter is created. Only clicks on the courseware and evaluate child
    // views do anything; whole-item clicks and long clicks are ignored.
    private val clickListener = object : CommVH.CommClickListener<ClassTimeTableBean> {
        override fun onItemClick(position: Int, data: ClassTimeTableBean) {

        }

        override fun onItemViewClick(clickId: Int, data: ClassTimeTableBean) {
            when (clickId) {
                R.id.tv_course_ware -> presenter!!.gotoCourseWaresActivity(activity, data)
                R.id.tv_evaluate -> presenter!!.gotoEvaluateCourse(activity, data)
            }
        }

        override fun onItemLoneClick(position: Int, data: ClassTimeTableBean) {
        }

    }

    override fun getContentId(): Int = R.layout.fragment_course_timetable

    override fun initObserver() {
        presenter = CourseTimetablePresenter(this)
        val arguments = arguments
        // Throws if the fragment has no arguments. A missing key leaves courseType null, so no
        // branch of the later when blocks matches, and getScheduleStatus throws.
        courseType = arguments!!.getString("course_type")

    }

    override fun initView(v: View, savedInstanceState: Bundle?) {
        rl_option_one.setOnClickListener(this)
        CommUtil.initVerticalRecyclerView(context, rec_content, false)
        // Only the adapter for this fragment's status is created and the other two stay null, so
        // swapTimeTable must only be called with this fragment's own status.
        when (courseType) {
            "finish" -> {
                finishLessonAdapter = TimetableAdapter(context!!)
                finishLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = finishLessonAdapter
                presenter!!.getTimeTable(finishPage)
            }
            "unfinished" -> {
                unfinishedLessonAdapter = TimetableAdapter(context!!)
                unfinishedLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = unfinishedLessonAdapter
                presenter!!.getTimeTable(unFinishedPage)
            }
            "all"-> {
                allLessonAdapter = TimetableAdapter(context!!)
                allLessonAdapter!!.setCommClickListener(clickListener)
                rec_content.adapter = allLessonAdapter
                presenter!!.getTimeTable(allPage)
            }
        }
        // With auto load-more off, the next page loads only when the user pulls up at the bottom.
        smart_refresh.setEnableAutoLoadMore(false)
        smart_refresh.setOnRefreshListener(this)
        smart_refresh.setOnLoadMoreListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            rl_option_one -> {
                if (mRankDateView == null) {
                    val data = presenter!!.rankDate
                    mRankDateView = initRankDateView(data)
                }
                showPopView(mRankDateView, smart_refresh, iv_rank)
            }
        }
    }

    // Toggles the popup and flips the arrow icon to match. Before showing, dismissWindow closes
    // any open popup and resets the icon.
    private fun showPopView(view: PopupWindow?, parent: View, mark: ImageView) {
        if (view == null)
            return
        if (view.isShowing) {
            mark.setImageResource(R.drawable.ic_dw_arrow)
            view.dismiss()
        } else {
            dismissWindow()
            mark.setImageResource(R.drawable.ic_up_arrow)
            view.showAsDropDown(parent)
        }
    }

    private fun dismissWindow() {
        if (mRankDateView != null) {
            if (mRankDateView!!.isShowing) {
                mRankDateView!!.dismiss()
                iv_rank.setImageResource(R.drawable.ic_dw_arrow)
            }
        }
    }

    // The popup takes the full window width and the height smart_refresh has when first built.
    // Later size changes are not applied, because the popup is cached.
    private fun initRankDateView(data: List<LevelBean>): PopupWindow {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.popwindow_vip_level, smart_refresh, false)
        val popupWindow = PopupWindow(view, CommUtil.getWindow_W(context), smart_refresh.measuredHeight)
        val lv_vip_level: ListView = view.findViewById(R.id.lv_vip_level) as ListView
        val vipLevelAdapter = VipLevelAdapter(context, data)
        // Mark the currently selected date range in the list
        for (i in data.indices) {
            // Marks every row whose levelId equals the current key. If none match, nothing is
            // marked.
            if (TextUtils.equals(data[i].levelId, rankDate_2)) {
                vipLevelAdapter.setSelected(i)
            }
        }
        lv_vip_level.adapter = vipLevelAdapter
        lv_vip_level.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val bean = data[position]
                popupWindow.dismiss()
                vipLevelAdapter.setSelected(position)
                tv_rank_date.text = bean.name
                // The key is stored before the request, so the presenter reads the new range
                // through getRankDate. Page 0 makes swapTimeTable replace the list instead of
                // appending to it.
                rankDate_2 = bean.levelId
                when (courseType) {
                    "finish" -> presenter!!.getTimeTable(0)
                    "unfinished" -> presenter!!.getTimeTable(0)
                    "all" -> presenter!!.getTimeTable(0)
                }
            }

        }

        // Tapping ll_parent, the layout around the list, closes the popup without changing the
        // selection.
        view.findViewById<View>(R.id.ll_parent).setOnClickListener { popupWindow.dismiss() }
        return popupWindow
    }

    // Page 0 replaces the adapter's list and any other page appends to it. The reported page is
    // saved, so after page 2 arrives, load-more requests page 3.
    override fun swapTimeTable(courseType: String, dataWithTime: List<ClassTimeTableBean>?, page: Int, haveMore: Boolean) {
        when (courseType) {
            "finish" -> {
                finishPage = page
                if (page == 0) {
                    finishLessonAdapter!!.setList(dataWithTime)
                } else {
                    finishLessonAdapter!!.addList(dataWithTime)
                }
            }
            "unfinished" -> {
                unFinishedPage = page
                if (page == 0) {
                    unfinishedLessonAdapter!!.setList(dataWithTime)
                } else {
                    unfinishedLessonAdapter!!.addList(dataWithTime)
                }
            }
            "all"->{
                allPage = page
                if (page == 0) {
                    allLessonAdapter!!.setList(dataWithTime)
                } else {
                    allLessonAdapter!!.addList(dataWithTime)
                }
            }
        }
        // Hides the load-more footer once the presenter says there are no more pages.
        smart_refresh.setEnableLoadMore(haveMore)
        updateSmartRefresh(true)
    }

    override fun getScheduleStatus(): String {
        return courseType!!
    }

    // Ends any running refresh or load-more as failed, so the indicator stops. The page counters
    // are unchanged, so the next load-more requests the same page again.
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {
        super.doNetError(needLogin, errorCode, e)
        updateSmartRefresh(false)
    }

    // Counters only advance when swapTimeTable reports a page, so repeated pulls before a reply
    // request the same page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (courseType) {
            "finish" -> presenter!!.getTimeTable(finishPage + 1)
            "unfinished" -> presenter!!.getTimeTable(unFinishedPage + 1)
            "all" -> presenter!!.getTimeTable(allPage + 1)
        }
    }

    // Every status reloads from page 0, which clears and refills the list in swapTimeTable.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (courseType) {
            "finish" -> presenter!!.getTimeTable(0)
            "unfinished" -> presenter!!.getTimeTable(0)
            "all" -> presenter!!.getTimeTable(0)
        }
    }

    // Finishes only the animation that is running: the header for a refresh, the footer for
    // load-more. If neither is running, nothing happens.
    private fun updateSmartRefresh(isSuccess: Boolean) {
        if (smart_refresh.state.isHeader) {
            smart_refresh.finishRefresh(isSuccess)
        }
        if (smart_refresh.state.isFooter) {
            smart_refresh.finishLoadMore(isSuccess)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setTotalLesson(courseType: String, total: String) {
        // Ignores totals reported for other statuses. A total of "12" is shown as "共 12 节".
        if (TextUtils.equals(this.courseType,courseType)) {
            tv_total.text = "共 $total 节"
        }
    }

    override fun getRankDate(): String {
        return rankDate_2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the presenter, which may have started the activity from a courseware
        // or evaluate click.
        presenter!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so it no longer holds this view after the fragment is destroyed.
        presenter!!.onDetach()
    }
}
