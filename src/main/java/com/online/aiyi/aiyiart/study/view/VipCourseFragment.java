/*
 * Shows the VIP course screen. A VIP user sees the current level name, deadline and course count
 * above a paged pull-to-refresh course list; other users see a panel offering to open VIP.
 * initView binds views, creates the presenter and adapter, and requests VIP info; callbacks such
 * as updateVipInfo and a level choice set mSelectedVipLevelId and reload page 0. Both data
 * requests pass mPage-based paging and the selected level id to the presenter. A level popup is
 * built lazily and dismissed whenever the fragment is paused, hidden or no longer visible.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.adapter.CourseAdapter;
import com.online.aiyi.aiyiart.study.adapter.VipLevelAdapter;
import com.online.aiyi.aiyiart.study.contract.VipCourseContract;
import com.online.aiyi.aiyiart.study.presenter.VipCoursePresenter;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: Vip课程
 */

public class VipCourseFragment extends BaseFragment implements VipCourseContract.VipCourseView, CommVH.CommClickListener<Course>, OnRefreshLoadMoreListener {


    @BindView(R.id.tv_vip_name)
    TextView mVipNameView;
    @BindView(R.id.tv_total_vip)
    TextView mTotalCountView;
    @BindView(R.id.rcv_vip_course)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rv)
    RecyclerView mVipCourseListView;
    @BindView(R.id.ll_vip)
    LinearLayout mVipParentView;
    @BindView(com.weldemex.aiyilearning.R.id.tv_vip_deadline)
    TextView mVipDeadLine;

    @BindView(R.id.tv_open_vip)
    TextView mOpenVipView;
    @BindView(R.id.ll_no_vip)
    LinearLayout mNoVipParentView;
    @BindView(R.id.ll_vip_info_parent)
    LinearLayout mVipInfoParent;
    /**
     * Level-selection popup, built on the first showVipListInfo call and then reused. It is set
     * back to null when the user changes, so the next tap rebuilds it.
     */
    private PopupWindow mVipLevelView;
    Unbinder unbinder;

    private VipCourseContract.VipCoursePresenter mPresenter;

    private CourseAdapter mVipCourseAdapter;
    /**
     * Last page index delivered by swapDataList; 0 means the list was replaced rather than
     * appended to.
     */
    private int mPage = 0;

    /**
     * Level id sent with each course request; it stays empty until VIP info or the level list
     * supplies one.
     */
    private String mSelectedVipLevelId = "";

    @Override
    protected int getContentId() {
        return R.layout.fragment_vip_course;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        mPresenter = new VipCoursePresenter(this);
        mVipCourseAdapter = new CourseAdapter(new ArrayList<Course>(), getContext(), R.layout.item_fragment_course);
        mVipCourseAdapter.setEmptyView(R.layout.view_no_course);
        mVipCourseAdapter.setCommClickListener(this);
        mVipCourseListView = CommUtil.initVerticalRecyclerView(getContext(), mVipCourseListView, true);
        mVipCourseListView.setAdapter(mVipCourseAdapter);
        // Load-more starts disabled and is turned on only by swapDataList when hasMore is true.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        // Only VIP info is requested here; the course list loads later, when updateVipInfo or a
        // level choice calls resetData.
        mPresenter.getVipInfo();
    }

    @Override
    protected void initObserver() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists only after initView, so a call arriving before the view is set up
        // is skipped.
        if (mPresenter != null) {
            mPresenter.watchUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            mPresenter.watchUserInfo();
        }
        // Without this, a popup left open would stay on screen after the fragment is hidden.
        if (hidden) {
            dismissVioLevel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissVioLevel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            dismissVioLevel();
        }
    }

    private void dismissVioLevel() {
        if (mVipLevelView != null) {
            mVipLevelView.dismiss();
        }
    }

    @Override
    public void updateUIWhenUserChange() {
        // On a user switch, the old course list is cleared and the popup dropped so the previous
        // user's levels are not reused.
        mPresenter.getVipInfo();
        mVipLevelView = null;
        mVipCourseAdapter.setList(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mPresenter.onDetach();
    }

    @Override
    public void showVipView(boolean isVip) {
        mVipParentView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mNoVipParentView.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(int position, Course course) {

    }

    @Override
    public void onItemLoneClick(int position, Course course) {

    }

    @Override
    public void onItemClick(int position, Course course) {
        mPresenter.gotoCourseDetailActivity(getActivity(), course.getId());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after the last one received. mPage advances only when swapDataList
        // delivers that page, so a load that never returns leaves it unchanged.
        mPresenter.getData(mPage + 1, mSelectedVipLevelId);
    }

    @Override
    public void swapDataList(int page, String data, List<Course> list, boolean hasMore) {
        // Page 0 replaces the list and scrolls to the top; later pages append, e.g. page 2 adds
        // its items below page 1. hasMore then toggles load-more and any running refresh or
        // load-more animation is finished.
        mPage = page;
        if (mPage == 0) {
            mVipCourseAdapter.setList(list);
            mVipCourseListView.getLayoutManager().scrollToPosition(0);
        } else {
            mVipCourseAdapter.addList(list);
        }
        mSmart.setEnableLoadMore(hasMore);
        stopRefreshAnim();
        mVipCourseListView.requestLayout();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetData();
    }

    private void resetData() {
        // Paging restarts at 0 so the response replaces the list instead of appending.
        mPage = 0;
        mPresenter.getData(mPage, mSelectedVipLevelId);
    }

    @Override
    public void setTotalCountText(String count) {
        mTotalCountView.setText(String.format(getString(R.string.lab_total_course), count));
    }

    @Override
    public void showVipListInfo(final List<LevelBean> list) {
        // Built only once; later calls reopen the existing popup and ignore the new list.
        if (mVipLevelView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_vip_level, null);
            // Full window width; the height is taken from the VIP panel's measured height.
            mVipLevelView = new PopupWindow(view, CommUtil.getWindow_W(getActivity()), mVipParentView.getMeasuredHeight());
            ListView vipLevelListView = view.findViewById(R.id.lv_vip_level);
            final VipLevelAdapter vipLevelAdapter = new VipLevelAdapter(getActivity(), list);
            vipLevelListView.setAdapter(vipLevelAdapter);
            vipLevelAdapter.setSelected(0);
            // The list must be non-empty. Building the popup selects the first level and replaces
            // the id that was current before.
            mSelectedVipLevelId = list.get(0).getLevelId();
            vipLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LevelBean level = list.get(position);
                    // For the chosen level: close the popup, store and mark its id, show its name
                    // and deadline, then reload from page 0 for that level.
                    mVipLevelView.dismiss();
                    mSelectedVipLevelId = level.getLevelId();
                    vipLevelAdapter.setSelected(position);
                    setVipInfo(level.getName(), level.getDeadLine());
                    resetData();
                }
            });
            // Tapping the popup's root closes it without changing the level.
            view.findViewById(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVipLevelView.dismiss();
                }
            });
        }
        showVipLevelView();
    }

    @Override
    public void updateVipInfo(UserBean.VipBean vipInfo) {
        mSelectedVipLevelId = vipInfo.getLevelId();
        setVipInfo(vipInfo.getName(), vipInfo.getDeadline());
        // Hides the loading indicator, then reloads page 0 for the user's own level.
        showLoading(false, "");
        resetData();
    }

    private void setVipInfo(String levelName, String deadLine) {
        mVipNameView.setText(levelName);
        // The deadline is a numeric string. Any length other than 13 is treated as seconds and
        // gets three zeros appended, e.g. "1700000000" becomes 1700000000000 ms. Long.valueOf
        // throws on a non-numeric value.
        mVipDeadLine.setText(String.format(getString(R.string.lab_vip_dead_line), CommUtil.dateString(Long.valueOf(deadLine.length() != 13 ? deadLine + "000" : deadLine))));
    }

    @OnClick({R.id.tv_vip_name, R.id.tv_open_vip, R.id.tv_vip_renew})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a repeat tap.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_vip_name:
                // With no popup yet, the presenter is asked for level info for the current id;
                // otherwise the existing popup is reopened.
                if (mVipLevelView == null) {
                    mPresenter.showVipInfo(mSelectedVipLevelId);
                } else {
                    showVipLevelView();
                }
                break;
            case R.id.tv_open_vip:
                // Opening VIP passes no level; renewing passes the selected one.
                mPresenter.gotoOpenVipActivity(getActivity(), null);
                break;
            case R.id.tv_vip_renew:
                mPresenter.gotoOpenVipActivity(getActivity(), mSelectedVipLevelId);
                break;
            default:
                break;
        }
    }

    private void showVipLevelView() {
        if (mVipLevelView != null) {
            mVipLevelView.showAsDropDown(mVipInfoParent, 0, 0, Gravity.BOTTOM);
        }
    }

    private void stopRefreshAnim() {
        dismissLoading();
        // Only the animation that is actually running is finished: header state is pull-to-refresh
        // and footer state is load-more.
        if (mSmart.getState().isHeader) {
            CommUtil.Log_i("关闭下拉");
            mSmart.finishRefresh(true);
        }
        if (mSmart.getState().isFooter) {
            CommUtil.Log_i("关闭上拉");
            mSmart.finishLoadMore(true);
        }
    }
}
