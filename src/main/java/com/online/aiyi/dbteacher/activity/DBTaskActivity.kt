/*
 * Shows a paged, pull-to-refresh list of job items and sends taps on a row, or on its submit
 * button, to the presenter, which opens other screens. The presenter fetches pages and reports
 * each one through swapUnfinishedJob. Page 0 replaces the list and any later page is appended.
 * Then whichever refresh animation is running is stopped, and load-more stays on only while more
 * pages exist. The presenter is lateinit, so initModelObserver must create it before initView or
 * any callback uses it.
 */
package com.online.aiyi.dbteacher.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.UnfinishedJobAdapter
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.dbteacher.contract.DBTaskContract
import com.online.aiyi.dbteacher.presenter.DBTaskPresenter
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_db_task.*

class DBTaskActivity : BaseActivity(), DBTaskContract.DBTaskView, View.OnClickListener {

    // Reading this before initModelObserver assigns it throws, because it is lateinit.
    private lateinit var presenter: DBTaskPresenter
    private lateinit var adapter: UnfinishedJobAdapter
    // Index of the most recent page delivered. It starts at 0, so the first request is for page 0
    // and the next load-more asks for page 1.
    private var page = 0

    override fun initModelObserver() {
        presenter = DBTaskPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_db_task
    }

    override fun initView(savedInstanceState: Bundle?) {
        CommUtil.initVerticalRecyclerView(this, list_rv, false)
        adapter = UnfinishedJobAdapter(this)
        adapter.setEmptyView(R.layout.view_no_data)
        adapter.setCommClickListener(object : CommVH.CommClickListener<JobBean> {
            override fun onItemClick(position: Int, data: JobBean) {
                presenter.gotoJobRequirementActivity(this@DBTaskActivity, data)
            }

            override fun onItemLoneClick(position: Int, data: JobBean) {

            }

            override fun onItemViewClick(clickId: Int, data: JobBean) {
                when (clickId) {
                    R.id.tv_submit_job -> {
                        presenter.gotoUploadJobActivity(this@DBTaskActivity, data)
                    }
                }
            }
        })
        list_rv.adapter = adapter
        left_btn.setOnClickListener(this)
        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always asks for page 0, which swapUnfinishedJob treats as a full
                // replacement and which resets page.
                presenter.getJob(0)
            }

            // Requests the page after the last one loaded.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.getJob(page + 1)
            }

        })
        // This is the first load, and page is still 0 here.
        presenter.getJob(page)

    }

    // The field this.page keeps the page just loaded.
    override fun swapUnfinishedJob(page: Int, content: List<JobBean>, hasMore: Boolean) {
        this.page = page
        // Page 0 replaces the list: after pages 0 to 2 are shown, a refresh puts back only page
        // 0's items. Any other page is appended after the current rows.
        if (page == 0)
            adapter.setList(content)
        else
            adapter.addList(content)
        stopRefreshAnim()
        // When hasMore is false the footer is turned off, so onLoadMore stops firing until a later
        // page reports more again.
        smart.setEnableLoadMore(hasMore)

    }

    /**
     * 关闭刷新动画
     */
    private fun stopRefreshAnim() {
        // Header and footer are checked on their own, so only the direction that is actually
        // running is finished.
        if (smart.state.isHeader) {
            CommUtil.Log_i("关闭下拉")
            smart.finishRefresh()
        }
        if (smart.state.isFooter) {
            CommUtil.Log_i("关闭上拉")
            smart.finishLoadMore()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            left_btn -> {
                finish()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the presenter unfiltered, and any check on the request code is left
        // to it.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the activity is torn down.
        presenter.onDetach()
    }


}
