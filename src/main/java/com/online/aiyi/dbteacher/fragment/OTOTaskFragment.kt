/*
 * Shows a paged list of OTOCourseScheduleBean entries filtered by courseStatus, which initObserver
 * sets to the UnSubmitJob name, and registers view_no_oto_job as the adapter's empty view.
 * initView wires the RecyclerView and SmartRefreshLayout and requests the first page;
 * swapCourseList then replaces or appends rows and switches pull-up loading by hasMore. Clicking a
 * view inside a row whose otoState is UnSubmitJob hands that row to presenter.uploadOTOJob.
 * Activity results go to the presenter, and uploadOTOJobSuccess reloads page 0. Both a result and
 * a network error close the running refresh or load-more animation.
 */
package com.online.aiyi.dbteacher.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.OTOCourseAdapter
import com.online.aiyi.aiyiart.study.contract.OtoCourseListContract
import com.online.aiyi.aiyiart.study.presenter.OtoCourseListPresenter
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OTOTaskFragment : BaseFragment(), OtoCourseListContract.OtoCourseListView
, OnLoadMoreListener, OnRefreshListener {
    private var presenter: OtoCourseListPresenter? = null
    // Status name sent with every list request; it is set only in initObserver, so every page is
    // fetched with the UnSubmitJob filter.
    private var courseStatus:String? = null
    override fun initObserver() {
        presenter = OtoCourseListPresenter(this)
        courseStatus = OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name
    }

    private var otoCourseAdapter: OTOCourseAdapter? = null
    override fun initView(v: View?, savedInstanceState: Bundle?) {
        CommUtil.initVerticalRecyclerView(context, getView()!!.findViewById(R.id.rec_content), false)
        otoCourseAdapter = OTOCourseAdapter(context)
        otoCourseAdapter!!.setEmptyView(R.layout.view_no_oto_job)
        otoCourseAdapter!!.setCommClickListener(object : CommVH.CommClickListener<OTOCourseScheduleBean> {
            override fun onItemClick(position: Int, data: OTOCourseScheduleBean) {

            }
            // clickId is not checked, so any clickable child view starts the upload, but only for
            // rows whose otoState string equals UnSubmitJob; plain taps and long presses do
            // nothing.
            override fun onItemViewClick(clickId: Int, data: OTOCourseScheduleBean) {
                    if (TextUtils.equals(data.otoState,OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name)){
                        presenter!!.uploadOTOJob(activity as Activity,data)
                    }
            }

            override fun onItemLoneClick(position: Int, data: OTOCourseScheduleBean) {

            }

        })
        getView()!!.findViewById<RecyclerView>(R.id.rec_content).adapter = otoCourseAdapter
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableAutoLoadMore(false)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(this)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(this)
        // page still holds its initial 0 here, so the first request asks for page 0, which
        // swapCourseList treats as a full replacement.
        presenter!!.getCourseListWithStatus(courseStatus,page)
    }

    // Index of the last page received; onLoadMore asks for page + 1, so after page 1 it requests
    // page 2.
    private var page = 0
    override fun swapCourseList(page: Int, content: List<OTOCourseScheduleBean>, hasMore: Boolean) {
        this.page = page
        // Page 0 replaces all rows, and any other page is added after the rows already shown.
        if (page == 0) {
            otoCourseAdapter!!.setList(content)
        } else {
            otoCourseAdapter!!.addList(content)
        }
        if (getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh) != null) {
            // A false hasMore disables pull-up, so onLoadMore stops firing until a later response
            // passes true.
            getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(hasMore)
        }
        updateSmartRefresh(true)
    }

    // Requests page 0 with the same status filter; when that response arrives, swapCourseList
    // replaces the whole list and resets page to 0.
    override fun uploadOTOJobSuccess() {
        presenter!!.getCourseListWithStatus(courseStatus,0)
    }
    // page is not changed on failure, so the next pull-up retries the same page, and the open
    // animation ends as failed.
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {
        super.doNetError(needLogin, errorCode, e)
        updateSmartRefresh(false)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter!!.getCourseListWithStatus(courseStatus,page + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter!!.getCourseListWithStatus(courseStatus,0)
    }
    // Finishes the refresh if the layout is in a header state and the load-more if it is in a
    // footer state, each with isSuccess; in any other state it does nothing.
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
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The null check skips forwarding when initObserver has not created a presenter, so no !!
        // crash happens here.
        if (presenter != null)
            presenter!!.onActivityResult(requestCode,resultCode,data)
    }
    override fun onDestroy() {
        super.onDestroy()
        if (presenter!=null)
            presenter!!.onDetach()
    }

    override fun getContentId(): Int {
        return R.layout.fragment_oto_task
    }
}
