/*
 * Shows a pull-to-refresh, pageable list of courses for the value stored under COURSE_TAG_ID in
 * the fragment arguments. initView sets up the RecyclerView, the refresh layout and an adapter
 * that fills each row from a Course. initObserver creates the view model, watches both its result
 * list and its status code, and starts the first load. Refresh and load-more gestures go through
 * syncCourse back to the same view model, and each status code either closes the running header or
 * footer animation and shows the list, or reports an error.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseListFragmentViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CourseListFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    /**
     * Argument key whose string value is passed to every getSearch call; the fragment must be
     * created with it set.
     */
    public static final String COURSE_TAG_ID = "COURSE_TAG_ID";
    CommRecyClerAdapter mAdapter;
    CourseListFragmentViewModel mVM;
    /**
     * Shared between the observer and the adapter: each result replaces it and is handed to the
     * adapter whole.
     */
    List<Course> list;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding twice throws.
     */
    Unbinder unbinder;

    @BindView(R.id.list_rv)
    RecyclerView mRv;
    @BindView(com.online.aiyi.R.id.smartrefresh)
    SmartRefreshLayout mSmart;

    @Override
    protected void initObserver() {
        mVM = getViewModel().create(CourseListFragmentViewModel.class);
        // The observer calls mAdapter, so it relies on initView having created the adapter before
        // any result arrives.
        mVM.Search().observe(this, new Observer<BaseListData<Course>>() {
            @Override
            public void onChanged(@Nullable BaseListData<Course> courses) {
                list = courses.getData();
                mAdapter.setList(list);
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Error, complete and no-more all finish the header or footer animation first;
                // only the two success cases make the list visible.
                switch (coder.code) {
                    // show loading
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    // request failed
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, -1, coder.throwable);
                        break;
                    // loaded, more data available
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        mRv.setVisibility(View.VISIBLE);
                        break;
                    // loaded, no more data
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        // Paging stays off until the next pull-to-refresh turns it back on in
                        // onRefresh.
                        mSmart.setEnableLoadMore(false);
                        mRv.setVisibility(View.VISIBLE);
                        Log.e("loadmore", "enabled");
                        break;
                    // Any code not matched above is reported with its own code and message.
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                }
            }
        });
        // The first load uses the same flags as a pull-to-refresh.
        mVM.getSearch(getArguments().getString(COURSE_TAG_ID), false, true);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // Kept invisible until a COMPLETE or NOMORE status, so a failed first load leaves the list
        // hidden.
        mRv.setVisibility(View.INVISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging then starts only from an explicit pull at the footer, not automatically when
        // scrolling reaches the end.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        mAdapter = new CommRecyClerAdapter<Course>(list, getContext(), com.online.aiyi.R.layout.excllent_item_layout) {
            // For a rating of "4.85" the text is cut to "4.8", parsed to 4.8 and shown as "4.8 分";
            // a rating of "5" becomes "5.0 分".
            @Override
            protected void coverBind(CommVH vh, Course pBean, int position, boolean isScrolling) {
                // The divider is hidden only on the first row.
                vh.setVisiable(com.online.aiyi.R.id.divider, position == 0 ? View.GONE : View.VISIBLE);
                vh.setText(pBean.getTitle(), com.online.aiyi.R.id.ctitle);
                vh.setText(pBean.getSubtitle(), com.online.aiyi.R.id.discribe);
                GlideUtil.normalNetImg(CourseListFragment.this.getContext(), pBean.getCover().getMiddle(), (ImageView) vh.getView(com.online.aiyi.R.id.iv));
                vh.setText(CourseListFragment.this.getString(com.online.aiyi.R.string.course_studentnumb, pBean.getStudentNum()), com.online.aiyi.R.id.salecount);
                // rating is cut to at most three characters
                vh.setText(Double.valueOf(pBean.getRating().length() > 3 ? pBean.getRating().substring(0, 3) : pBean.getRating()) + " 分", com.online.aiyi.R.id.score_tv);
                vh.setText(pBean.getVipType(), com.online.aiyi.R.id.vip_tv);
                // The null check comes first so a missing value falls to the else branch instead
                // of throwing; when the value is "ok" an empty string replaces the course price.
                if (pBean.getIsAccessAble() != null && pBean.getIsAccessAble().equals("ok")) {
                    CommUtil.priceFormate(CourseListFragment.this.getContext(), vh.getView(com.online.aiyi.R.id.price), vh.getView(com.online.aiyi.R.id.flash_price), pBean.getOriginPrice(), "");
                } else {
                    CommUtil.priceFormate(CourseListFragment.this.getContext(), vh.getView(com.online.aiyi.R.id.price), vh.getView(com.online.aiyi.R.id.flash_price), pBean.getOriginPrice(), pBean.getPrice());
                }
            }

        };
        mAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemViewClick(int pos, Course pBean) {

            }

            @Override
            public void onItemClick(int pos, Course pBean) {
                // Opens the detail screen with the course id under the key "courseId".
                startActivity(CourseDetailActivity.class, "courseId", pBean.getId());
            }

            @Override
            public void onItemLoneClick(int pos, Course pBean) {

            }
        });
        mRv.setAdapter(mAdapter);
        // Layout shown in place of rows when the adapter has no data.
        mAdapter.setEmptyView(com.online.aiyi.R.layout.view_no_data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here, right after BaseFragment inflates the content layout, so the
        // annotated fields are set before they are used.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_courselist;
    }

    /**
     * The two flags are swapped between paging and refreshing; both pass the same tag argument.
     */
    private void syncCourse(boolean isLoadMore) {
        if (isLoadMore) {
            mVM.getSearch(getArguments().getString(COURSE_TAG_ID), true, false);
        } else {
            mVM.getSearch(getArguments().getString(COURSE_TAG_ID), false, true);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        syncCourse(false);
        // Re-enables paging that a NOMORE status may have turned off.
        mSmart.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("loadmore", "loadmore");
        syncCourse(true);
    }

    /**
     * Header and footer are checked separately, so whichever animation is running is closed with
     * the given success flag.
     */
    private void updateSmart(boolean isSuccess) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(isSuccess);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(isSuccess);
        }
    }
}
