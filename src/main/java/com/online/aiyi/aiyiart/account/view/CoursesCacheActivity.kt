/*
 * Shows cached course downloads as a paged, pull-to-refresh list with an edit mode for deleting
 * several rows at once. The presenter loads pages through getCache and hands them back via
 * swapCacheData, and it also pushes download progress and status through onProgress and onStatus.
 * The isLoadingData flag gates those pushes. It is set when a load starts or edit mode opens, and
 * DownloadHandler clears it 500 ms after a load settles, but only outside edit mode. The tag of
 * tv_edit holds whether edit mode is on, and the tag of tv_check_all holds whether everything is
 * selected.
 */
package com.online.aiyi.aiyiart.account.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.adapter.CourseCacheAdapter
import com.online.aiyi.aiyiart.account.contract.CoursesCacheContract
import com.online.aiyi.aiyiart.account.presenter.CoursesCachePresenter
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.CourseCacheBean
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.CustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_cache.*

import java.lang.ref.WeakReference

class CoursesCacheActivity : BaseActivity(), CoursesCacheContract.CoursesCacheView, OnLoadMoreListener, OnRefreshListener {

    private var courseCacheAdapter: CourseCacheAdapter? = null
    private var presenter: CoursesCachePresenter? = null
    /**
     * Last page index delivered by swapCacheData; load-more requests page + 1 from it.
     */
    private var page: Int = 0

    // While true, download progress and status callbacks do not touch the list
    private var isLoadingData = true
    /**
     * Built during construction, so its no-argument Handler binds to the thread constructing the
     * activity.
     */
    private val downloadHandler: DownloadHandler = DownloadHandler(this)

    override fun initView(savedInstanceState: Bundle?) {
        // Both tags must be Booleans before any listener casts them with as Boolean.
        tv_edit.tag = false
        tv_check_all.tag = false

        initListener()

        CommUtil.initVerticalRecyclerView(getContext(), rcv_course, false)
        courseCacheAdapter = CourseCacheAdapter(getContext())
        courseCacheAdapter!!.setCommClickListener(object : CommVH.CommClickListener<CourseCacheBean> {
            override fun onItemViewClick(clickId: Int, data: CourseCacheBean?) {}
            override fun onItemClick(position: Int, data: CourseCacheBean?) {
                if (data == null) throw NullPointerException()
                // visible is true only in edit mode, so a tap there toggles selection; otherwise
                // the tap hands the download to the presenter.
                if (data.visible) {
                    data.selected = !data.selected
                    courseCacheAdapter!!.notifyItemChanged(position)
                    // Re-checks every row so the select-all indicator follows manual taps.
                    observeDownloadList()
                } else {
                    presenter!!.doClickDownload(data.downloadBean!!)
                }
            }

            override fun onItemLoneClick(position: Int, data: CourseCacheBean?) {
                if (data == null) throw NullPointerException()
                // Long-press deletion is offered only outside edit mode.
                if (!data.visible) {
                    CustomDialog.Builder(getContext())
                            .setMsg("您确定要删除本条下载任务？")
                            .setLeftButton("取消", CustomDialog.OnClickListener { dialog -> dialog!!.dismiss() })
                            .setRightButton("删除", CustomDialog.OnClickListener { dialog ->
                                presenter!!.removeDownload(data.downloadBean!!)
                                dialog.dismiss()
                                courseCacheAdapter!!.data.remove(data)
                                courseCacheAdapter!!.notifyDataSetChanged()
                                // Hides the edit button once the last row is gone.
                                paramRightOptionBtn(courseCacheAdapter!!.data)
                            })
                            .build().show()
                }
            }

        })
        rcv_course.adapter = courseCacheAdapter
        (rcv_course.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        smart_refresh.setEnableAutoLoadMore(false)
        smart_refresh.setOnRefreshListener(this)
        smart_refresh.setOnLoadMoreListener(this)

        // Needs presenter already set by initModelObserver, or the !! throws; page is still 0
        // here, so this loads the first page.
        presenter!!.getCache(page)
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }

        tv_edit.setOnClickListener {
            paramEditBtn()
        }

        tv_check_all.setOnClickListener {
            observeSelectAll(!(tv_check_all.tag as Boolean), true)
        }

        // Collects the selected rows and their download tasks in matching order.
        tv_do_delete.setOnClickListener {
            val taskList = ArrayList<DownloadBean>()
            val removeBeans = ArrayList<CourseCacheBean>()
            courseCacheAdapter!!.data.forEach {
                if (it.selected) {
                    taskList.add(it.downloadBean!!)
                    removeBeans.add(it)
                }
            }
            if (taskList.isNotEmpty()) {
                // Runs on a worker thread so the sleep below does not block the UI; every view
                // change is posted back with runOnUiThread.
                Thread(Runnable {
                    runOnUiThread { showLoading(false, "") }
                    taskList.forEach {
                        presenter!!.removeDownload(it)
                    }
                    // Wait a while, scaled by the number of removed tasks, before updating the list
                    Thread.sleep((taskList.size + 1) * 200L)
                    runOnUiThread {
                        // Removes by the collected beans rather than by index, so the rows chosen
                        // earlier are the ones dropped.
                        courseCacheAdapter!!.data.removeAll(removeBeans)
                        courseCacheAdapter!!.notifyDataSetChanged()
                        dismissLoading()
                        resetSelectedAll()
                    }
                }).start()
            }
        }

    }

    override fun getContentId(): Int {
        return R.layout.activity_cache
    }

    override fun initModelObserver() {
        presenter = CoursesCachePresenter(this)
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Toggles edit mode based on the Boolean in tv_edit's tag.
     */
    private fun paramEditBtn() {
        val edit = tv_edit.tag as Boolean
        if (edit) {
            // Leaving edit mode resumes progress and status updates at once and clears all row
            // visibility flags.
            isLoadingData = false
            tv_edit.tag = false
            tv_edit.text = "管理"
            bottom_toolbar.visibility = View.GONE
            smart_refresh.setEnableRefresh(true)
            smart_refresh.setEnableLoadMore(true)
            courseCacheAdapter!!.data.forEach {
                it.visible = false
            }
            courseCacheAdapter!!.notifyDataSetChanged()
            resetSelectedAll()
            paramRightOptionBtn(courseCacheAdapter!!.data)
        } else {
            // Entering edit mode pauses download updates and disables refresh and load-more, so
            // the list cannot change under a selection.
            isLoadingData = true
            tv_edit.tag = true
            tv_edit.text = "取消"
            bottom_toolbar.visibility = View.VISIBLE
            smart_refresh.setEnableRefresh(false)
            smart_refresh.setEnableLoadMore(false)
            courseCacheAdapter!!.data.forEach {
                it.visible = true
            }
            courseCacheAdapter!!.notifyDataSetChanged()
        }
    }

    override fun resetSelectedAll() {
        // Posts to the UI thread, so it can be called from any thread.
        runOnUiThread {
            tv_check_all.tag = false
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_general_btn_radio_default, 0, 0, 0)
        }
    }

    override fun onProgress(data: DownloadBean?, soFarBytes: Long, totalBytes: Long, speed: Int) {
        runOnUiThread {
            if (!isLoadingData) {
                if (courseCacheAdapter != null) {
                    // Matches rows by URL and updates only the first match, then refreshes that
                    // row by its index.
                    for (bean in courseCacheAdapter!!.data) {
                        if (TextUtils.equals(data!!.url, bean.downloadBean!!.url)) {
                            bean.speed = speed
                            bean.downloadBean!!.downloadSize = soFarBytes
                            bean.downloadBean!!.fileTotalSize = totalBytes
                            courseCacheAdapter!!.notifyItemChanged(courseCacheAdapter!!.data.indexOf(bean))
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onStatus(data: DownloadBean) {
        runOnUiThread {
            if (!isLoadingData) {
                // Unlike onProgress, there is no break here, so every row sharing the URL gets the
                // new status.
                for (bean in courseCacheAdapter!!.data) {
                    if (TextUtils.equals(data.url, bean.downloadBean!!.url)) {
                        bean.downloadBean!!.downloadStatus = data.downloadStatus
                        courseCacheAdapter!!.notifyItemChanged(courseCacheAdapter!!.data.indexOf(bean))
                    }
                }
            }
        }
    }

    /**
     * The result is true only if no row is unselected; an empty list counts as all selected.
     */
    fun observeDownloadList() {
        var selectedAll = true
        for (bean in courseCacheAdapter!!.data) {
            if (!bean.selected) {
                selectedAll = false
                break
            }
        }
        observeSelectAll(selectedAll, false)
    }

    /**
     * click is true only for the select-all button, which sets every row; otherwise only the
     * indicator and tag are synced.
     */
    private fun observeSelectAll(selectAll: Boolean, click: Boolean) {
        if (click) for (data in courseCacheAdapter!!.data) {
            data.selected = selectAll
        }
        courseCacheAdapter!!.notifyDataSetChanged()
        tv_check_all.tag = selectAll
        tv_check_all.setCompoundDrawablesWithIntrinsicBounds(
                if (selectAll) R.drawable.ic_general_btn_radio_checked else R.drawable.ic_general_btn_radio_default, 0, 0, 0)
    }

    /**
     * Page 0 replaces the list and updates the edit button; later pages append. hasMore decides
     * whether load-more stays enabled.
     */
    override fun swapCacheData(page: Int, downloadBeans: MutableList<CourseCacheBean>, hasMore: Boolean) {
        runOnUiThread {
            this@CoursesCacheActivity.page = page
            smart_refresh.setEnableLoadMore(hasMore)
            if (page == 0) {
                courseCacheAdapter!!.setList(downloadBeans)
                paramRightOptionBtn(downloadBeans)
            } else {
                courseCacheAdapter!!.addList(downloadBeans)
            }
            updateSmartRefresh()
        }
    }

    fun paramRightOptionBtn(downloadBeans: MutableList<CourseCacheBean>) {
        tv_edit.visibility = if (downloadBeans.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * page only advances when swapCacheData delivers, so repeated pulls before a response ask for
     * the same page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter!!.getCache(page + 1)
        isLoadingData = true
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter!!.getCache(0)
        isLoadingData = true
    }

    /**
     * Also stops the refresh or load-more animation on a network error, which schedules updates to
     * resume as well.
     */
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable?) {
        super.doNetError(needLogin, errorCode, e)
        updateSmartRefresh()
    }

    /**
     * Finishes whichever of header or footer is active, then 500 ms later the handler may clear
     * isLoadingData.
     */
    private fun updateSmartRefresh() {
        if (smart_refresh.state.isHeader) smart_refresh.finishRefresh()
        if (smart_refresh.state.isFooter) smart_refresh.finishLoadMore()
        downloadHandler.sendEmptyMessageDelayed(0, 500L)
    }

    /**
     * In edit mode, back leaves edit mode instead of closing the screen.
     */
    override fun onBackPressed() {
        val edit = tv_edit.tag as Boolean
        if (edit) paramEditBtn()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter after the base teardown; presenter must be non-null here.
        presenter!!.onDetach()
    }

    // Re-enables download updates once a load has settled
    private class DownloadHandler(activity: CoursesCacheActivity) : Handler() {

        /**
         * Weak, so a pending delayed message does not keep a destroyed activity alive; get()
         * returns null once it is collected.
         */
        internal var activityWeakReference: WeakReference<CoursesCacheActivity>

        init {
            activityWeakReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityWeakReference.get()
            // Skips while edit mode is on, so a late message cannot resume updates that edit mode
            // paused.
            if (activity != null && !(activity.tv_edit.tag as Boolean)) {
                activity.isLoadingData = false
            }
        }
    }
}
