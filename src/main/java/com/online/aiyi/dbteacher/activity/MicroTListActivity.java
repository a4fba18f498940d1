/*
 * Lists one teacher's micro courses under the teacher's name, with pull-to-refresh and manual
 * load-more. initModelObserver reads the teacher name, teacher id and app version from the intent,
 * creates MicroTListVM and requests the first page. Each delivered list replaces both the adapter
 * data and mMicroCourses. A row's full-play button opens MicPlayListActivity at that course,
 * status codes from mCode close the loading dialog and any running pull, and pausing the activity
 * releases the current video.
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
import android.text.TextUtils;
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
import com.online.aiyi.dbteacher.viewmodel.MicroTListVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MicroTListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.center_tv)
    TextView mtitle;
    CommRecyClerAdapter micrAdapter;

    public static final String KEY_TNAME = "teachername";
    public static final String KEY_TID = "teacherId";
    public static final String KEY_APPVERSION = "appVersion";

    MicroTListVM mVM;

    /**
     * Read from the intent in initModelObserver; if any of the three is empty, nothing loads.
     */
    String tId, tName, appVersion;

    @Override
    protected int getContentId() {
        return R.layout.activity_microlist_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE hides the right-hand option view but keeps its space in the layout.
        findViewById(com.weldemex.aiyilearning.R.id.tv_option_right).setVisibility(View.INVISIBLE);
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        mtitle.setText(tName);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        micrAdapter = new CommRecyClerAdapter<MicroCourse>(null, this, R.layout.item_home_micrcourse_rv) {
            @Override
            protected void coverBind(CommVH commVH, MicroCourse microCourse, int i, boolean b) {
                // Only the row at index 0 shows the top divider.
                commVH.getView(R.id.top_divider).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                commVH.setText(microCourse.getCourseName(), R.id.mtitle);
                commVH.setText(microCourse.getTeacherName(), R.id.tname);
                commVH.setText(String.format("%s 观看 . %s赞",
                        CommUtil.countTag(microCourse.getPlayCount()),
                        CommUtil.countTag(microCourse.getPraiseCount())), R.id.visi_count);
                commVH.setText(CommUtil.timeTag(microCourse.getCreateTime(), System.currentTimeMillis()) + "更新", R.id.time);
                DBPlayer player = (DBPlayer) commVH.getView(com.weldemex.aiyilearning.R.id.video);
                // The row index goes to the player, and the fullPlay handler uses the same index
                // to pick the course.
                player.setListModel(true,i);
                player.setCourse(microCourse);
                player.setUp(microCourse.getCourseUrl(), "", 1);

                GlideUtil.circleImg(getApplication(), microCourse.getTeacherImg(), (ImageView) commVH.getView(R.id.tcover));
                GlideUtil.CenterCropImg(getApplication(), microCourse.getImgUrl(), player.thumbImageView);
                // Opens MicPlayListActivity at this row's course with type "Teacher".
                player.fullPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMicroListPage(i);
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
                DBPlayer jzvdStd = view.findViewById(com.weldemex.aiyilearning.R.id.video);
                // Releases all videos when the detaching row holds the current player, so
                // off-screen rows stop playing.
                if (jzvdStd != null && JzvdMgr.getCurrentJzvd() == jzvdStd) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
        mRv.setAdapter(micrAdapter);
    }

    @Override
    protected void initModelObserver() {
        tName = getIntent().getStringExtra(KEY_TNAME);
        tId = getIntent().getStringExtra(KEY_TID);
        appVersion = getIntent().getStringExtra(KEY_APPVERSION);
        // If any extra is missing, a toast is shown and the method returns before mVM is created;
        // onRefresh and onLoadMore then end the pull as failed.
        if (TextUtils.isEmpty(tName) || TextUtils.isEmpty(tId)||TextUtils.isEmpty(appVersion)) {
            showToast("参数错误");
            return;
        }
        mVM = ViewModelProviders.of(this).get(MicroTListVM.class);
        mVM.getTData().observe(this, new Observer<ListData<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<MicroCourse> microCourseListData) {
                // Replaced on each delivery so goMicroListPage indexes the rows actually shown.
                mMicroCourses = microCourseListData.getContent();
                micrAdapter.setList(mMicroCourses);
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Same handling as MicroListActivity, except that LOADING has no case here and so is
                // reported through default.
                switch (coder.code) {
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        mSmart.setEnableLoadMore(false);
                        break;
                    default:
                        doNetError(false,coder.code,new Throwable(coder.msg));
                }
            }
        });
        // The loading dialog appears only for this first request; later pulls show only the
        // refresh header or footer.
        showLoading(false,"");
        mVM.findTList(tId, false);
    }

    /**
     * Sends the course's teacher uid, the app version, the type "Teacher" and the course id.
     */
    private void goMicroListPage(int position) {
        MicroCourse course = mMicroCourses.get(position);
        Intent intent=new Intent(this, MicPlayListActivity.class);
        intent.putExtra("teacherId",course.getTeacherUid());
        intent.putExtra("appversion",appVersion);
        intent.putExtra("type","Teacher");
        intent.putExtra("microCourseId",course.getId());
        startActivity(intent);
    }

    List<MicroCourse> mMicroCourses;

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the current player so no video keeps playing once the page is paused, for
        // example after the play page opens.
        if (JzvdMgr.getCurrentJzvd() != null ) {
            Jzvd.releaseAllVideos();
        }
    }

    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left})
    public void onClick(View view) {
        // Closes the page for any click routed here, and only iv_option_left is bound to this
        // method.
        finish();
    }

    /**
     * A header state finishes the refresh and a footer state finishes the load-more, both with the
     * same flag; with neither state active, nothing happens.
     */
    private void updateSmart(boolean success) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(success);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(success);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mVM is null when the intent extras were missing, so the load-more is ended as failed
        // rather than left running.
        if (mVM == null) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        mVM.findTList(tId, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no view model, the refresh is ended as failed so the header does not stay open.
        if (mVM == null) {
            refreshLayout.finishRefresh(false);
            return;
        }
        mVM.findTList(tId, false);
        // Undoes the setEnableLoadMore(false) done by the NOMORE branch.
        mSmart.setEnableLoadMore(true);
    }
}
