/*
 * Shows the download list stored in the local database page by page, and lets the user delete
 * entries one at a time by swiping a row or in bulk through an edit mode. getData reads a page on
 * an RxJava io thread and hands it to the UI thread. There, page 0 replaces the adapter contents
 * and later pages append, and the size of each page decides whether pull-up loading stays on.
 * Deletions remove beans from the adapter list and post a DeleteDownloadTask carrying their urls
 * over HermesEventBus. Progress events arriving on the same bus are matched by url and copied into
 * the matching row.
 */
package com.online.aiyi.activity.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.online.aiyi.net.download.DLMSGBean;
import com.online.aiyi.net.download.DeleteDownloadTask;
import com.online.aiyi.net.download.DownloadBean;
import com.online.aiyi.sql.AiYiDatabase;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.recyclerviewutil.RecycleViewDivider;
import com.online.aiyi.widgets.recyclerviewutil.RecyclerTouchListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class CoursesCacheActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.tv_edit)
    TextView mEditView;
    @BindView(R.id.rcv_course)
    PullToRefreshRecyclerView mRefreshView;
    @BindView(R.id.rl_delete)
    RelativeLayout mDeleteView;

    /**
     * The RecyclerView inside mRefreshView, assigned in initCourseListView; every later method
     * relies on that having run first.
     */
    private RecyclerView mCourseListView;
    private CourseAdapter mCourseAdapter;
    /**
     * Swipe-to-delete handler; it is attached only while edit mode is off (onResume,
     * updateEditViewState) and is detached in onPause.
     */
    private RecyclerTouchListener mRecyclerTouchListener;
    /**
     * Zero-based index of the last requested page; resetData sets it to 0 and a pull-up increments
     * it before requesting.
     */
    private int mPage = 0;
    /**
     * Refresh mode saved on entering edit mode and restored on leaving it; it stays null until
     * edit mode is first entered.
     */
    private PullToRefreshBase.Mode mCacheMode;

    /**
     * Index of the row last updated by a progress event, or -1 when none is cached, so repeated
     * events for the same url can skip the list scan.
     */
    private int oldRefreshPosition = -1;
    /**
     * Last event that produced oldRefreshPosition; its url is compared with each new event to
     * decide whether the cached index still applies.
     */
    private DLMSGBean oldDLMSGBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initData2(Bundle  savedInstanceState) {
        // Paired with the unregister in onDestroy.
        HermesEventBus.getDefault().register(this);
        // The delete bar starts shifted down by dp_40; updateEditViewState animates it back to 0
        // when edit mode is entered.
        mDeleteView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.dp_40));
        // initCourseListView replaces this with pull-down only, and getData adjusts it again after
        // each load.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        initCourseListView();
        resetData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.iv_back, R.id.rl_delete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                updateEditViewState();
                break;
            case R.id.rl_delete:
                // Bulk deletion needs confirmation: the left button runs deleteData before
                // dismissing, and the right button only dismisses.
                new CustomDialog.Builder(this).setTitle(getString(R.string.title_delete_course)).setMsg(getString(R.string.msg_delete_course))
                        .setLeftButton(R.string.lab_clear, new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                deleteData();
                                dialog.dismiss();
                            }
                        }).setRightButton(R.string.lab_cancel, new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
                break;
        }
    }

    /**
     * The selected items are row positions stored as strings, and each is parsed back into an
     * index into the current list. Beans are collected first and removed afterwards with
     * removeAll, because removing by index inside the loop would shift the later positions. For
     * example, selections "0" and "2" on [A, B, C] collect A and C and leave [B].
     */
    private void deleteData() {
        List<String> ids = new ArrayList<>();
        List<DownloadBean> totalCourses = mCourseAdapter.getCourses();
        List<DownloadBean> delCourses = new ArrayList<>();
        DownloadBean temp;
        for (String ps : mCourseAdapter.getNeedDeleteItems()) {
            temp = totalCourses.get(Integer.parseInt(ps));
            ids.add(temp.getUrl());
            delCourses.add(temp);
        }
        // Each url identifies a download task to be deleted by whichever bus subscriber handles
        // DeleteDownloadTask.
        HermesEventBus.getDefault().post(new DeleteDownloadTask(ids));
        mCourseAdapter.getCourses().removeAll(delCourses);
        mCourseAdapter.notifyDataSetChanged();
        // The stored positions no longer match the shortened list, so the selection is cleared.
        mCourseAdapter.clearNeedDeleteItems();
        // The selection is now empty, so this turns the delete bar grey and unclickable.
        enableDeleteView(!mCourseAdapter.getNeedDeleteItems().isEmpty());
    }

    /**
     * The position comes from the swipe listener and must still be within the list, or get throws.
     * The bean is removed by reference rather than by index.
     */
    private void deleteItem(int position) {
        DownloadBean bean = mCourseAdapter.getCourses().get(position);
        List<String> ids = new ArrayList<>();
        ids.add(bean.getUrl());
        HermesEventBus.getDefault().post(new DeleteDownloadTask(ids));
        mCourseAdapter.getCourses().remove(bean);
        mCourseAdapter.notifyDataSetChanged();
        enableDeleteView(!mCourseAdapter.getNeedDeleteItems().isEmpty());
    }

    /**
     * Edit mode is kept as a Boolean tag on mEditView, and a null tag counts as false, so the
     * first tap enters edit mode. Entering it detaches the swipe listener, disables pulling after
     * saving the current mode, shows the selection views and slides the delete bar up over 200 ms.
     * Leaving it reverses each of these steps.
     */
    private void updateEditViewState() {
        if (mEditView.getTag() == null) {
            mEditView.setTag(false);
        }
        boolean state = (boolean) mEditView.getTag();
        state = !state;
        mEditView.setTag(state);
        mEditView.setText(getString(state ? R.string.lab_complete : R.string.lab_edit));
        mEditView.setBackgroundResource(state ? R.drawable.bg_circle_range : R.drawable.bg_range);
        if (state) {
            // Any row left swiped open is closed before the listener that handles it is detached.
            mRecyclerTouchListener.closeVisibleBG();
            mCourseListView.removeOnItemTouchListener(mRecyclerTouchListener);
        } else {
            mCourseListView.addOnItemTouchListener(mRecyclerTouchListener);
        }
        if (state) {
            // Restoring the saved mode on exit keeps pull-up off if getData had already turned it
            // off.
            mCacheMode = mRefreshView.getMode();
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mRefreshView.setMode(mCacheMode);
        }
        mCourseAdapter.showSelectView(state);
        mDeleteView.animate().translationY(state ? 0 : getResources().getDimensionPixelSize(R.dimen.dp_40)).setDuration(200).start();
        // Visibility switches at once while the translation animates, so on exit the bar vanishes
        // immediately instead of sliding away.
        mDeleteView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void initCourseListView() {
        mCourseListView = mRefreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCourseListView.setLayoutManager(linearLayoutManager);
        mCourseAdapter = new CourseAdapter(this);
        // The adapter reports whether its selection is empty, and the delete bar is enabled only
        // while something is selected.
        mCourseAdapter.setSelectChangeListener(new CourseAdapter.OnSelectChangeListener() {
            @Override
            public void onDeleteSizeChange(boolean isEmpty) {
                enableDeleteView(!isEmpty);
            }
        });
        mCourseListView.setAdapter(mCourseAdapter);
        // A divider is added only when none is present, so a repeated call does not stack
        // dividers.
        if (mCourseListView.getItemDecorationCount() == 0) {
            RecycleViewDivider recycleViewDivider = new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.main_gray));
            mCourseListView.addItemDecoration(recycleViewDivider);
        }
        mRecyclerTouchListener = new RecyclerTouchListener(this, mCourseListView);
        // Row clicks and independent-view clicks do nothing; the only action on a row is the
        // iv_delete swipe option.
        mRecyclerTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {

            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        }).setSwipeOptionViews(R.id.iv_delete).setSwipeable(R.id.rl_content, R.id.rl_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, final int position) {
                // Only the iv_delete option acts. The position captured here is deleted only after
                // the user confirms in the dialog.
                if (viewID == R.id.iv_delete) {
                    new CustomDialog.Builder(CoursesCacheActivity.this).setTitle(getString(R.string.title_delete_course)).setMsg(getString(R.string.msg_delete_course))
                            .setLeftButton(R.string.lab_clear, new CustomDialog.OnClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    deleteItem(position);
                                    dialog.dismiss();
                                }
                            }).setRightButton(R.string.lab_cancel, new CustomDialog.OnClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();
                }
            }
        });
        // Loading starts with pull-down only; getData turns pull-up on after a full page arrives.
        setRefreshMode(true, false);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down reloads from page 0, which replaces the whole list.
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The pre-increment makes the first pull-up after a reset request page 1.
                getData(++mPage);

            }
        });
    }

    /**
     * The bar's clickability and its colour, orange or grey, always change together.
     */
    private void enableDeleteView(boolean enable) {
        mDeleteView.setClickable(enable);
        mDeleteView.setBackgroundColor(getColor(enable ? R.color.saleprice_orange : R.color.gray7));
    }

    /**
     * Maps the two flags onto the four library modes; for example, (true, false) gives
     * PULL_FROM_START.
     */
    private void setRefreshMode(boolean canPullDown, boolean canPullUp) {
        if (canPullDown && canPullUp) {
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (canPullDown) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (canPullUp) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void startRefreshAnim() {
        mRefreshView.setRefreshing();
    }

    private void stopRefreshAnim() {
        // onRefreshComplete is called only while a refresh is showing, because getData ends every
        // load with this call.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.onRefreshComplete();
        }
    }

    private void resetData() {
        // The counter is reset so that the next pull-up asks for page 1.
        mPage = 0;
        getData(0);
    }

    private void getData(final int page) {
        startRefreshAnim();
        // AiYiDatabase.getInstance is evaluated here on the calling thread because it is an
        // argument to just; only the onNext callback, including the page query, runs on the io
        // scheduler.
        Observable.just(AiYiDatabase.getInstance(this)).subscribeOn(Schedulers.io()).subscribe(new Observer<AiYiDatabase>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AiYiDatabase aiYiDatabase) {
                // A page with fewer than 10 rows is treated below as the last one; for example, 10
                // rows keep pull-up on and 7 turn it off.
                final List<DownloadBean> beans = aiYiDatabase.getDownloadDao().getDownloadBeanWithPage(page);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 replaces the list. An empty or null result shows the no-data
                        // view, hides the edit button and disables both pull directions.
                        if (page == 0) {
                            mCourseAdapter.setCourses(beans);
                            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
                            mEditView.setVisibility(View.VISIBLE);
                            if (beans == null || beans.size() == 0) {
                                setRefreshMode(false, false);
                                findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
                                mEditView.setVisibility(View.GONE);
                            } else {
                                if (beans.size() < 10) {
                                    setRefreshMode(true, false);
                                } else {
                                    setRefreshMode(true, true);
                                }
                            }
                        } else {
                            // Later pages append, and a short page turns pull-up off. A full page
                            // or a null result leaves the mode unchanged.
                            mCourseAdapter.addCourses(beans);
                            if (beans != null && beans.size() < 10) {
                                setRefreshMode(true, false);
                            }
                        }
                        // The indicator is stopped after both the first-page branch and the
                        // later-page branch.
                        stopRefreshAnim();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the UI thread. Finds the row whose url matches the event and copies status,
     * downloaded bytes and total bytes into it. A new url, or a list shorter than the cached
     * position, clears the cache and triggers a fresh scan. Events whose url matches no row change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadStatusChange(DLMSGBean bean) {
        List<DownloadBean> downloadBeans = mCourseAdapter.getCourses();
        DownloadBean temp = null;
        // The cached index is used only while it is still inside the current list.
        if (oldRefreshPosition != -1 && downloadBeans.size() > oldRefreshPosition) {
            temp = downloadBeans.get(oldRefreshPosition);
        }
        // Any mismatch forces a fresh scan: no cached index, no previous event, a different url
        // than last time, or a row at the cached index that no longer holds this url.
        if (oldRefreshPosition == -1 || oldDLMSGBean == null || !TextUtils.equals(oldDLMSGBean.getUrl(), bean.getUrl())
                || temp == null || !TextUtils.equals(temp.getUrl(), bean.getUrl())) {
            temp = null;
            oldDLMSGBean = null;
            oldRefreshPosition = -1;
            for (DownloadBean bean1 : downloadBeans) {
                if (TextUtils.equals(bean1.getUrl(), bean.getUrl())) {
                    temp = bean1;
                    oldDLMSGBean = bean;
                    // The row is found by url, and its index is cached so that the next event for
                    // the same download skips the loop.
                    oldRefreshPosition = downloadBeans.indexOf(bean1);
                    break;
                }
            }
        }else{
            // Same url at the same row as last time: the cached index is reused, and only the
            // stored event is replaced.
            if (downloadBeans.size() > oldRefreshPosition) {
                oldDLMSGBean = bean;
                temp = downloadBeans.get(oldRefreshPosition);
            }else{
                oldRefreshPosition = -1;
                oldDLMSGBean = null;
            }
        }
        // The bean fields are written here on the UI thread, and the adapter notification is
        // posted after them.
        if (temp != null) {
            // The event's status, bytes so far and total bytes are copied into the row bean, which
            // the adapter displays.
            temp.setDownloadStatus(bean.getStatue());
            temp.setDownloadSize(bean.getSoFarBytes());
            temp.setFileTotalSize(bean.getTotalBytes());
        }
        final DownloadBean finalTemp = temp;
        // Activity.runOnUiThread runs the action at once when already on the UI thread, which the
        // MAIN thread mode ensures, so it reads oldRefreshPosition as set above.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (oldRefreshPosition != -1 && finalTemp != null) {
                    mCourseAdapter.updateCourse(oldRefreshPosition, finalTemp);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boolean.TRUE.equals also handles a null tag, so the listener is attached unless edit
        // mode is on; this is also where it is first attached.
        if (!Boolean.TRUE.equals(mEditView.getTag())) {
            mCourseListView.addOnItemTouchListener(mRecyclerTouchListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The removal here pairs with the add in onResume, so the listener is never registered
        // twice.
        mCourseListView.removeOnItemTouchListener(mRecyclerTouchListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the activity while
        // it is being destroyed.
        HermesEventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
