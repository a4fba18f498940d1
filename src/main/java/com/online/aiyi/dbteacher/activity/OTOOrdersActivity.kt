/*
 * Shows a paged list of one-to-one orders with pull-to-refresh and load-more. initView uses the
 * presenter with !!, so it relies on initModelObserver having run first. The first load, both
 * swipe gestures and swapOTOOrder form a loop: each request goes through getOTOOrder, and results
 * return to swapOTOOrder, which fills the adapter, stops the spinner and sets whether more pages
 * can load.
 */
package com.online.aiyi.dbteacher.activity

import android.os.Bundle
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.dbteacher.adapter.OTOOrderAdapter
import com.online.aiyi.dbteacher.bean.OTOOrderBean
import com.online.aiyi.dbteacher.contract.OTOOrderContract
import com.online.aiyi.dbteacher.presenter.OTOOrderPresenter
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_oto_order.*

class OTOOrdersActivity : BaseActivity(), OTOOrderContract.OTOOrderView, View.OnClickListener {

    private var presenter: OTOOrderPresenter? = null
    private var adapter: OTOOrderAdapter? = null
    // Index of the last page loaded; starting at 0 makes the first load-more ask for page 1, and
    // after page 2 arrives the next asks for page 3.
    private var page: Int = 0

    override fun initModelObserver() {
        presenter = OTOOrderPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        CommUtil.initVerticalRecyclerView(this, list_rv, false)
        adapter = OTOOrderAdapter(this)

        adapter!!.setEmptyView(R.layout.view_no_data)

        list_rv.adapter = adapter

        left_btn.setOnClickListener(this)

        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the page after the last one loaded.
                presenter!!.getOTOOrder(page + 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts at page 0, which swapOTOOrder treats as a full replace.
                presenter!!.getOTOOrder(0)
            }
        })

        presenter!!.getOTOOrder(page)
    }

    // Page 0 replaces the list and any other page appends. The counter keeps the page just loaded.
    override fun swapOTOOrder(page: Int, content: List<OTOOrderBean>, hasMore: Boolean) {
        this.page = page
        if (page == 0)
            adapter!!.setList(content)
        else
            adapter!!.addList(content)

        stopRefreshAnim()
        // When hasMore is false the footer gesture is disabled, so no further page is requested.
        smart.setEnableLoadMore(hasMore)
    }

    private fun stopRefreshAnim() {
        // Only the gesture that is running is finished.
        if (smart.state!!.isHeader) {
            CommUtil.Log_i("关闭下拉")
            smart.finishRefresh()
        }
        if (smart.state!!.isFooter) {
            CommUtil.Log_i("关闭上拉")
            smart.finishLoadMore()
        }
    }

    override fun onClick(v: View?) {
        if (v == left_btn) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }

    override fun getContentId() = R.layout.activity_oto_order
}
