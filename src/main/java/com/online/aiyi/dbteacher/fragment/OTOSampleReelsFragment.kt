/*
 * Shows a paged, pull-to-refresh list of OTOJobBean items. initView calls
 * presenter!!.getJobList(0), so it relies on initObserver having created the presenter first. The
 * presenter sends each page back through swapJobData, which stores the page number, replaces the
 * list on page 0, appends later pages and turns pull-up loading on or off with hasMore. Pull-down
 * asks for page 0 and pull-up for page + 1, and both a result and a network error close whichever
 * SmartRefreshLayout animation is running. Tapping a row asks the presenter to open that job's
 * detail screen.
 */
package com.online.aiyi.dbteacher.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.OTOJobAdapter
import com.online.aiyi.aiyiart.study.contract.OtoJobListContract
import com.online.aiyi.aiyiart.study.presenter.OtoJobListPresenter
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.OTOJobBean
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OTOSampleReelsFragment:BaseFragment(),OtoJobListContract.OtoJobListView
        , OnLoadMoreListener, OnRefreshListener {
    // Set in initObserver; every use below dereferences it with !!, so those calls depend on
    // initObserver having run first.
    private var presenter:OtoJobListPresenter? = null
    override fun initObserver() {
        presenter = OtoJobListPresenter(this)
    }
    private var otoJobAdapter:OTOJobAdapter? = null
    override fun initView(v: View?, savedInstanceState: Bundle?) {
        CommUtil.initVerticalRecyclerView(context, getView()!!.findViewById(R.id.rec_content), false)
        otoJobAdapter = OTOJobAdapter(context)
        otoJobAdapter!!.setCommClickListener(object : CommVH.CommClickListener<OTOJobBean>{
            override fun onItemViewClick(clickId: Int, data: OTOJobBean) {
            }

            override fun onItemLoneClick(position: Int, data: OTOJobBean) {
            }

            // Only a plain row tap does anything; inner-view clicks and long presses are ignored.
            override fun onItemClick(position: Int, data: OTOJobBean) {
                presenter!!.gotoJodDetailActivity(activity as Activity,data)
            }
        })
        getView()!!.findViewById<RecyclerView>(R.id.rec_content).adapter = otoJobAdapter
        // With auto load-more off, the next page is fetched only when the user pulls up and
        // onLoadMore fires.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableAutoLoadMore(false)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(this)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(this)
        presenter!!.getJobList(0)
    }

    // Index of the last page delivered; after page 2 arrives, the next pull-up requests page 3.
    private var page = 0
    override fun swapJobData(page: Int, content: List<OTOJobBean>, hasMore: Boolean) {
        this.page = page
        // Page 0 (first load or pull-down) replaces the adapter contents, and any other page is
        // added after the rows already shown.
        if (page==0){
            otoJobAdapter!!.setList(content)
        }else{   otoJobAdapter!!.addList(content)
        }
        if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!=null){
            // When hasMore is false, pull-up is disabled, so onLoadMore stops firing until a later
            // response passes true.
            getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(hasMore)
        }
        updateSmartRefresh(true)
    }

    // page is left unchanged on failure, so the next pull-up asks for the same page again, and the
    // running animation ends as failed.
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {
        super.doNetError(needLogin, errorCode, e)
        updateSmartRefresh(false)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter!!.getJobList(page + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter!!.getJobList(0)
    }

    // Calls finishRefresh when the layout is in a header state and finishLoadMore when it is in a
    // footer state, each with isSuccess; in any other state nothing is finished.
    private fun updateSmartRefresh(isSuccess: Boolean) {
        if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh) == null) return
        if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).state.isHeader) {
            if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh) != null)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(isSuccess)
        }
        if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).state.isFooter) {
            if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh) != null)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(isSuccess)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }
    override fun getContentId(): Int {
        return R.layout.fragment_sample_reels
    }
}
