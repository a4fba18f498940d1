/*
 * Lists the user's favourite courses one page at a time and lets them be removed in bulk. Pages
 * come from CollectPresenter.getData into swapData, which replaces the adapter's rows for page 0
 * and appends them otherwise, then records mPage and mHasMore. Deletion runs from the confirm
 * dialog into deleteSelected, which keeps the affected Course objects in mDeleting and sends their
 * ids; on success swapDelete drops those objects locally. The isEdit flag, changed only through
 * setEditMode, decides whether a tap opens a course, whether refresh and load-more are allowed,
 * whether checkboxes show, and what back does.
 */
package com.online.aiyi.aiyiart.account.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.adapter.CollectAdapter;
import com.online.aiyi.aiyiart.account.contract.CollectContract;
import com.online.aiyi.aiyiart.account.presenter.CollectPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.widgets.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:我的收藏
 * Favourite courses, paged. A tap opens the course; in edit mode a tap checks the row and the
 * delete bar removes every checked course in one request.
 */
public class CollectActivity extends BaseActivity implements CollectContract.CollectView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by CollectActivity_ViewBinding, which needs these fields to be non-private; they are
     * null again after its unbind.
     */
    @BindView(R.id.tv_edit)
    TextView mEditView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.rcv_course)
    RecyclerView mCourseListView;
    @BindView(R.id.rl_delete)
    RelativeLayout mDeleteView;
    @BindView(R.id.ll_no_data)
    View mNoDataView;

    /**
     * initView uses it, so initModelObserver must have set it before then.
     */
    private CollectContract.CollectPresenter mPresenter;
    private CollectAdapter mCollectAdapter;
    /**
     * Last page shown; it only moves when a page arrives, so a failed load-more asks again.
     */
    private int mPage = 0;
    private boolean isEdit = false;
    /**
     * Kept so that leaving edit mode turns load-more back on only if the last page reported more.
     */
    private boolean mHasMore = false;
    /**
     * Courses sent for deletion, removed from the list once the server confirms.
     */
    private final List<Course> mDeleting = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_collect_course;
    }

    @Override
    protected void initModelObserver() {
        mPresenter = new CollectPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The edit button, delete bar and empty view stay hidden until the first page arrives and
        // updateEmptyView decides.
        mEditView.setVisibility(View.GONE);
        mDeleteView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        enableDeleteView(false);

        mCourseListView.setLayoutManager(new LinearLayoutManager(this));
        mCollectAdapter = new CollectAdapter(this);
        // The adapter reports whether its selection is empty; a non-empty selection turns the
        // delete bar orange and clickable.
        mCollectAdapter.setOnSelectChangeListener(new CollectAdapter.OnSelectChangeListener() {
            @Override
            public void onDeleteSizeChange(boolean empty) {
                enableDeleteView(!empty);
            }
        });
        mCourseListView.setAdapter(mCollectAdapter);
        // The adapter turns every tap on a row into a check. Outside edit mode the tap is taken
        // here first and opens the course instead.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Only the release of a tap makes onTouchEvent return true; presses, scrolls and long
            // presses return false and pass through.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        mCourseListView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // In edit mode nothing is intercepted, so the adapter's own tap handling toggles
                // the check.
                if (isEdit || !tapDetector.onTouchEvent(e)) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                // A child with no adapter position, or a position beyond the loaded data, leaves
                // the touch to normal handling.
                if (position == RecyclerView.NO_POSITION || position >= mCollectAdapter.getDatas().size()) {
                    return false;
                }
                mPresenter.gotoCourseDetailActivity(mCollectAdapter.getDatas().get(position).getId());
                // Intercepting the release cancels the row's own click.
                return true;
            }
        });

        // Load-more starts disabled, and swapData switches it on when the server says more pages
        // exist; with auto load-more off, paging needs a pull-up.
        mSmartRefresh.setEnableAutoLoadMore(false);
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);

        showLoading(false, "");
        // mPage is reset in the same call that asks for page 0.
        mPresenter.getData(mPage = 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.rl_delete})
    public void onViewClicked(View view) {
        // Adds a time-based guard on top of the binding's own debouncing.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                setEditMode(!isEdit);
                break;
            case R.id.rl_delete:
                // The bar is unclickable while nothing is checked; this check still guards a click
                // that arrives anyway.
                if (mCollectAdapter.getSelectedItems().isEmpty()) {
                    return;
                }
                new CustomDialog.Builder(this)
                        .setTitle("确定取消收藏所选课程？")
                        .setLeftButton("确定", new CustomDialog.OnClickListener() {
                            // The left button confirms, and only it starts the deletion.
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                deleteSelected();
                            }
                        })
                        .setRightButton("取消", new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
                break;
            default:
                break;
        }
    }

    /**
     * The adapter reports checked rows as adapter positions in text form; their course ids are
     * joined with commas, e.g. "12,15".
     */
    private void deleteSelected() {
        List<Course> courses = mCollectAdapter.getDatas();
        mDeleting.clear();
        List<String> ids = new ArrayList<>();
        // Example: rows [A(id 7), B(9), C(21)] with "0" and "2" checked give mDeleting [A, C] and
        // ids "7,21". A position outside the list is skipped, and a non-numeric entry makes
        // parseInt throw NumberFormatException.
        for (String item : mCollectAdapter.getSelectedItems()) {
            int position = Integer.parseInt(item);
            if (position >= 0 && position < courses.size()) {
                Course course = courses.get(position);
                mDeleting.add(course);
                ids.add(course.getId());
            }
        }
        // With no valid row, no request is sent and no loading dialog is shown.
        if (ids.isEmpty()) {
            return;
        }
        showLoading(false, "");
        mPresenter.deleteCourses(TextUtils.join(",", ids));
    }

    private void setEditMode(boolean edit) {
        // Checks are cleared both on entering and on leaving edit mode, so positions from one
        // session never carry into the next.
        isEdit = edit;
        mEditView.setText(edit ? "完成" : "管理");
        mDeleteView.setVisibility(edit ? View.VISIBLE : View.GONE);
        // No paging while rows are being picked.
        mSmartRefresh.setEnableRefresh(!edit);
        // Load-more needs both a server that reported more pages and no editing in progress.
        mSmartRefresh.setEnableLoadMore(mHasMore && !edit);
        mCollectAdapter.clearSelectedItems();
        mCollectAdapter.showSelectView(edit);
        enableDeleteView(false);
    }

    private void enableDeleteView(boolean enable) {
        mDeleteView.setClickable(enable);
        // Orange means something can be deleted; gray means nothing is checked.
        mDeleteView.setBackgroundColor(getResources().getColor(enable ? R.color.saleprice_orange : R.color.gray7));
    }

    @Override
    public void swapData(int page, List<Course> data, boolean hasMore) {
        // Both loading indicators close before the rows change, whatever page this is.
        dismissLoading();
        finishRefresh();
        if (page == 0) {
            // Page 0 gets a fresh ArrayList so the adapter owns a list that swapDelete can remove
            // from; null counts as no rows, and a null later page is ignored.
            mCollectAdapter.initData(data == null ? new ArrayList<Course>() : new ArrayList<>(data));
        } else if (data != null) {
            mCollectAdapter.addData(data);
        }
        // mPage moves only here, when a page actually arrives.
        mPage = page;
        // Rows arriving in edit mode take the same checkbox state as the others.
        if (isEdit) {
            mCollectAdapter.showSelectView(true);
        }
        mHasMore = hasMore;
        // Example: hasMore true while editing keeps load-more off; a later setEditMode(false)
        // reads mHasMore and enables it.
        mSmartRefresh.setEnableLoadMore(hasMore && !isEdit);
        updateEmptyView();
    }

    @Override
    public void swapDelete(boolean isSuccess) {
        dismissLoading();
        // On failure only the loading dialog closes; edit mode and the checked rows stay, so the
        // user can try again.
        if (isSuccess) {
            showToast("删除成功");
            // mDeleting holds the same instances taken from getDatas(), so removeAll finds them
            // even if Course compares by identity.
            mCollectAdapter.getDatas().removeAll(mDeleting);
            mDeleting.clear();
            mCollectAdapter.notifyDataSetChanged();
            // Leaving edit mode clears the checked positions, which no longer match the shortened
            // list.
            setEditMode(false);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        boolean empty = mCollectAdapter.getDatas().isEmpty();
        mNoDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mEditView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An emptied list cannot stay in edit mode; setEditMode does not call back here, so this
        // does not loop.
        if (empty && isEdit) {
            setEditMode(false);
        }
    }

    private void finishRefresh() {
        // Error paths do not know whether a refresh or a load-more was running, so both states are
        // checked and only the active one is finished.
        if (mSmartRefresh.getState().isHeader) {
            mSmartRefresh.finishRefresh();
        }
        if (mSmartRefresh.getState().isFooter) {
            mSmartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 0 replaces the whole list; mPage is updated only when swapData receives it.
        mPresenter.getData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one swapData recorded.
        mPresenter.getData(mPage + 1);
    }

    @Override
    public void doNetError(boolean isOverClose, int code, Throwable e) {
        // Closes the loading dialog before, and the refresh header or footer after, the base
        // class's error handling.
        dismissLoading();
        super.doNetError(isOverClose, code, e);
        finishRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first.
        if (isEdit) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base teardown.
        mPresenter.onDetach();
    }
}
