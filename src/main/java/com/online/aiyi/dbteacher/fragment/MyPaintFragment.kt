/*
 * Shows a student's works in three tabs (all, finished, unfinished), each with its own adapter,
 * two-column staggered grid, refresh layout, page counter, status value and first-load flag.
 * initObserver builds the presenter and the three adapters, and initView attaches those adapters,
 * so they must exist by then. Pulls and tab switches ask the presenter for a page. Results return
 * through swapStuWorks, which uses the returned status to pick the tab to update. doNetError
 * closes any pending refresh or load-more on all three layouts.
 */
package com.online.aiyi.dbteacher.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.dbteacher.adapter.MyPaintAdapter
import com.online.aiyi.dbteacher.bean.MyPaintBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.dbteacher.presenter.MyPaintChildPresenter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.NotesRadioGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_my_paint.*

class MyPaintFragment : BaseFragment(), MyPaintContract.MyPaintChildView {
    /*-------------------------------------view & property & adapter & presenter-------------------------------------*/
    var presenter: MyPaintChildPresenter? = null
    // Read from the arguments in initObserver; swapStuWorks drops any result whose phtype differs
    // from it.
    var targetType: Int? = 0
    private var adapterAll: MyPaintAdapter? = null
    private var adapterFinish: MyPaintAdapter? = null
    private var adapterUnfinished: MyPaintAdapter? = null
    // 页码
    private var pageAll = 1
    private var pageFinish = 1
    private var pageUnfinished = 1
    // 作业状态
    private var statusAll = ""
    // The three status values must stay distinct, because swapStuWorks picks a tab by comparing
    // the returned status against finish, then unfinished, then all.
    private var statusFinish = "2"
    private var statusUnfinished = "1"
    // 首次请求
    private var firstAll = true
    // A tab makes its first request only the first time it is selected; after that, selecting it
    // only changes which list is visible.
    private var firstFinish = true
    private var firstUnfinished = true

    override fun getContentId(): Int {
        return R.layout.fragment_my_paint
    }

    override fun initObserver() {
        // arguments!! throws if the fragment was created without a bundle; a bundle without the
        // key gives 0.
        targetType = arguments!!.getInt("target_type", 0)
        CommUtil.Log_e("$targetType ++++")
        // 初始化 presenter
        presenter = MyPaintChildPresenter(this)

        // context!! requires the fragment to be attached. The three adapters share one
        // clickListener, which was already set when the fragment was constructed.
        adapterAll = MyPaintAdapter(context!!)
        adapterAll!!.setCommClickListener(clickListener)
        adapterFinish = MyPaintAdapter(context!!)
        adapterFinish!!.setCommClickListener(clickListener)
        adapterUnfinished = MyPaintAdapter(context!!)
        adapterUnfinished!!.setCommClickListener(clickListener)
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // 瀑布流布局
        val recManagerAll = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Each item gets 1 px on every side, so two neighbouring items end up 2 px apart.
        rec_content_all.addItemDecoration(SpaceItemDecoration(1))
        rec_content_all.layoutManager = recManagerAll
        rec_content_all.itemAnimator = DefaultItemAnimator()
        rec_content_all.adapter = adapterAll
        // 瀑布流布局
        val recManagerFinish = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rec_content_finish.addItemDecoration(SpaceItemDecoration(1))
        rec_content_finish.layoutManager = recManagerFinish
        rec_content_finish.itemAnimator = DefaultItemAnimator()
        rec_content_finish.adapter = adapterFinish
        // 瀑布流布局
        val recManagerUnfinished = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rec_content_unfinished.addItemDecoration(SpaceItemDecoration(1))
        rec_content_unfinished.layoutManager = recManagerUnfinished
        rec_content_unfinished.itemAnimator = DefaultItemAnimator()
        rec_content_unfinished.adapter = adapterUnfinished

        // With auto load-more off, the next page loads only when the user pulls the footer.
        smart_refresh_all.setEnableAutoLoadMore(false)
        smart_refresh_all.setOnRefreshListener {
            // Refresh always asks for page 1, and load-more asks for the stored page + 1. The
            // counter moves only when swapStuWorks gets the result: with pageAll at 3, a pull asks
            // for 4 and pageAll becomes 4 on success. A failed request leaves it at 3, so the next
            // pull asks for 4 again.
            presenter!!.getStuWorks(targetType!!, statusAll, 1)
        }
        smart_refresh_all.setOnLoadMoreListener {
            presenter!!.getStuWorks(targetType!!, statusAll, pageAll + 1)
        }

        smart_refresh_finish.setEnableAutoLoadMore(false)
        smart_refresh_finish.setOnRefreshListener {
            presenter!!.getStuWorks(targetType!!, statusFinish, 1)
        }
        smart_refresh_finish.setOnLoadMoreListener {
            presenter!!.getStuWorks(targetType!!, statusFinish, pageFinish + 1)
        }

        smart_refresh_unfinished.setEnableAutoLoadMore(false)
        smart_refresh_unfinished.setOnRefreshListener {
            presenter!!.getStuWorks(targetType!!, statusUnfinished, 1)
        }
        smart_refresh_unfinished.setOnLoadMoreListener {
            presenter!!.getStuWorks(targetType!!, statusUnfinished, pageUnfinished + 1)
        }

        // Each branch loads its tab once and then shows only that tab's refresh layout, hiding the
        // other two.
        radio_group.setOnCheckedChangeListener(object : NotesRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: NotesRadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.radio_all ->//全部
                    {
                        if (firstAll) {
                            // Uses the stored page counter, which starts at 1.
                            presenter!!.getStuWorks(targetType!!, statusAll, pageAll)
                            firstAll = false
                        }
                        smart_refresh_all.visibility = View.VISIBLE
                        smart_refresh_finish.visibility = View.GONE
                        smart_refresh_unfinished.visibility = View.GONE
                    }
                    R.id.radio_finish ->//已完成
                    {
                        if (firstFinish) {
                            presenter!!.getStuWorks(targetType!!, statusFinish, pageFinish)
                            firstFinish = false
                        }
                        smart_refresh_all.visibility = View.GONE
                        smart_refresh_finish.visibility = View.VISIBLE
                        smart_refresh_unfinished.visibility = View.GONE
                    }
                    R.id.radio_unfinished ->//未完成
                    {
                        if (firstUnfinished) {
                            presenter!!.getStuWorks(targetType!!, statusUnfinished, pageUnfinished)
                            firstUnfinished = false
                        }
                        smart_refresh_all.visibility = View.GONE
                        smart_refresh_finish.visibility = View.GONE
                        smart_refresh_unfinished.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Checking radio_all here makes the all tab the starting tab; the listener above handles
        // its first load.
        radio_group.check(R.id.radio_all)
    }

    /*-------------------------------------CALLBACK METHOD-------------------------------------*/
    override fun swapStuWorks(phtype: Int, status: String, page: Int, data: MutableList<MyPaintBean.DataBean>?, hasMore: Boolean) {
        // Logs the number of rows received, or 0 when data is null.
        CommUtil.Log_e(if (data == null) " 0 " else " ${data.size} " + "+++++++")
        // Results for another target type are ignored, so they never reach these lists.
        if (targetType == phtype) {
            when (status) {
                statusFinish -> {
                    // A page-1 result replaces the list instead of adding to it, so a refresh does
                    // not duplicate items.
                    if (page == 1) {
                        if (adapterFinish!!.data != null) {
                            adapterFinish!!.data!!.clear()
                        }
                    }
                    adapterFinish!!.addList(data)
                    // The empty notice appears only when page 1 comes back with no rows; any later
                    // page hides it.
                    no_data_finish.visibility = if (page == 1)
                        if (data!!.isEmpty()) View.VISIBLE else View.GONE
                    else
                        View.GONE
                    // Stores the page just received, which the next load-more increments.
                    pageFinish = page
                    // When hasMore is false the footer is disabled, so no request goes past the
                    // last page.
                    smart_refresh_finish.setEnableLoadMore(hasMore)
                    // Stops the header or footer animation that started this request.
                    updateSmartRefresh(smart_refresh_finish)
                }

                // Same steps as the finished tab, applied to the unfinished adapter, notice,
                // counter and layout.
                statusUnfinished -> {
                    if (page == 1) {
                        if (adapterUnfinished!!.data != null) {
                            adapterUnfinished!!.data!!.clear()
                        }
                    }
                    adapterUnfinished!!.addList(data)
                    no_data_unfinished.visibility = if (page == 1)
                        if (data!!.isEmpty()) View.VISIBLE else View.GONE
                    else
                        View.GONE
                    pageUnfinished = page
                    smart_refresh_unfinished.setEnableLoadMore(hasMore)
                    updateSmartRefresh(smart_refresh_unfinished)
                }

                // Same steps again for the all tab.
                statusAll -> {
                    if (page == 1) {
                        if (adapterAll!!.data != null) {
                            adapterAll!!.data!!.clear()
                        }
                    }
                    adapterAll!!.addList(data)
                    no_data_all.visibility = if (page == 1)
                        if (data!!.isEmpty()) View.VISIBLE else View.GONE
                    else
                        View.GONE
                    pageAll = page
                    smart_refresh_all.setEnableLoadMore(hasMore)
                    updateSmartRefresh(smart_refresh_all)
                }
            }
        }
    }

    // item 边距
    inner class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Applies the same spacing to all four sides of every item.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.top = space
            outRect.bottom = space
        }
    }
    /*-------------------------------------listener-------------------------------------*/
    var clickListener: CommVH.CommClickListener<MyPaintBean.DataBean> = object : CommVH.CommClickListener<MyPaintBean.DataBean> {
        override fun onItemClick(position: Int, data: MyPaintBean.DataBean?) {
            // A tap on an item goes to the presenter with the host activity to open its detail
            // screen; activity!! and data!! throw if either is null.
            presenter!!.gotoJobDetailActivity(activity!!, data!!)
        }

        // Clicks on item sub-views and long presses do nothing.
        override fun onItemViewClick(clickId: Int, data: MyPaintBean.DataBean?) {}
        override fun onItemLoneClick(position: Int, data: MyPaintBean.DataBean?) {}
    }

    /*-------------------------------------LOGIC METHOD-------------------------------------*/
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable?) {
        // The error carries no status, so the tab that failed is unknown and all three layouts are
        // closed.
        super.doNetError(needLogin, errorCode, e)
        updateSmartRefresh(smart_refresh_finish)
        updateSmartRefresh(smart_refresh_unfinished)
        updateSmartRefresh(smart_refresh_all)
    }

    private fun updateSmartRefresh(view: SmartRefreshLayout) {
        // Closes only the action in progress: a header state means a refresh is running and a
        // footer state means a load-more. A layout that is idle is left untouched.
        if (view.state.isHeader) {
            view.finishRefresh()
        }
        if (view.state.isFooter) {
            view.finishLoadMore()
        }
    }

    /*-------------------------------------lifecycle methods-------------------------------------*/
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter once the view is gone, because swapStuWorks and doNetError touch
        // this view's widgets.
        presenter!!.onDetach()
    }
}
