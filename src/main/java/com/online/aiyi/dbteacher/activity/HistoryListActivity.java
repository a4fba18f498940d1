/*
 * Lists the user's micro-course play history with an inline video player in each row, plus
 * pull-to-refresh and load-more. SearchVM supplies the list through microHistroy and status codes
 * through mCode. The first load and refresh call findMicroHistory with false; load-more calls it
 * with true. Each status code dismisses the loading dialog and finishes whichever gesture is
 * running, and NOMORE switches load-more off until the next refresh. Videos are released when the
 * playing row scrolls away or the activity pauses, and a row's full-play control opens
 * MicPlayListActivity for that course.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class HistoryListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.center_tv)
    TextView mtitle;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    SearchVM mVM;
    CommRecyClerAdapter micrAdapter;
    /**
     * Holds the latest list from the view model. goMicroListPage indexes it by adapter position,
     * so it must match what the adapter shows.
     */
    List<MicroCourse> mMicroCourses;

    @Override
    protected int getContentId() {
        return R.layout.activity_microlist_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_option_right).setVisibility(View.INVISIBLE);
        // Load-more runs only on an explicit pull, not automatically when the list end is reached.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        mtitle.setText("播放历史");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and is filled when the view model posts data.
        micrAdapter = new CommRecyClerAdapter<MicroCourse>(null, this, R.layout.item_home_micrcourse_rv) {
            @Override
            protected void coverBind(CommVH holder, MicroCourse res, int position, boolean isOdd) {
                // Only the first row shows the top divider.
                holder.getView(R.id.top_divider).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.setText(res.getCourseName(), R.id.mtitle);
                holder.setText(res.getTeacherName(), R.id.tname);
                holder.setText(String.format("%s 观看 . %s赞", CommUtil.countTag(res.getPlayCount()), CommUtil.countTag(res.getPraiseCount())), R.id.visi_count);
                holder.setText(CommUtil.timeTag(res.getCreateTime(), System.currentTimeMillis()) + "更新", R.id.time);
                DBPlayer player = (DBPlayer) holder.getView(R.id.video);
                // Puts the row's player in list mode with its position, then binds the course and
                // its video URL in list screen mode.
                player.setListModel(true, position);
                player.setCourse(res);
                player.setUp(res.getCourseUrl(), "", Jzvd.SCREEN_WINDOW_LIST);
                GlideUtil.circleImg(getApplication(), res.getTeacherImg(), (ImageView) holder.getView(R.id.tcover));
                GlideUtil.CenterCropImg(getApplication(), res.getImgUrl(), player.thumbImageView);
                // The listener captures this bind's position; rebinding the row replaces it with a
                // new one.
                player.fullPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMicroListPage(position);
                    }
                });
            }
        };
        micrAdapter.setEmptyView(R.layout.view_no_course);
        mRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

                // When the row holding the current player scrolls off, all videos are released so
                // nothing keeps playing off-screen.
                DBPlayer jzvd = view.findViewById(R.id.video);
                if (jzvd != null && JzvdMgr.getCurrentJzvd() == jzvd) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
        mRv.setAdapter(micrAdapter);
    }

    @Override
    protected void initModelObserver() {

        mVM = ViewModelProviders.of(this).get(SearchVM.class);
        mVM.microHistroy().observe(this, new Observer<ListData<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<MicroCourse> microCourseListData) {
                // Each emission replaces both the adapter's list and the mMicroCourses reference
                // that click handling reads.
                mMicroCourses = microCourseListData.getContent();
                micrAdapter.setList(mMicroCourses);
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {

                // coder is dereferenced without a check, so every posted status must be non-null.
                switch (coder.code) {
                    // request failed
                    case BaseViewModel.EORROR:

                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, -1, coder.throwable);
                        break;

                    // no more data to load
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        // Load-more stays off until onRefresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;

                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    // Any other code is reported as an error carrying its own code and message.
                    default:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;

                }
            }
        });
        // The first load starts after both observers are registered, with the loading dialog shown
        // until a status code arrives.
        getList();

    }

    @OnClick(R.id.iv_option_left)
    public void onClick(View view) {
        finish();
    }

    private void goMicroListPage(int pos) {
        // pos is the adapter position captured at bind time and indexes mMicroCourses directly.
        MicroCourse course = mMicroCourses.get(pos);
        Intent intent = new Intent(this, MicPlayListActivity.class);
        // The extras pass the course's teacher and ID, and tag the launch with the History type
        // and the DoubleTeacher version string.
        intent.putExtra("teacherId", course.getTeacherUid());
        intent.putExtra("type", "History");
        intent.putExtra("microCourseId", course.getId());
        intent.putExtra("appversion", "DoubleTeacher");
        this.startActivity(intent);
    }

    /**
     * Finishes only the gesture that is running: header state means a refresh, footer state means
     * a load-more, and success is passed through to either.
     */
    private void updateSmart(boolean success) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(success);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(success);
        }
    }

    private void getList() {
        showLoading(false, "");
        mVM.findMicroHistory(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mVM.findMicroHistory(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads with false and re-enables load-more, which NOMORE may have switched off.
        mVM.findMicroHistory(false);
        mSmart.setEnableLoadMore(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //记得调用Jzvd.releaseAllVideos();方法！
        if (JzvdMgr.getCurrentJzvd() != null) {
            // Runs only when a player is current, and then stops every player, not just the
            // current one.
            Jzvd.releaseAllVideos();
        }
    }
}
