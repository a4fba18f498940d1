/*
 * Lists the user's purchased courses in a paged, pull-to-refresh RecyclerView driven by a
 * presenter. initView creates the presenter and adapter, then resetData asks for page 0. The
 * presenter answers through swapDataList or doNetError, and both stop the refresh or load-more
 * animation and hide the loading dialog. mPage holds the last page delivered, so load-more asks
 * for mPage + 1 and refresh goes back to 0. A change of user empties the list and reloads it with
 * the dialog showing.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.study.adapter.CourseAdapter;
import com.online.aiyi.aiyiart.study.contract.PurchasedCourseContract;
import com.online.aiyi.aiyiart.study.presenter.PurchasedCoursePresenter;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PurchasedCourseFragment extends BaseFragment
    implements PurchasedCourseContract.PurchasedCourseView, OnLoadMoreListener, OnRefreshListener,
    CommVH.CommClickListener<Course> {

  @BindView(R.id.rec_content)
  RecyclerView mPurchaseCourseListView;
  @BindView(R.id.tv_total_purchase)
  TextView mTotalPurchaseView;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smartRefreshLayout;

  Unbinder unbinder;

  /**
   * Index of the last page received: swapDataList sets it, and resetData puts it back to 0.
   */
  private int mPage = 0;
  private CourseAdapter mPurchaseCourseAdapter;
  PurchasedCourseContract.PurchasedCoursePresenter mPresenter;

  private LoadingDialog loadingDialog;

  @Override
  protected void initObserver() {

  }

  @Override
  protected int getContentId() {
    return R.layout.fragment_purchased_course;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, rootView);
    mPresenter = new PurchasedCoursePresenter(this);

    // The helper's return value replaces the bound view reference.
    mPurchaseCourseListView = CommUtil.initVerticalRecyclerView(getContext(),
        mPurchaseCourseListView, true);
    mPurchaseCourseAdapter = new CourseAdapter(new ArrayList<>(), getContext(),
        R.layout.item_fragment_course);
    mPurchaseCourseAdapter.setCommClickListener(this);
    mPurchaseCourseListView.setAdapter(mPurchaseCourseAdapter);
    // onItemViewClick recognises taps on this empty view by the same layout id.
    mPurchaseCourseAdapter.setEmptyView(R.layout.view_no_course);
    mPurchaseCourseAdapter.setEmptyViewClickable();

    // Load-more starts only on an explicit pull; swapDataList turns it on or off from hasMore.
    smartRefreshLayout.setEnableAutoLoadMore(false);
    smartRefreshLayout.setOnRefreshListener(this);
    smartRefreshLayout.setOnLoadMoreListener(this);

    // The first load shows the blocking loading dialog. Pull-to-refresh passes false because the
    // header animation is already on screen.
    resetData(true);

  }

  @Override
  public void onResume() {
    super.onResume();
    // setUserVisibleHint can run before initView, so mPresenter may still be null here.
    if (mPresenter != null) {
      mPresenter.watchUserInfo();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (mPresenter != null) {
      mPresenter.watchUserInfo();
    }
  }

  private void resetData(boolean progress){
    if (progress) {
      // The dialog is created once, the first time it is needed, and then reused.
      if (loadingDialog == null) {
        loadingDialog = LoadingDialog.init(getContext());
      }
      loadingDialog.show(false);
    }
    // Any paging progress is dropped and the first page is requested again.
    mPage = 0;
    mPresenter.getData(mPage);
  }

  @Override
  public void dismissLoading() {
    super.dismissLoading();
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void swapDataList(int page, List<Course> data, boolean hasMore) {
    mPage = page;
    // Page 0 replaces the list and scrolls to the top; later pages, such as 1 and then 2 after
    // load-more, are appended.
    if (page==0) {
      mPurchaseCourseAdapter.setList(data);
      // Throws NullPointerException if the RecyclerView has no layout manager.
      Objects.requireNonNull(mPurchaseCourseListView.getLayoutManager()).scrollToPosition(0);
    }else {
      mPurchaseCourseAdapter.addList(data);
    }
    // When hasMore is false, pulling the footer stays disabled until a later response reports more
    // data.
    smartRefreshLayout.setEnableLoadMore(hasMore);
    stopRefreshAnim();
  }

  @Override
  public void doNetError(boolean showError, int position, Throwable error) {
    // mPage changes only on success, so the next load-more after an error asks for the same page
    // again.
    stopRefreshAnim();
    super.doNetError(showError, position, error);
  }

  private void stopRefreshAnim() {
    // Only the animation that is actually running, header or footer, is finished, as the layout's
    // current state reports.
    if (smartRefreshLayout.getState().isHeader) {
      smartRefreshLayout.finishRefresh();
    }
    if (smartRefreshLayout.getState().isFooter) {
      smartRefreshLayout.finishLoadMore();
    }
    dismissLoading();
  }

  @Override
  public void setTotalCountText(String count) {
    // lab_total_course is a format string that takes the count as its argument.
    mTotalPurchaseView.setText(String.format(getString(R.string.lab_total_course), count));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // The presenter is detached each time the view is destroyed; the next initView creates a new
    // one.
    mPresenter.onDetach();
  }

  @Override
  public void onItemClick(int position, Course data) {
    mPresenter.gotoCourseDetailActivity(getActivity(), data.getId());
  }

  @Override
  public void onItemViewClick(int resId, Course data) {
    if (resId == R.layout.view_no_course) {
      startActivity(CourseListActivity.class);
    }
  }

  @Override
  public void onItemLoneClick(int position, Course data) {

  }

  @Override
  public void updateUIWhenUserChange() {
    // Emptying the list first keeps the previous user's courses from showing while the new user's
    // first page loads.
    mPurchaseCourseAdapter.setList(null);
    resetData(true);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Asks for the page after the last one received; mPage moves forward only when swapDataList
    // delivers it.
    mPresenter.getData(mPage + 1);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    resetData(false);
  }
}
