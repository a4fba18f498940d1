/*
 * Shows two paged painting lists, one visible at a time, with a radio group switching which
 * refresh layout is shown. The presenter fetches each list by page number. It answers through
 * swapNotPaintingList or swapHadPaintingList with the items, the page and whether more exist, and
 * these update the adapter, the page counter and the load-more switch. Errors end any running
 * refresh or load-more on both layouts. Every presenter use is presenter!!, so initModelObserver
 * must have run before initView or any callback.
 */
package com.online.aiyi.dbteacher.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.RadioGroup
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.adapter.TeacherPaintingAdapter
import com.online.aiyi.dbteacher.contract.TeacherPaintingContract
import com.online.aiyi.dbteacher.presenter.TeacherPaintingPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 老师点评学生作品：未点评 / 已点评 两个分页列表。
 * An unreviewed painting opens the review screen (its result reloads both lists); a reviewed one
 * opens its review.
 */
class TeacherPaintingActivity : BaseActivity(), TeacherPaintingContract.TeacherPaintingView, View.OnClickListener {

    private var presenter: TeacherPaintingPresenter? = null
    private var notAdapter: TeacherPaintingAdapter? = null
    private var hadAdapter: TeacherPaintingAdapter? = null
    // Last 0-based page shown per list; it only moves when a page arrives.
    private var notPage = 0
    private var hadPage = 0

    override fun getContentId(): Int = R.layout.activity_teacher_painting

    override fun initModelObserver() {
        presenter = TeacherPaintingPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener(this)

        notAdapter = TeacherPaintingAdapter(this)
        // The tapped entity may be null and is handed to the presenter unchecked.
        notAdapter!!.setCommClickListener(object : CommVH.CommClickListener<TeacherPaintingBean> {
            override fun onItemClick(pos: Int, entity: TeacherPaintingBean?) {
                presenter!!.gotoPaintingJobActivity(entity)
            }

            override fun onItemLoneClick(pos: Int, entity: TeacherPaintingBean?) {}
            override fun onItemViewClick(viewId: Int, entity: TeacherPaintingBean?) {}
        })
        hadAdapter = TeacherPaintingAdapter(this)
        hadAdapter!!.setCommClickListener(object : CommVH.CommClickListener<TeacherPaintingBean> {
            override fun onItemClick(pos: Int, entity: TeacherPaintingBean?) {
                presenter!!.gotoPaintingDetailActivity(entity)
            }

            override fun onItemLoneClick(pos: Int, entity: TeacherPaintingBean?) {}
            override fun onItemViewClick(viewId: Int, entity: TeacherPaintingBean?) {}
        })
        initList(R.id.rcv_not, notAdapter!!)
        initList(R.id.rcv_had, hadAdapter!!)

        val smartNot = findViewById<SmartRefreshLayout>(R.id.smart_refresh_not)
        // Load-more fires only on a pull, not automatically at the list end. It asks for notPage +
        // 1, so after page 2 has arrived a pull requests page 3.
        smartNot.setEnableAutoLoadMore(false)
        // Refresh always restarts at page 0, which the swap callback treats as a replace.
        smartNot.setOnRefreshListener { presenter!!.getNotPaintingJob(0) }
        smartNot.setOnLoadMoreListener { presenter!!.getNotPaintingJob(notPage + 1) }
        val smartHad = findViewById<SmartRefreshLayout>(R.id.smart_refresh_had)
        smartHad.setEnableAutoLoadMore(false)
        smartHad.setOnRefreshListener { presenter!!.getHadPaintingJob(0) }
        smartHad.setOnLoadMoreListener { presenter!!.getHadPaintingJob(hadPage + 1) }

        // The listener is attached before check below, so that check, when it changes the
        // selection, already sets which layout is visible.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            smartNot.visibility = if (checkedId == R.id.radio_not) View.VISIBLE else View.GONE
            smartHad.visibility = if (checkedId == R.id.radio_had) View.VISIBLE else View.GONE
        }
        findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_not)

        // Both first pages are requested behind one loading view, and whichever reply or error
        // arrives first dismisses it.
        showLoading(false, "")
        presenter!!.getNotPaintingJob(0)
        presenter!!.getHadPaintingJob(0)
    }

    private fun initList(id: Int, adapter: TeacherPaintingAdapter) {
        val rv = findViewById<RecyclerView>(id)
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.adapter = adapter
    }

    override fun swapNotPaintingList(data: List<TeacherPaintingBean>, page: Int, haveMore: Boolean) {
        dismissLoading()
        // Page 0 replaces the list, later pages are appended.
        if (page == 0) notAdapter!!.setList(ArrayList(data)) else notAdapter!!.addList(data)
        notPage = page
        val smart = findViewById<SmartRefreshLayout>(R.id.smart_refresh_not)
        // With haveMore false, load-more stays off until a later reply with haveMore true, such as
        // a page-0 refresh, turns it back on.
        smart.setEnableLoadMore(haveMore)
        finishSmart(smart)
    }

    override fun swapHadPaintingList(data: List<TeacherPaintingBean>, page: Int, haveMore: Boolean) {
        dismissLoading()
        // On page 0 the adapter receives a fresh ArrayList copy rather than the list the presenter
        // passed.
        if (page == 0) hadAdapter!!.setList(ArrayList(data)) else hadAdapter!!.addList(data)
        hadPage = page
        val smart = findViewById<SmartRefreshLayout>(R.id.smart_refresh_had)
        smart.setEnableLoadMore(haveMore)
        finishSmart(smart)
    }

    /**
     * Ends only the action actually running: a header state means a refresh, a footer state a
     * load-more. When the layout is idle, it does nothing.
     */
    private fun finishSmart(smart: SmartRefreshLayout) {
        if (smart.state.isHeader) smart.finishRefresh()
        if (smart.state.isFooter) smart.finishLoadMore()
    }

    override fun getContext(): Activity = this

    /**
     * A failure of either request may have left either layout spinning, so both are finished after
     * the base class has handled the error.
     */
    override fun doNetError(isOverClose: Boolean, code: Int, e: Throwable?) {
        dismissLoading()
        super.doNetError(isOverClose, code, e)
        finishSmart(findViewById(R.id.smart_refresh_not))
        finishSmart(findViewById(R.id.smart_refresh_had))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded unfiltered, and matching on requestCode is left to the presenter.
        presenter!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }
}
