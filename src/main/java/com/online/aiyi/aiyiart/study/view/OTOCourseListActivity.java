/*
 * Lists one-to-one course sessions filtered by status, with pull-to-refresh and manual load-more
 * paging. initView wires the adapter and refresh layout, works out the status filter and requests
 * page 0. The presenter answers through swapCourseList or doNetError, and both end the header or
 * footer animation. Tapping an item's inner view on a session in the UnSubmitJob state starts a
 * job upload, and uploadOTOJobSuccess then reloads from page 0. Activity results are forwarded to
 * the presenter.
 */
package com.online.aiyi.aiyiart.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.study.adapter.OTOCourseAdapter;
import com.online.aiyi.aiyiart.study.contract.OtoCourseListContract;
import com.online.aiyi.aiyiart.study.presenter.OtoCourseListPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OTOCourseListActivity extends BaseActivity implements OtoCourseListContract.OtoCourseListView,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rec_content)
    RecyclerView recContentView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private OtoCourseListPresenter presenter;
    private OTOCourseAdapter otoCourseAdapter;
    private String courseStatus;
    /**
     * Holds the last page the presenter delivered, not the last one requested; load-more asks for
     * page + 1, so a failed request does not advance it.
     */
    private int page = 0;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_oto_course_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new OtoCourseListPresenter(this);

        recContentView = CommUtil.initVerticalRecyclerView(OTOCourseListActivity.this,
                recContentView, false);
        otoCourseAdapter = new OTOCourseAdapter(this);
        otoCourseAdapter.setCommClickListener(new CommVH.CommClickListener<OTOCourseScheduleBean>() {
            @Override
            public void onItemClick(int position, OTOCourseScheduleBean content) {
            }

            @Override
            public void onItemLoneClick(int position, OTOCourseScheduleBean content) {
            }

            @Override
            public void onItemViewClick(int position, OTOCourseScheduleBean content) {
                // Only sessions still waiting for a job submission react to the inner-view click;
                // all other states are ignored.
                if (TextUtils.equals(content.getOtoState(), OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name())) {
                    presenter.uploadOTOJob(OTOCourseListActivity.this, content);
                }
            }
        });
        recContentView.setAdapter(otoCourseAdapter);
        // With auto load-more off, the next page loads only when the user drags the footer.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        courseStatus = getIntent().getStringExtra("target_type");
        // Without a "target_type" extra, the filter covers three states joined with '|', giving
        // "UnSubmitJob|SubmitJob|Cancel".
        if (TextUtils.isEmpty(courseStatus)) {
            courseStatus = OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name() + "|"
                    + OTOCourseScheduleBean.CourseStatus.SubmitJob.name() + "|"
                    + OTOCourseScheduleBean.CourseStatus.Cancel.name();
        }
        // The no-job empty view is set only when the filter ends with UnSubmitJob; the default
        // filter ends with Cancel, so it gets no such empty view.
        if (courseStatus.endsWith(OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name())) {
            otoCourseAdapter.setEmptyView(com.online.aiyi.R.layout.view_no_oto_job);
        }
        presenter.getCourseListWithStatus(courseStatus, page);
    }

    @Override
    protected void initModelObserver() {
    }

    @Override
    public void swapCourseList(int page, List<OTOCourseScheduleBean> list, boolean hasNext) {
        this.page = page;
        // Page 0 replaces the list (on the first load, a refresh, or a reload after upload); later
        // pages are appended.
        if (page == 0) {
            otoCourseAdapter.setList(list);
        } else {
            otoCourseAdapter.addList(list);
        }
        // Footer loading is turned off once the presenter reports there is no further page.
        smartRefreshLayout.setEnableLoadMore(hasNext);
        updateSmartRefresh(true);
    }

    @Override
    public void uploadOTOJobSuccess() {
        // Reloads from the first page; the page field is reset only when swapCourseList receives
        // the result.
        presenter.getCourseListWithStatus(courseStatus, 0);
    }

    @Override
    public void doNetError(boolean isNeed, int requestCode, Throwable e) {
        super.doNetError(isNeed, requestCode, e);
        updateSmartRefresh(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.getCourseListWithStatus(courseStatus, page + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.getCourseListWithStatus(courseStatus, 0);
    }

    private void updateSmartRefresh(boolean isSuccess) {
        // Either animation may be running, depending on whether the request came from a pull-down
        // or a footer drag; only the active one is finished.
        if (smartRefreshLayout.getState().isHeader) {
            smartRefreshLayout.finishRefresh(isSuccess);
        }
        if (smartRefreshLayout.getState().isFooter) {
            smartRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

}
