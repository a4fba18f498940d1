/*
 * Lists the user's one-to-one jobs page by page, with pull-to-refresh and manual load-more, and
 * opens a job's detail when its row is tapped. initView sets up the adapter and refresh layout and
 * requests page 0. The presenter replies through swapJobData or doNetError, and both stop
 * whichever refresh animation is active.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.study.adapter.OTOJobAdapter;
import com.online.aiyi.aiyiart.study.contract.OtoJobListContract;
import com.online.aiyi.aiyiart.study.presenter.OtoJobListPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.OTOJobBean;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OTOJobListActivity extends BaseActivity implements OtoJobListContract.OtoJobListView,
        OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rec_content)
    RecyclerView recContentView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private OtoJobListPresenter presenter;
    private OTOJobAdapter otoJobAdapter;
    /**
     * Highest page received so far; onLoadMore asks for page + 1, and a failed request leaves it
     * unchanged.
     */
    private int page = 0;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_oto_job_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new OtoJobListPresenter(this);

        recContentView = CommUtil.initVerticalRecyclerView(OTOJobListActivity.this,
                recContentView, false);
        otoJobAdapter = new OTOJobAdapter(this);
        otoJobAdapter.setCommClickListener(new CommVH.CommClickListener<OTOJobBean>() {
            @Override
            public void onItemViewClick(int position, OTOJobBean content) {

            }

            @Override
            public void onItemClick(int position, OTOJobBean content) {
                // Row taps go to the presenter, which starts the detail screen for that job.
                presenter.gotoJodDetailActivity(OTOJobListActivity.this, content);
            }

            @Override
            public void onItemLoneClick(int position, OTOJobBean content) {

            }
        });
        recContentView.setAdapter(otoJobAdapter);
        // With auto load-more off, load-more runs only on an explicit footer drag.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        presenter.getJobList(0);
    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    public void swapJobData(int page, List<OTOJobBean> list, boolean hasNext) {
        this.page = page;
        // Page 0 replaces the adapter's list, so a refresh discards any appended pages; later
        // pages are appended.
        if (page == 0) {
            otoJobAdapter.setList(list);
        } else {
            otoJobAdapter.addList(list);
        }
        // Hides the load-more footer once the last page has arrived.
        smartRefreshLayout.setEnableLoadMore(hasNext);
        updateSmartRefresh(true);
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
        presenter.getJobList(page + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.getJobList(0);
    }

    private void updateSmartRefresh(boolean isSuccess) {
        // Finishes the header for a refresh or the footer for a load-more, and passes whether the
        // request succeeded.
        if (smartRefreshLayout.getState().isHeader) {
            smartRefreshLayout.finishRefresh(isSuccess);
        }
        if (smartRefreshLayout.getState().isFooter) {
            smartRefreshLayout.finishLoadMore(isSuccess);
        }
    }
}
