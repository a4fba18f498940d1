/*
 * Runs the one-to-one lesson timetable screen: a banner carousel, lesson totals and remaining
 * counts for experience and formal lessons, and the next scheduled course with a state-dependent
 * action label. initObserver creates the presenter with this fragment as its view. initView wires
 * the click and refresh listeners, then requests the home page. The contract's view methods fill
 * the screen, and the last non-null schedule is kept for the join button. Pull-to-refresh repeats
 * the same request, and dismissLoading ends the refresh animation.
 */
package com.online.aiyi.dbteacher.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.online.aiyi.R
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.bean.v1.Banner
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.contract.OTOTimeTableContract
import com.online.aiyi.dbteacher.presenter.OTOTimeTablePresenter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.GlideUtil
import com.online.aiyi.widgets.OTONetCheckDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.fragment_oto_timetable.*

/**
 * OTO 课表
 */
class OTOTimeTableFragment: BaseFragment(), OTOTimeTableContract.OTOTimeTableView, View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    // getData uses a safe call, so if the presenter is not yet built here the request is skipped
    // without error.
    override fun initObserver() {
        presenter = OTOTimeTablePresenter(this)
    }


    override fun initView(v: View?, savedInstanceState: Bundle?) {
        rl_experience_lesson.setOnClickListener(this)
        rl_formal_lesson.setOnClickListener(this)
        tv_join_course.setOnClickListener(this)
        tv_add_class.setOnClickListener(this)
        net_fa.setOnClickListener(this)
        // Load-more is switched off, so only pull-down refresh reaches the listeners and
        // onLoadMore can stay empty.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener(this)
        smart_refresh.setOnLoadMoreListener(this)
        getData()
    }



    fun getData(){
        presenter?.getOtoHomePage()
    }


    private var presenter: OTOTimeTablePresenter? = null
    private var otoCourseScheduleModel: OTOCourseScheduleBean? = null
    // Each page gets a holder whose createView inflates and stores the view that onBind later
    // fills. The click listener maps the clicked position back into the same data list, so a null
    // list sets no pages and clicks do nothing.
    override fun setBanner(data: List<Banner>?) {
        (banner as MZBannerView<Banner>).setPages(
            data,
            MZHolderCreator<MZViewHolder<Banner>> {
                object : MZViewHolder<Banner> {
                    var view:View? = null
                    override fun onBind(context: Context, position: Int, data: Banner) {
                        val img = data.img
                        // This relies on createView having run for this holder first, because view
                        // is only assigned there.
                        GlideUtil.RoundCornerImg(context, img, view!!.findViewById(R.id.iv))
                        view!!.isEnabled = true
                    }
                    override fun createView(context: Context): View {
                        view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null)
                        return view!!
                    }
                }
            })
        banner.setBannerPageClickListener {
            view, position ->
            data?.let {
                presenter!!.gotoBanner(it[position])
            }
        }
    }


    // The count is inserted as given, so "3" shows as "体验课 3 节".
    override fun setTotalExperienceLesson(total: String) {
        tv_total_experience_lesson.text = "体验课 $total 节"
    }

    override fun setSurplusExperienceLesson(surplus: String) {
        tv_surplus_experience_lesson.text = surplus
    }

    override fun setTotalFormalLesson(total: String) {
        tv_total_formal_lesson.text = "正式课 $total 节"
    }

    override fun setSurplusFormalLesson(surplus: String) {
        tv_surplus_formal_lesson.text = surplus
    }

    // A null schedule shows the empty-class view and leaves the stored model as it was. A non-null
    // one replaces the stored model that the join button uses.
    override fun setCourseSchedule(otoCourseScheduleModel: OTOCourseScheduleBean?) {
        if (otoCourseScheduleModel == null){
            view_class.visibility = View.GONE
            view_no_class.visibility = View.VISIBLE
        }else{
            this.otoCourseScheduleModel = otoCourseScheduleModel
            view_class.visibility = View.VISIBLE
            view_no_class.visibility = View.GONE
            // startTime is shown as month, day, hour and minute, following the given pattern.
            tv_time.text = CommUtil.dateStringWithFormat(otoCourseScheduleModel.startTime,"MM月dd日 HH:mm")
            tv_course_type.text = otoCourseScheduleModel.courseType
            tv_course_status.visibility = View.GONE
            tv_content.text = otoCourseScheduleModel.courseName
            tv_teacher.text = otoCourseScheduleModel.teacherName
            // otoState is matched against enum constant names. If it matches none, including when
            // it is null, the button keeps whatever text it had before.
            if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.Starting.name)){
                tv_join_course.text = "去上课"
            }else if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.NoStart.name)) {
                tv_join_course.text = "未开始"
            }else if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.SubmitJob.name)) {
                tv_join_course.text = "已交作业"
            }else if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name)) {
                tv_join_course.text = "提交作业"
            }else if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.Cancel.name)) {
                tv_join_course.text = "缺课"
            }else if (TextUtils.equals(otoCourseScheduleModel.otoState, OTOCourseScheduleBean.CourseStatus.Invalid.name)) {
                tv_join_course.text = "已取消"
            }
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with each synthetic view reference. Any branch that needs
        // the activity does nothing while the fragment is detached.
        when(v){
            rl_experience_lesson->{
                activity?.let {
                    presenter!!.gotoExperienceLesson(it)
                }
            }
            rl_formal_lesson->{
                activity?.let {
                    presenter!!.gotoFormalLesson(it)
                }
            }
            tv_join_course->{
                // Joining only goes ahead once a schedule has been stored by setCourseSchedule.
                if (otoCourseScheduleModel != null) {
                    activity?.let {
                        presenter!!.gotoOTOClassRoom(it, otoCourseScheduleModel!!)
                    }
                }
            }
            tv_add_class->{
                activity?.let {
                    presenter!!.gotoAddClass(it)
                }
            }
            net_fa->{
                checkOTONet()
            }
        }
    }

    // The dialog is created once and reused, and isAdd mirrors whether it is showing.
    var checkDialog: OTONetCheckDialog? = null
    var isAdd = false

    private fun checkOTONet(){
        if(checkDialog == null){
            checkDialog = OTONetCheckDialog()
            checkDialog?.setShownCallBack(object : OTONetCheckDialog.ShownCallBack {
                override fun shownChange(isShown: Boolean) {
                    isAdd = isShown
                }
            })
        }
        // isAdd is set before show so that a second quick click cannot add the dialog again before
        // the callback reports. Afterwards the callback keeps the flag in step with the dialog.
        if(!isAdd){
            isAdd = true
            checkDialog?.show(childFragmentManager,"")
        }
    }

    override fun getContentId(): Int {
       return  R.layout.fragment_oto_timetable
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter!!.getOtoHomePage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    // Every dismissal ends any running refresh or load-more animation as a success.
    override fun dismissLoading() {
        super.dismissLoading()
        updateSmartRefresh(true)
    }
    private fun updateSmartRefresh(isSucess:Boolean){
        // Only the active direction is finished: finishRefresh for a header state, finishLoadMore
        // for a footer state.
        if(smart_refresh.getState().isHeader){
            smart_refresh.finishRefresh(isSucess)
        }
        if(smart_refresh.getState().isFooter){
            smart_refresh.finishLoadMore(isSucess)
        }
    }
    // The banner's login flag, action, url and share values are passed straight to doWithAction.
    override fun doWithBanner(banner: Banner) {
        doWithAction(banner.islogin, banner.action, banner.url, banner.share)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // presenter!! throws here if initObserver never ran for this fragment.
        presenter!!.onDetach()
    }
}
