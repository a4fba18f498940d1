/*
 * Lists the user's favourite courses with pull-to-refresh paging, swipe-to-delete on single rows,
 * and an edit mode for deleting several rows at once. onResume reloads page 0 through resetData,
 * pulling up requests mPage + 1, and each response decides through setRefreshMode whether more
 * pages may be pulled. The edit button's tag holds the edit-mode flag, with null meaning not
 * editing; toggling it swaps the swipe touch listener for the adapter's selection views and slides
 * a delete bar in. Deletions send favorite ids to the server and remove the matching courses
 * locally only after the request succeeds.
 */
package com.online.aiyi.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.activity.CourseDetialActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.Course;
import com.online.aiyi.bean.CourseList;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.recyclerviewutil.RecycleViewDivider;
import com.online.aiyi.widgets.recyclerviewutil.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.tv_edit)
    TextView mEditView;
    @BindView(R.id.rl_delete)
    RelativeLayout mDeleteView;
    @BindView(R.id.rcv_course)
    PullToRefreshRecyclerView mRefreshView;
    /**
     * The RecyclerView inside the pull-to-refresh wrapper, set in initCourseListView.
     */
    private RecyclerView mCourseListView;
    private CollectAdapter mCollectAdapter;
    private RecyclerTouchListener mRecyclerTouchListener;
    /**
     * Zero-based index of the last requested page, stepped back when a later page fails.
     */
    private int mPage = 0;
    /**
     * Pull mode saved on entering edit mode and restored on leaving it.
     */
    private PullToRefreshBase.Mode mCacheMode;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Starts the delete bar shifted down by dp_40, the offset that edit mode animates back to
        // 0.
        mDeleteView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.dp_40));
        // initCourseListView narrows this to pull-from-start until the first page shows whether
        // more pages exist.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Stays hidden until a first page with data arrives.
        mEditView.setVisibility(View.GONE);
        initCourseListView();
        // Nothing is selected yet, so the bar starts grey and unclickable.
        enableDeleteView(false);
    }

    @OnClick({R.id.iv_back, R.id.rl_delete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_delete:
                // The left button (lab_clear) confirms the batch delete; the right one only
                // dismisses the dialog.
                new CustomDialog.Builder(CollectActivity.this)
                        .setTitle(getString(R.string.lab_delete_collect))
                        .setLeftButton(R.string.lab_clear, new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                deleteData();
                                dialog.dismiss();
                            }
                        })
                        .setRightButton(R.string.lab_cancel, new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
                break;
            case R.id.tv_edit:
                updateEditViewState();
                break;
        }
    }

    private void deleteData(){
        StringBuilder sb = new StringBuilder();
        List<Course> courses = mCollectAdapter.getCourses();
        List<Course> deleted = new ArrayList<>();
        // Selected rows come back as position strings, and each is parsed into an index of the
        // current course list.
        for (String item : mCollectAdapter.getNeedDeleteItems()){
            Course course = courses.get(Integer.parseInt(item));
            sb.append(course.getFavoriteId()).append(",");
            deleted.add(course);
        }
        // Drops the trailing comma: favorite ids 11 and 15 build "11,15," and send "11,15". This
        // needs at least one selection, and the bar is made clickable only when the adapter
        // reports a non-empty selection.
        sb.deleteCharAt(sb.length()-1);
        String ids = sb.toString();
        delete(ids, deleted);
    }

    private void deleteItem(int position){
        Course course = mCollectAdapter.getCourses().get(position);
        List<Course> deleted = new ArrayList<>();
        deleted.add(course);
        // A single swipe delete sends one favorite id with no separator.
        delete(course.getFavoriteId(), deleted);
    }

    private void delete(String ids, final List<Course> deleted){
        RequestManager.getIntance().delCourseFavoritByIds(ids, new BaseObserver<Void>(){
            @Override
            public void onSuccess(Void aVoid) {
                // removeAll matches by equals against the captured Course objects, not by
                // position.
                mCollectAdapter.getCourses().removeAll(deleted);
                mCollectAdapter.notifyDataSetChanged();
                // The selection is cleared after removal because the stored positions no longer
                // point at the same rows. The next line then greys the bar out.
                mCollectAdapter.clearNeedDeleteItems();
                showToast("删除成功");
                enableDeleteView(!mCollectAdapter.getNeedDeleteItems().isEmpty());
            }

            @Override
            public void onFailed(int code, Throwable tx) {
                // On failure the list and the selection stay as they were.
                doNetError(true, code, tx);
            }
        });
    }

    private void updateEditViewState() {
        // The first toggle treats a missing tag as not editing.
        if (mEditView.getTag() == null){
            mEditView.setTag(false);
        }
        boolean isEdit = !(boolean) mEditView.getTag();
        mEditView.setTag(isEdit);
        mEditView.setText(getString(isEdit ? R.string.lab_complete : R.string.lab_edit));
        mEditView.setBackgroundResource(isEdit ? R.drawable.bg_circle_range : R.drawable.bg_range);
        // 编辑模式下移除列表的滑动删除触摸监听
        if (isEdit){
            // Any half-swiped row is closed before swiping is turned off, so no row is left open
            // during selection.
            mRecyclerTouchListener.closeVisibleBG();
            mCourseListView.removeOnItemTouchListener(mRecyclerTouchListener);
        } else {
            mCourseListView.addOnItemTouchListener(mRecyclerTouchListener);
        }

        // 编辑模式下禁用下拉刷新
        if (isEdit){
            // The current mode is kept so that leaving edit mode restores pull-up if it was
            // enabled.
            mCacheMode = mRefreshView.getMode();
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mRefreshView.setMode(mCacheMode);
        }
        mCollectAdapter.showSelectView(isEdit);
        // Slides the bar to 0 in edit mode and back down by dp_40 otherwise, over 200 ms.
        mDeleteView.animate().translationY(isEdit ? 0 : getResources().getDimensionPixelSize(R.dimen.dp_40))
                .setDuration(200).start();
        mDeleteView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    private void initCourseListView() {
        mCourseListView = mRefreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCourseListView.setLayoutManager(linearLayoutManager);
        mCollectAdapter = new CollectAdapter(this);
        mCollectAdapter.setSelectChangeListener(new CollectAdapter.OnSelectChangeListener() {
            @Override
            public void onDeleteSizeChange(boolean isEmpty) {
                enableDeleteView(!isEmpty);
            }
        });
        mCourseListView.setAdapter(mCollectAdapter);

        // add Item line
        if (mCourseListView.getItemDecorationCount() == 0) {
            // Added only when no decoration exists, so running this setup again does not stack
            // dividers.
            mCourseListView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.main_gray)));
        }
        mRecyclerTouchListener = new RecyclerTouchListener(CollectActivity.this, mCourseListView);
        mRecyclerTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                Intent intent = new Intent(CollectActivity.this, CourseDetialActivity.class);
                // The row position indexes the adapter's list directly to read the course id for
                // the detail screen.
                intent.putExtra("courseId", mCollectAdapter.getCourses().get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        })
                .setSwipeOptionViews(R.id.iv_delete)
                .setSwipeable(R.id.rl_content, R.id.rl_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, final int position) {
                        switch (viewID) {
                            case R.id.iv_delete:
                                // Same confirmation as the batch delete, but for the swiped row
                                // only; position is captured when the option is tapped.
                                new CustomDialog.Builder(CollectActivity.this)
                                        .setTitle(getString(R.string.lab_delete_collect))
                                        .setLeftButton(R.string.lab_clear, new CustomDialog.OnClickListener() {
                                            @Override
                                            public void onClick(CustomDialog dialog) {
                                                deleteItem(position);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setRightButton(R.string.lab_cancel, new CustomDialog.OnClickListener() {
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
                });

        // Only pull-down at first; getData enables pull-up once it knows the total.
        setRefreshMode(true, false);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is advanced before the request, and onFailed steps it back.
                mPage += 1;
                getData(mPage);
            }
        });
    }

    private void enableDeleteView(boolean enable){
        // setClickable(false) blocks taps even though a click listener is bound to this view.
        mDeleteView.setClickable(enable);
        mDeleteView.setBackgroundColor(getColor(enable ? R.color.saleprice_orange : R.color.gray7));
    }

    /**
     * Maps the two pull directions onto the four modes; for example, (true, false) allows only
     * pull-down.
     */
    private void setRefreshMode(boolean start, boolean end){
        if (start && end){
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (start){
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (end){
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void startRefreshAnim(){
        // Shows the header spinner for every load, including the one triggered by onResume.
        mRefreshView.setRefreshing();
    }

    private void stopRefreshAnim(){
        // A no-op when no refresh is running.
        if (mRefreshView.isRefreshing()){
            mRefreshView.onRefreshComplete();
        }
    }

    private void resetData() {
        mPage = 0;
        getData(mPage);
    }

    private void getData(final int page) {
        startRefreshAnim();
        RequestManager.getIntance().getCourseFavoritList(page, new BaseObserver<CourseList>(){
            @Override
            public void onSuccess(CourseList courseList) {
                stopRefreshAnim();
                if (page == 0) {
                    // Page 0 replaces the whole list instead of appending to it.
                    mCollectAdapter.setCourses(courseList.getData());
                    findViewById(R.id.ll_no_data).setVisibility(View.GONE);
                    mEditView.setVisibility(View.VISIBLE);
                    if (courseList.getData() != null && courseList.getData().size() != 0) {
                        // Pull-up stays on only while the first page holds fewer rows than the
                        // total. For example, 10 rows of "25" enables both directions, while 25 of
                        // "25" leaves pull-down only.
                        if (courseList.getData().size()
                                < Integer.parseInt(courseList.getTotal())) {
                            setRefreshMode(true, true);
                        } else {
                            setRefreshMode(true, false);
                        }
                    } else {
                        // An empty or null first page disables both pulls, shows the empty view
                        // and hides the edit button.
                        setRefreshMode(false, false);
                        findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
                        mEditView.setVisibility(View.GONE);
                    }
                } else {
                    // A later page shorter than the limit is the last one: with limit "10", 4 rows
                    // turn pull-up off.
                    if (courseList.getData() != null && courseList.getData().size()
                            < Integer.parseInt(courseList.getLimit())) {
                        setRefreshMode(true, false);
                    }
                    mCollectAdapter.addCourses(courseList.getData());
                }
            }

            @Override
            public void onFailed(int code, Throwable tx) {
                stopRefreshAnim();
                // Steps back only if no newer request moved mPage. If page 2 fails while mPage is
                // 2, mPage becomes 1 and the next pull-up asks for 2 again. A pull-down that reset
                // mPage to 0 is left alone.
                if (page > 0 && mPage == page) {
                    mPage = page - 1;
                }
                doNetError(true, code, tx);
            }
        });
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 each time the screen returns, for example after the course detail
        // screen.
        resetData();
        // The swipe listener is attached here outside edit mode and removed in onPause, so it is
        // active only while the screen is resumed.
        if (mEditView.getTag() == null || !(boolean) mEditView.getTag()) {
            mCourseListView.addOnItemTouchListener(mRecyclerTouchListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCourseListView.removeOnItemTouchListener(mRecyclerTouchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
