/*
 * Shows the user's followed teachers as a paged list with pull-to-refresh and load-more, driven by
 * AttentionPresenter. initObserver must run before initView, because initView uses the presenter
 * to request page 1. The presenter answers through swapAttentionList, which replaces or appends
 * rows and records the page, and through swapCancelFan, which drops an unfollowed teacher's row.
 */
package com.online.aiyi.dbteacher.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.adapter.AttentionAdapter
import com.online.aiyi.dbteacher.bean.ConcernBean
import com.online.aiyi.dbteacher.contract.AttentionContract
import com.online.aiyi.dbteacher.presenter.AttentionPresenter
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class AttentionFragment : BaseFragment(), AttentionContract.AttentionView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Filled from the "target_type" argument and passed unchanged to teacher detail navigation.
     */
    private var appVersion: String = ""
    private var page: Int = 1
    private var presenter: AttentionPresenter? = null
    private var adapter: AttentionAdapter? = null

    override fun getContentId(): Int = R.layout.fragment_attention

    override fun initObserver() {
        presenter = AttentionPresenter(this)
        // The !! means a missing arguments bundle crashes here, so the fragment must be created
        // with arguments.
        this.appVersion = arguments!!.getString("target_type")
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        CommUtil.initVerticalRecyclerView(context, view!!.findViewById(R.id.rec_content), false)
        adapter = AttentionAdapter(context!!)
        adapter!!.setEmptyView(R.layout.view_no_data)
        adapter!!.setCommClickListener(object : CommVH.CommClickListener<ConcernBean>{
            override fun onItemClick(position: Int, data: ConcernBean) {
                CommUtil.goTeacherDetail(appVersion, context, data.nickname, data.ucid, data.teachid)
            }

            override fun onItemViewClick(clickId: Int, data: ConcernBean) {
                // Drops rapid repeat taps so that one tap sends one cancel request.
                if (isFastClick()){
                    return
                }
                presenter!!.cancelFanTeacher(data.teachid!!)
            }

            override fun onItemLoneClick(position: Int, data: ConcernBean) {}
        })
        view!!.findViewById<RecyclerView>(R.id.rec_content).adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableAutoLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(this)
        presenter!!.getAttentionList(page)
    }

    override fun swapAttentionList(content: List<ConcernBean>, page: Int, hasMore: Boolean) {
        updateSmartRefresh()
        this.page = page
        // Page 1 comes from either the first load or a pull-to-refresh, so it replaces the list,
        // and any later page is appended. For example, after pages 1 and 2 have loaded, a refresh
        // delivers page 1 and resets the list to it.
        if (page == 1){
            adapter!!.setList(content)
        }else{
            adapter!!.addList(content)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(hasMore)
        updateSmartRefresh()
    }

    override fun swapCancelFan(teacherId: String, success: Boolean) {
        // Removes only the first row whose teachid matches. Breaking right after the removal keeps
        // the loop from indexing past the shortened list.
        for (item in adapter!!.data.indices){
            if (TextUtils.equals(adapter!!.data[item].teachid, teacherId)) {
                adapter!!.data.remove(adapter!!.data[item])
                adapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the next page without changing page, which moves only when swapAttentionList
        // receives the result.
        presenter!!.getAttentionList(page + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter!!.getAttentionList(1)
    }

    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable) {
        super.doNetError(needLogin, errorCode, e)
        // Stops any running refresh or load-more animation, so a failed request does not leave the
        // indicator spinning.
        updateSmartRefresh()
    }
    private fun updateSmartRefresh(){
        // Finishes only the end of the layout that is active, so the same call works after either
        // a refresh or a load-more.
        if (view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).state.isHeader){
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        }
        if (view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).state.isFooter){
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }
}
