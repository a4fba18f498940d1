/*
 * Shows the user's submitted work as two switchable, paged lists: OTO jobs and DB-teacher jobs,
 * each inside its own SmartRefreshLayout. A list loads only the first time its radio button is
 * checked. After that, pull-to-refresh resets its page to 0 and load-more increments it, and both
 * ask the presenter for that page. The presenter answers through swapOTOJobData or
 * swapDbTeacherJob, which end the refresh animation, adopt the returned page, replace or append
 * adapter rows and toggle load-more. Every callback dereferences presenter with !!, so
 * initModelObserver must have set it before any listener fires.
 */
package com.online.aiyi.dbteacher.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.online.aiyi.R
import com.online.aiyi.aiyiart.study.adapter.CompletedJobAdapter
import com.online.aiyi.aiyiart.study.adapter.OTOJobAdapter
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.JobBean
import com.online.aiyi.bean.v2.OTOJobBean
import com.online.aiyi.dbteacher.contract.MyProductContract
import com.online.aiyi.dbteacher.presenter.MyProductPresenter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.NotesRadioGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_my_product.*

/**
 * 作品
 */
class MyProductActivity : BaseActivity(), MyProductContract.MyProductView, View.OnClickListener {
    private var mDBAdapter: CompletedJobAdapter? = null
    // Page of the DB list last requested; swapDbTeacherJob overwrites it with the page the
    // presenter reports.
    private var pageDB: Int = 0

    private var pageOto: Int = 0
    private var otoJobAdapter: OTOJobAdapter? = null

    private var presenter: MyProductPresenter? = null
    // One-shot guards for each tab's initial fetch; once cleared, only refresh and load-more
    // request data for that tab.
    private var firstOto = true
    private var firstDB = true
    override fun initView(savedInstanceState: Bundle?) {

        iv_back.setOnClickListener(this)

        radio_group.setOnCheckedChangeListener(object : NotesRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: NotesRadioGroup, checkedId: Int) {

                when (checkedId) {
                    R.id.radio_oto -> {
                        if (firstOto) {
                            presenter!!.getOTOJobList(pageOto)
                            firstOto = false
                        }
                        smart_refresh_oto.visibility = View.VISIBLE
                        smart_refresh_db.visibility = View.GONE
                    }
                    R.id.radio_db_teacher -> {
                        if (firstDB) {
                            presenter!!.getDbTeacherJob(pageDB)
                            firstDB = false
                        }
                        smart_refresh_oto.visibility = View.GONE
                        smart_refresh_db.visibility = View.VISIBLE
                    }

                }
            }

        })

        // Page 0 is what makes the swap callback replace the list instead of appending to it.
        smart_refresh_oto.setOnRefreshListener { it ->
            pageOto = 0
            presenter!!.getOTOJobList(pageOto)
        }
        smart_refresh_oto.setOnLoadMoreListener {
            // The page is advanced before the request; the swap callback later sets pageOto to
            // whatever page the presenter returns.
            pageOto++
            presenter!!.getOTOJobList(pageOto)
        }

        smart_refresh_db.setOnRefreshListener { it ->
            pageDB = 0
            presenter!!.getDbTeacherJob(pageDB)
        }
        smart_refresh_db.setOnLoadMoreListener {
            pageDB++
            presenter!!.getDbTeacherJob(pageDB)
        }
        CommUtil.initVerticalRecyclerView(this, rec_content_db, false)

        mDBAdapter = CompletedJobAdapter(this)
        mDBAdapter!!.setEmptyView(R.layout.view_no_data)
        mDBAdapter!!.setCommClickListener(object : CommVH.CommClickListener<JobBean> {
            override fun onItemViewClick(clickId: Int, data: JobBean) {

            }

            override fun onItemLoneClick(position: Int, data: JobBean) {
            }

            override fun onItemClick(position: Int, data: JobBean) {
                // Jobs whose isEvaluateLevel equals the UnEvaluate constant's name open the
                // requirement screen; any other value, including null, opens the detail screen.
                if (TextUtils.equals(data.isEvaluateLevel, DoubleTeacherModel.JobEvaluate.UnEvaluate.name)) {
                    presenter!!.gotoDBJobRequirementActivity(this@MyProductActivity, data)

                } else {
                    presenter!!.gotoDBJobDetailActivity(this@MyProductActivity, data)
                }

            }
        })
        rec_content_db.adapter = mDBAdapter




        CommUtil.initVerticalRecyclerView(this, rec_content_oto, false)
        otoJobAdapter = OTOJobAdapter(this)
        otoJobAdapter!!.setCommClickListener(object : CommVH.CommClickListener<OTOJobBean> {
            override fun onItemViewClick(clickId: Int, data: OTOJobBean) {
            }

            override fun onItemLoneClick(position: Int, data: OTOJobBean) {
            }

            override fun onItemClick(position: Int, data: OTOJobBean) {

                presenter!!.gotoOTOJodDetailActivity(this@MyProductActivity, data)


            }
        })
        rec_content_oto.adapter = otoJobAdapter


        // Starts on the OTO tab; the first-load fetch and the visibility switch live in the
        // checked-change listener above.
        radio_group.check(R.id.radio_oto)
    }

    override fun initModelObserver() {

        presenter = MyProductPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_my_product
    }

    // For example, page 0 calls setList and replaces all rows, while page 2 calls addList and
    // appends. haveMore false hides the load-more footer.
    override fun swapDbTeacherJob(page: Int, content: List<JobBean>, haveMore: Boolean) {
        updateSmartRefresh(smart_refresh_db)
        pageDB = page
        if (page == 0) {
            mDBAdapter!!.setList(content)
        } else {
            mDBAdapter!!.addList(content)
        }

        smart_refresh_db.setEnableLoadMore(haveMore)

    }

    override fun swapOTOJobData(page: Int, content: List<OTOJobBean>, hasMore: Boolean) {

        updateSmartRefresh(smart_refresh_oto)
        pageOto = page
        if (page == 0) {
            otoJobAdapter!!.setList(content)
        } else {
            otoJobAdapter!!.addList(content)
        }

        smart_refresh_oto.setEnableLoadMore(hasMore)

    }

    override fun onClick(v: View?) {
        if (v == iv_back) {
            finish()
        }
    }

    // Finishes whichever animation is running, the header for refresh or the footer for load-more,
    // so both paths share one completion step.
    private fun updateSmartRefresh(view: SmartRefreshLayout) {
        if (view.state.isHeader) {
            view.finishRefresh()
        }
        if (view.state.isFooter) {
            view.finishLoadMore()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results of screens opened from this activity to the presenter.
        presenter!!.onActivityResult(requestCode,resultCode,data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter after the base teardown; presenter must be non-null here.
        presenter!!.onDetach()
    }
}
