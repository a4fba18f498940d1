/*
 * Double-teacher study tab: depending on what the presenter reports, it shows one of three panels.
 * These are a not-studying panel with an embedded web page, a service-error panel, and a study
 * panel. The study panel holds the student's name, number and class plus a paged list of completed
 * jobs. The presenter is driven by lifecycle events (resume, hidden changes, user change) and
 * pushes results back through the view callbacks. Paging state is held in mCompletePage and
 * mCompleteMode. A SmartRefreshLayout handles pull-to-refresh (page 0) and load-more (the next
 * page), and stopRefreshAnim closes whichever animation is running once data or an error arrives.
 */
package com.online.aiyi.aiyiart.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.adapter.CompletedJobAdapter;
import com.online.aiyi.aiyiart.study.contract.DoubleTeacherContract;
import com.online.aiyi.aiyiart.study.model.DoubleTeacherModel;
import com.online.aiyi.aiyiart.study.presenter.DoubleTeacherPresenter;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.WebFragment;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DoubleTeacherFragment extends BaseFragment implements DoubleTeacherContract.DoubleTeacherView {

    @BindView(R.id.tv_re_name)
    TextView tvReName;
    @BindView(R.id.tv_re_number)
    TextView tvReNumber;
    @BindView(R.id.tv_re_class)
    TextView tvReClass;
    @BindView(R.id.ll_not_study)
    LinearLayout mNoStudyView;
    @BindView(R.id.ll_service_error)
    LinearLayout mServiceErrorView;
    @BindView(R.id.coordinator_have_study)
    CoordinatorLayout mStudyView;
    @BindView(R.id.recycler_job)
    RecyclerView mJobContentView;
    @BindView(R.id.scroller)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    /**
     * mCompleteMode is true while the server reports another page, and it alone enables load-more.
     * mCompletePage is the zero-based index of the last page received.
     */
    private CompletedJobAdapter mCompletedAdapter;
    private boolean mCompleteMode;
    private int mCompletePage = 0;
    /**
     * Fragments are bound manually, so this handle is kept to release the view fields in
     * onDestroyView.
     */
    private Unbinder unbinder;
    private DoubleTeacherContract.DoubleTeacherPresenter mPresenter;
    /**
     * Created the first time the not-studying panel is shown, then reused on later calls.
     */
    private WebFragment webFragment;

    public DoubleTeacherFragment() {
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_double_teacher;
    }

    @Override
    protected void initObserver() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        UmengAgent("double_teacher_tab_click");

        // Binding must come before any use of the annotated view fields below.
        unbinder = ButterKnife.bind(this, view);

        mJobContentView = CommUtil.initVerticalRecyclerView(getContext(), mJobContentView, true);
        mJobContentView.setAdapter(mCompletedAdapter);
        setRefreshViewMode(mCompleteMode);
        // Closes any header or footer animation left running; with success true this is the normal
        // finish path.
        stopRefreshAnim(true);

        mCompletedAdapter = new CompletedJobAdapter(getContext());
        mCompletedAdapter.setEmptyView(R.layout.view_no_data);

        mCompletedAdapter.setCommClickListener(new CommVH.CommClickListener<JobBean>() {
            @Override
            public void onItemClick(int position, JobBean jobBean) {
                // TextUtils.equals treats null safely: a job whose level is null or any other
                // value goes to the detail screen, and only the exact UnEvaluate name opens the
                // requirement screen.
                if (TextUtils.equals(jobBean.getIsEvaluateLevel(), DoubleTeacherModel.JobEvaluate.UnEvaluate.name()))
                    mPresenter.gotoJobRequirementActivity(getActivity(), jobBean);
                else
                    mPresenter.gotoJobDetailActivity(getActivity(), jobBean);
            }

            @Override
            public void onItemLoneClick(int position, JobBean jobBean) {

            }

            @Override
            public void onItemViewClick(int position, JobBean jobBean) {

            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 0, which swapCompleteJob treats as a full
                // replacement.
                mPresenter.getCompleteJob(0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 2 has arrived, load-more requests page 3, and the
                // results are appended.
                mPresenter.getCompleteJob(mCompletePage + 1);
            }
        });

        mJobContentView.setAdapter(mCompletedAdapter);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0),
                // so a downward drag first expands the header instead of triggering a reload.
                smartRefreshLayout.setEnableRefresh(i == 0);
            }
        });

        // The presenter is created last; the listeners above read mPresenter only when they fire,
        // after this assignment.
        mPresenter = new DoubleTeacherPresenter(this);
    }

    private void setRefreshViewMode(boolean completeMode) {
        smartRefreshLayout.setEnableLoadMore(completeMode);
    }

    @Override
    public void updateUIWhenUserChange() {
        // Resetting the page index means the next load-more after a user switch continues from the
        // fresh first page.
        mCompletePage = 0;
        mPresenter.getPageData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The embedded web page is told about visibility changes too, since it is a child of this
        // fragment.
        if (webFragment != null)
            webFragment.onHiddenChanged(hidden);
        // mPresenter is null if this fires before initView, hence the check.
        if (!hidden && mPresenter != null)
            mPresenter.getPageData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null)
            mPresenter.watchUserInfo();
        // Reloads only while the not-studying panel is visible, so a student who just bound
        // elsewhere sees the study panel on return.
        if (mNoStudyView != null && mNoStudyView.getVisibility() == View.VISIBLE)
            mPresenter.getPageData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view and presenter exist, so the presenter is guarded.
        if (mPresenter != null)
            mPresenter.watchUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, and detaching the presenter stops callbacks into those
        // cleared fields.
        unbinder.unbind();
        mPresenter.onDetach();
    }

    @Override
    public void showBindView(boolean needBindView) {
        mServiceErrorView.setVisibility(View.GONE);
        mNoStudyView.setVisibility(needBindView ? View.GONE : View.VISIBLE);
        mStudyView.setVisibility(needBindView ? View.VISIBLE : View.GONE);
        if (!needBindView) {
            if (webFragment == null) {
                webFragment = new WebFragment();
                Bundle bundle = new Bundle();
                // The URL is the formatted string resource with "0" appended; these arguments are
                // read by WebFragment.
                bundle.putString("URL", getResources().getString(R.string.URL_BINDING_DOUBLE_TEACHER, "http://web.example") + 0);
                bundle.putBoolean("SHOW_TOP", false);
                bundle.putString("BACKGROUND", "#232020");
                webFragment.setArguments(bundle);
            }
            // Replacing on each call swaps in the same instance. commitAllowingStateLoss lets this
            // run even after the activity has saved its state, where a normal commit would throw.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, webFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void swapCompleteJob(int pageNumber, List<JobBean> jobList, boolean hasNextPage) {
        mCompletePage = pageNumber;

        // Page 0 replaces the list and any later page appends to it, so the presenter must number
        // refreshes as 0.
        if (mCompletePage == 0)
            mCompletedAdapter.setList(jobList);
        else
            mCompletedAdapter.addList(jobList);

        // When hasNextPage is false, load-more is switched off, so the footer cannot request past
        // the last page.
        mCompleteMode = hasNextPage;
        setRefreshViewMode(mCompleteMode);
        stopRefreshAnim(true);
    }

    /**
     * Shows only the error panel; tapping it (ll_service_error) calls getPageData again.
     */
    @Override
    public void serviceError() {
        mServiceErrorView.setVisibility(View.VISIBLE);
        mStudyView.setVisibility(View.GONE);
        mNoStudyView.setVisibility(View.GONE);
    }

    @Override
    public void setStudentName(String studentName) {
        tvReName.setText(studentName);
    }

    @Override
    public void setStudentNumber(String studentNumber) {
        tvReNumber.setText(studentNumber);
    }

    @Override
    public void setStudentClass(String studentClass) {
        tvReClass.setText(studentClass);
    }


    @Override
    public void doNetError(boolean isShowLoading, int requestTag, Throwable e) {
        super.doNetError(isShowLoading, requestTag, e);
        // Passing false makes the refresh or load-more animation finish as failed rather than
        // leaving it spinning.
        stopRefreshAnim(false);
    }

    private void stopRefreshAnim(boolean success) {
        // Header and footer states are checked separately because either gesture may be the one in
        // progress.
        if (smartRefreshLayout.getState().isHeader) {
            CommUtil.Log_i("关闭下拉");
            smartRefreshLayout.finishRefresh(success);
        }
        if (smartRefreshLayout.getState().isFooter) {
            CommUtil.Log_i("关闭上拉");
            smartRefreshLayout.finishLoadMore(success);
        }
    }

    @OnClick({R.id.ll_service_error, R.id.tv_re_bind, R.id.tv_re_class_schedule, R.id.tv_re_about, R.id.tv_re_task})
    public void onViewClicked(View view) {
        // Repeated quick taps are ignored before any navigation or reload starts.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_service_error:
                mPresenter.getPageData();
                break;
            case R.id.tv_re_bind:
                // Passes true for a re-bind, as opposed to a first-time binding.
                mPresenter.gotoBindingClass(true);
                break;
            case R.id.tv_re_class_schedule:
                mPresenter.gotoCourseTimetable(getActivity());
                break;
            case R.id.tv_re_about:
                mPresenter.gotoAboutDBTeacher(getActivity());
                break;
            case R.id.tv_re_task:
                mPresenter.gotoTaskActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can react to screens it launched.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
