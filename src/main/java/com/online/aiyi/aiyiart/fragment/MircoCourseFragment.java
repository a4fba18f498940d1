/*
 * Shows a list of micro courses filtered by a horizontal row of course types, with pull-to-refresh
 * and load-more. initObserver subscribes to SearchVM and then asks for the config. The config's
 * course types fill the type row, the first type is selected and a search runs for it. Search
 * results replace the course list, and status codes from the view model close the refresh or
 * load-more states and report errors. Tapping a type selects it and searches again. Each row
 * embeds a video player whose playback is released when its row leaves the window or the fragment
 * is hidden.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.activity.MicPlayListActivity;
import com.online.aiyi.dbteacher.bean.CourseType;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.msg.ConfigResult;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MircoCourseFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mMicroRv;
    Unbinder unbinder;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;

    CommRecyClerAdapter microAdapter;
    CommRecyClerAdapter typeAdapter;


    SearchVM mSearVM;

    /**
     * Course types from the config; the click handler rewrites their check flags, and the type
     * adapter reads those flags to draw the selection.
     */
    List<CourseType> list;
    String appVersion;


    /**
     * Latest course list delivered by the view model; goMicroListPage indexes it by adapter
     * position, so it must stay the same list the adapter shows.
     */
    List<MicroCourse> mMicroCourses;
    @BindView(R.id.center_tv)
    TextView title;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    /**
     * Id of the selected course type, sent with every search, refresh and load-more; stays empty
     * until a config with types arrives.
     */
    String typeId = "";

    @Override
    protected int getContentId() {
        return R.layout.activity_microlist_layout;
    }

    @Override
    protected void initObserver() {
        // Fixed app version string, passed to the search and teacher-detail calls and used to
        // choose which config type list to read.
        appVersion = "ArtExamination";
        mSearVM = ViewModelProviders.of(this).get(SearchVM.class);
        mSearVM.getConfigResult().observe(this, new Observer<ConfigResult>() {
            @Override
            public void onChanged(@Nullable ConfigResult configResult) {
                // Picks the course type list that matches appVersion from the config.
                if (appVersion.equals("DoubleTeacher")) {
                    list = configResult.getDou_courseTypeModels();
                } else {
                    list = configResult.getArt_courseTypeModels();
                }
                // With a non-empty list, the first type starts selected and the first search runs
                // for it; a null or empty list selects nothing and runs no search, but is still
                // handed to the adapter.
                if (list != null && list.size() > 0) {
                    list.get(0).check = true;
                    typeId = list.get(0).getId();
                    doSearch();
                }
                // typeAdapter is created in initView, so this relies on the views being set up
                // before the config result is delivered.
                typeAdapter.setList(list);
            }
        });
        mSearVM.microList().observe(this, new Observer<ListData<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<MicroCourse> microCourses) {
                // Each delivery replaces the whole shown list with the page content.
                mMicroCourses = microCourses.getContent();
                microAdapter.setList(mMicroCourses);
            }
        });
        mSearVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder code) {
                switch (code.code) {
                    // On failure, any active refresh or load-more ends as unsuccessful and the
                    // throwable is reported.
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, -1, code.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    // No more pages: close the spinners and turn load-more off; onRefresh turns it
                    // back on.
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.LOADING:
                        break;
                    // Any other code is reported as an error carrying that code and the coder's
                    // message.
                    default:
                        doNetError(false, code.code, new Throwable(code.msg));
                }
            }
        });
        // Starts the chain config result, then type list, then the first course search.
        mSearVM.findConfigResult(false);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Sizes the status bar spacer to the device status bar height so the title sits below it.
        view.findViewById(com.weldemex.aiyilearning.R.id.state_bar)
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtil.getStatusBarHeight(getContext())));
        view.findViewById(com.weldemex.aiyilearning.R.id.iv_option_left).setVisibility(View.GONE);
        title.setText("微课");
        typeRv.setVisibility(View.VISIBLE);
        // Load-more runs only from an explicit pull up, not automatically at the end of the list.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        typeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new CommRecyClerAdapter<CourseType>(null,
                getContext(), R.layout.item_grade1_rv) {
            @Override
            protected void coverBind(CommVH holder, CourseType bean, int position, boolean isLast) {
                TextView view = (TextView) holder.getView(R.id.tv);
                view.setText(bean.getCourseTypeName());
                // The selected type is drawn at 17 and bold, the others at 14 and regular.
                view.setTextSize(bean.check ? 17 : 14);
                view.setTypeface(bean.check ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        };
        typeAdapter.setCommClickListener(new CommVH.CommClickListener<CourseType>() {
            @Override
            public void onItemViewClick(int position, CourseType courseType) {

            }

            @Override
            public void onItemClick(int position, CourseType clickedType) {
                // Only types equal to the clicked one end up checked; all others are cleared
                // before the row is redrawn and the new type is searched.
                for (CourseType courseType : list) {
                    courseType.check = courseType.equals(clickedType);
                }
                typeId = clickedType.getId();
                typeAdapter.notifyDataSetChanged();
                doSearch();
            }

            @Override
            public void onItemLoneClick(int position, CourseType courseType) {

            }
        });
        typeRv.setAdapter(typeAdapter);
        mMicroRv.setLayoutManager(new LinearLayoutManager(getContext()));
        microAdapter = new CommRecyClerAdapter<MicroCourse>(null, getContext(), R.layout.item_home_micrcourse_rv) {
            @Override
            protected void coverBind(CommVH holder, MicroCourse bean, int position, boolean isLast) {
                // Only the first row shows the top divider.
                holder.getView(R.id.top_divider).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.setText(bean.getCourseName(), R.id.mtitle);
                holder.setText(bean.getTeacherName(), R.id.tname);
                // Play count and praise count, each formatted through CommUtil.countTag.
                holder.setText(String.format("%s 观看 . %s赞", CommUtil.countTag(bean.getPlayCount()), CommUtil.countTag(bean.getPraiseCount())), R.id.visi_count);
                // Age of the course, from its create time to now.
                holder.setText(CommUtil.timeTag(bean.getCreateTime(), System.currentTimeMillis()) + "更新", R.id.time);
                DBPlayer view = (DBPlayer) holder.getView(com.weldemex.aiyilearning.R.id.video);
                // Rows are recycled, so the player's row position, course and video url are set
                // again on every bind.
                view.setListModel(true, position);
                view.setCourse(bean);
                view.setUp(bean.getCourseUrl(), "", 1);
                GlideUtil.circleImg(getContext(), bean.getTeacherImg(), (ImageView) holder.getView(R.id.tcover));
                GlideUtil.CenterCropImg(getContext(), bean.getImgUrl(), view.thumbImageView);
                // The full-play button opens the playlist page for this row's course.
                view.fullPlay.setOnClickListener(v -> {
                    goMicroListPage(position);
                });
                holder.getView(R.id.tcover).setOnClickListener(v -> CommUtil.goTeacherDetail(appVersion, getContext(), bean.getTeacherName(), bean.getTeacherUid(), bean.getTeacherId()));
            }
        };
        // Layout shown when the course list has no items.
        microAdapter.setEmptyView(R.layout.view_no_course);
        mMicroRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only a row that holds the current player releases all videos when it leaves
                // the window.
                DBPlayer videoPlayer = (DBPlayer) view.findViewById(com.weldemex.aiyilearning.R.id.video);
                if (videoPlayer != null && JzvdMgr.getCurrentJzvd() == videoPlayer) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
        mMicroRv.setAdapter(microAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops any current video so it does not keep playing out of sight.
        if (hidden) {
            if (JzvdMgr.getCurrentJzvd() != null) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    /**
     * Closes whichever of the refresh header or load-more footer is active, finishing it as
     * success or failure; if neither is active nothing happens.
     */
    private void updateSmart(boolean isSuccess) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(isSuccess);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(isSuccess);
        }
    }

    /**
     * Shows the loading dialog and runs a first-page search for the selected type; the third
     * argument is true only for load-more.
     */
    private void doSearch() {
        showLoading(false, "");
        mSearVM.findMicroList(appVersion, typeId, false);
    }

    private void goMicroListPage(int position) {
        // position must be valid for mMicroCourses, the list the adapter was last given.
        MicroCourse microCourse = mMicroCourses.get(position);
        Intent intent = new Intent(getContext(), MicPlayListActivity.class);
        intent.putExtra("teacherId", microCourse.getTeacherUid());
        intent.putExtra("type", "Recommend");
        intent.putExtra("microCourseId", microCourse.getId());
        // The course's teacher uid and id go along with a fixed app version literal.
        intent.putExtra("appversion", "ArtExamination");
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page of the selected type.
        mSearVM.findMicroList(appVersion, typeId, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mSearVM.findMicroList(appVersion, typeId, false);
        // Re-enables load-more, which a NOMORE status turns off.
        mSmart.setEnableLoadMore(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in initView once the fragment's view is gone.
        unbinder.unbind();
    }
}
