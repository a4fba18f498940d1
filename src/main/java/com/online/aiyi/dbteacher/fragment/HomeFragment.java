/*
 * Builds the home tab from two results held by the activity-scoped view model: the home page
 * result, which becomes a list of typed sections, and pages of one grade's micro courses.
 * currentGrade decides which of the two lists is visible, which request a pull to refresh sends,
 * whether load-more is allowed and how the empty view is judged. Both grade adapters share the
 * same HomeGrade objects, so a check flag set in showGrade or showRecommend marks the pick in the
 * strip and the panel alike. Status codes from the view model close the refresh header or footer.
 * Videos are released when their row scrolls away, when a grade is picked and when the tab is
 * hidden.
 */
package com.online.aiyi.dbteacher.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.dbteacher.activity.MicPlayListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.dbteacher.bean.AdModel;
import com.online.aiyi.dbteacher.bean.HomeCotentItem;
import com.online.aiyi.dbteacher.bean.HomeGrade;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.msg.HomeGradeResult;
import com.online.aiyi.dbteacher.bean.msg.HomeResult;
import com.online.aiyi.dbteacher.viewmodel.IndextVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of the double-teacher version (IndexActivity). "推荐" shows the home page sections
 * (banners, labels, live classes, ads, micro courses); picking a grade shows that grade's micro
 * courses, paged. The data comes from the activity's IndextVM, which IndexActivity loads.
 */
public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Passed as the version key to the teacher page, the play list page and the search page.
     */
    private static final String APP_VERSION = "DoubleTeacher";

    /**
     * Section types of the recommend list.
     */
    private static final int TYPE_BANNER = 0;
    /**
     * The values only need to differ. bindSection handles TYPE_LIVE and TYPE_MICRO on their own
     * and draws every other type as a row of pictures, and only TYPE_LABEL shows the remark text.
     */
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_AD = 3;
    private static final int TYPE_MICRO = 4;

    /**
     * Hidden in initView and shown only through updateEmpty.
     */
    @BindView(R.id.emty)
    View emtyGroup;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.recomm_tv)
    TextView gradeRecomm_tv;
    @BindView(R.id.grade_rv)
    RecyclerView grade1;
    @BindView(R.id.grade_rv1)
    RecyclerView grade2;
    @BindView(R.id.recommen_group)
    RecyclerView mRecomm;
    @BindView(R.id.grade_group)
    RecyclerView mGrade;
    /**
     * openGradePanel and closeGradePanel keep exactly one of this strip and downGrade visible.
     */
    @BindView(R.id.up_grade)
    View gradeGroup;
    @BindView(R.id.msg_iv)
    ImageView mMsg;
    @BindView(R.id.down_grade)
    View downGrade;
    @BindView(R.id.open_grade)
    View openGrade;
    @BindView(R.id.close_grade)
    View closeGrade;

    /**
     * Set in initView and unbound in onDestroyView, so the bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;

    IndextVM mVM;

    CommRecyClerAdapter<HomeCotentItem> recommAdapter;
    /**
     * Both grade adapters receive the same list, so each change to a HomeGrade.check flag needs a
     * notify on both.
     */
    CommRecyClerAdapter<HomeGrade> gradeAdapter1;
    CommRecyClerAdapter<HomeGrade> gradeAdapter2;
    /**
     * Built once for the fragment's view, unlike the micro adapters of the recommend sections,
     * which are rebuilt on each bind.
     */
    CommRecyClerAdapter<MicroCourse> gradeCourseAdapter;

    /**
     * The grade list of the last home result; null until a result arrives and replaced by each
     * later one.
     */
    List<HomeGrade> grades;
    /**
     * The picked grade; null while "推荐" is shown.
     */
    HomeGrade currentGrade;

    @Override
    protected int getContentId() {
        return R.layout.fragment_db_home;
    }

    @Override
    protected void initObserver() {
        // Shared with IndexActivity, which starts the home page request.
        mVM = ViewModelProviders.of(getActivity()).get(IndextVM.class);
        // Each home result rebuilds every section, even while a grade is shown, because switching
        // modes only changes which list is visible.
        mVM.getHomeData().observe(this, new Observer<HomeResult>() {
            @Override
            public void onChanged(@Nullable HomeResult homeResult) {
                updateHome(homeResult);
            }
        });
        mVM.getmHomeGradeResult().observe(this, new Observer<HomeGradeResult>() {
            @Override
            public void onChanged(@Nullable HomeGradeResult result) {
                // Returns early while the adapter has not been built.
                if (gradeCourseAdapter == null) return;
                // A missing result or missing pages hands null to the adapter; otherwise the
                // content of the page is passed on.
                gradeCourseAdapter.setList(result == null || result.getPages() == null ? null : result.getPages().getContent());
                updateEmpty();
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder code) {
                // A null code carries nothing to act on, and mSmart is null once the views are
                // unbound.
                if (code == null || mSmart == null) return;
                switch (code.code) {
                    // LOADING leaves the spinner running; a later code closes the header or
                    // footer.
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.COMPLETE:
                        finishSmart(true);
                        break;
                    // NOMORE closes the footer as successful and turns load-more off until
                    // onRefresh or showGrade turns it on again.
                    case BaseViewModel.NOMORE:
                        finishSmart(true);
                        mSmart.setEnableLoadMore(false);
                        break;
                    // Every other code counts as a failure. The spinner closes as failed, the
                    // empty view is rechecked, and doNetError gets -1 for EORROR or else the code
                    // itself, along with the throwable or one built from the message.
                    default:
                        finishSmart(false);
                        updateEmpty();
                        doNetError(false, code.code == BaseViewModel.EORROR ? -1 : code.code,
                                code.throwable != null ? code.throwable : new Throwable(code.msg));
                }
            }
        });
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The panel and the empty view start hidden. Load-more stays off until a grade is picked,
        // and auto load-more stays off, so further pages come only from a drag.
        downGrade.setVisibility(View.GONE);
        emtyGroup.setVisibility(View.GONE);
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);

        // The strip under the search bar and the opened grade panel show the same grades.
        grade1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gradeAdapter1 = createGradeAdapter();
        grade1.setAdapter(gradeAdapter1);
        grade2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        gradeAdapter2 = createGradeAdapter();
        grade2.setAdapter(gradeAdapter2);

        mRecomm.setLayoutManager(new LinearLayoutManager(getContext()));
        recommAdapter = new CommRecyClerAdapter<HomeCotentItem>(null, getContext(), R.layout.item_db_home_section) {
            @Override
            protected void coverBind(CommVH holder, HomeCotentItem item, int pos, boolean isFooder) {
                bindSection(holder, item);
            }
        };
        mRecomm.setAdapter(recommAdapter);

        mGrade.setLayoutManager(new LinearLayoutManager(getContext()));
        gradeCourseAdapter = createMicroAdapter();
        gradeCourseAdapter.setEmptyView(R.layout.view_no_course);
        mGrade.setAdapter(gradeCourseAdapter);
        // Both lists hold video players, so each stops playback when the row holding the current
        // player leaves the screen.
        releaseVideoOnDetach(mRecomm);
        releaseVideoOnDetach(mGrade);

        // Starts in the recommend mode with no grade picked.
        showRecommend();
    }

    private CommRecyClerAdapter<HomeGrade> createGradeAdapter() {
        CommRecyClerAdapter<HomeGrade> adapter = new CommRecyClerAdapter<HomeGrade>(null, getContext(), R.layout.item_grade1_rv) {
            @Override
            protected void coverBind(CommVH holder, HomeGrade grade, int pos, boolean isFooder) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(grade.getGradeName());
                // The picked grade is drawn at 17 bold and the others at 14 plain, matching how
                // showRecommend and showGrade style the recommend label.
                tv.setTextSize(grade.check ? 17 : 14);
                tv.setTypeface(grade.check ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<HomeGrade>() {
            @Override
            public void onItemClick(int pos, HomeGrade grade) {
                // A tap in either the strip or the panel picks the grade; showGrade also closes
                // the panel.
                showGrade(grade);
            }

            @Override
            public void onItemLoneClick(int pos, HomeGrade grade) {

            }

            @Override
            public void onItemViewClick(int viewId, HomeGrade grade) {

            }
        });
        return adapter;
    }

    /**
     * Rebuilds the sections from scratch on every result and hands the grade list to both grade
     * adapters.
     */
    private void updateHome(HomeResult home) {
        // Returns early while the views have not been built.
        if (recommAdapter == null) return;
        // A null result still clears the sections, while the grade lists keep their last value.
        List<HomeCotentItem> sections = new ArrayList<>();
        if (home != null) {
            // The order of these calls is the order of the sections on screen. An empty or null
            // list adds no section, so a result with banners, labels and micro courses but no live
            // classes or ads gives three sections.
            addSection(sections, TYPE_BANNER, home.getBannerModels());
            addSection(sections, TYPE_LABEL, home.getLabelModels());
            addSection(sections, TYPE_LIVE, home.getLiveCourseModels());
            addSection(sections, TYPE_AD, home.getAdModels());
            addSection(sections, TYPE_MICRO, home.getMicroCourseModels());
            grades = home.getGradeModels();
            // A refreshed grade list keeps the picked grade marked.
            if (grades != null && currentGrade != null) {
                for (HomeGrade grade : grades) {
                    // Grades are matched by id because a refresh brings new HomeGrade objects,
                    // whereas showGrade compares by reference.
                    grade.check = TextUtils.equals(grade.getId(), currentGrade.getId());
                }
            }
            gradeAdapter1.setList(grades);
            gradeAdapter2.setList(grades);
        }
        recommAdapter.setList(sections);
        updateEmpty();
    }

    private void addSection(List<HomeCotentItem> sections, int type, List<?> list) {
        if (list != null && !list.isEmpty()) {
            // The list is stored untyped, and bindSection casts it back by type, so the type given
            // here must match the list's element class.
            sections.add(new HomeCotentItem(type, list));
        }
    }

    /**
     * Each section is a title and a list of its own: banners and ads in a row of pictures, labels
     * in a row of icons, live classes in a row of cards and micro courses one under another.
     */
    private void bindSection(CommVH holder, HomeCotentItem item) {
        TextView title = (TextView) holder.getView(R.id.tv_title);
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
        // Nested scrolling is off so that the inner list does not take the outer list's vertical
        // scroll.
        rv.setNestedScrollingEnabled(false);
        // Each bind sets a fresh layout manager and adapter, because a recycled row may have held
        // another section type before.
        switch (item.type) {
            case TYPE_LIVE:
                title.setVisibility(View.VISIBLE);
                title.setText("直播课");
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                CommRecyClerAdapter<HomeLiveCourse> live = createLiveAdapter();
                live.setList((List<HomeLiveCourse>) item.list);
                rv.setAdapter(live);
                break;
            case TYPE_MICRO:
                title.setVisibility(View.VISIBLE);
                title.setText("微课");
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                CommRecyClerAdapter<MicroCourse> micro = createMicroAdapter();
                micro.setList((List<MicroCourse>) item.list);
                rv.setAdapter(micro);
                break;
            // Banners, labels and ads share the picture adapter; the flag turns on the remark text
            // for labels only.
            default:
                title.setVisibility(View.GONE);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                CommRecyClerAdapter<AdModel> ads = createAdAdapter(item.type == TYPE_LABEL);
                ads.setList((List<AdModel>) item.list);
                rv.setAdapter(ads);
                break;
        }
    }

    private CommRecyClerAdapter<AdModel> createAdAdapter(final boolean showRemark) {
        CommRecyClerAdapter<AdModel> adapter = new CommRecyClerAdapter<AdModel>(null, getContext(), R.layout.item_db_home_ad) {
            @Override
            protected void coverBind(CommVH holder, AdModel ad, int pos, boolean isFooder) {
                GlideUtil.RoundCornerImg(getContext(), ad.getImg(), (ImageView) holder.getView(R.id.iv));
                holder.setVisiable(R.id.tv, showRemark ? View.VISIBLE : View.GONE);
                holder.setText(ad.getAdRemark(), R.id.tv);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<AdModel>() {
            @Override
            public void onItemClick(int pos, AdModel ad) {
                // doWithAction decides where a tap leads, from the ad's login flag, action, url
                // and share data.
                doWithAction(ad.getIslogin(), ad.getAction(), ad.getUrl(), ad.getShare());
            }

            @Override
            public void onItemLoneClick(int pos, AdModel ad) {

            }

            @Override
            public void onItemViewClick(int viewId, AdModel ad) {

            }
        });
        return adapter;
    }

    private CommRecyClerAdapter<HomeLiveCourse> createLiveAdapter() {
        CommRecyClerAdapter<HomeLiveCourse> adapter = new CommRecyClerAdapter<HomeLiveCourse>(null, getContext(), R.layout.item_home_live_rv) {
            @Override
            protected void coverBind(CommVH holder, HomeLiveCourse live, int pos, boolean isFooder) {
                holder.setText(live.getCourseName(), R.id.title);
                if (live.getStartTime() != null) {
                    holder.setText(DateFormat.format("MM-dd HH:mm", live.getStartTime()) + "开始", R.id.summery);
                }
                if (live.getScheduleStatus() != null) {
                    holder.setText("App", R.id.tv_type);
                    // For open classes the lock icon is invisible but still laid out, so the card
                    // keeps its size.
                    holder.setVisiable(R.id.iv_lock, live.isOpen() ? View.INVISIBLE : View.VISIBLE);
                    holder.setText(CommUtil.getScheduleStatusString(getContext(), live.getScheduleStatus()), R.id.tv_status);
                    holder.getView(R.id.tv_status).setBackgroundResource(CommUtil.getScheduleStatusBgRes(getContext(), live.getScheduleStatus()));
                }
                GlideUtil.normalNetImg(getContext(), live.getCoverImg(), (ImageView) holder.getView(R.id.cover));
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<HomeLiveCourse>() {
            @Override
            public void onItemClick(int pos, HomeLiveCourse live) {
                // goLivePage needs a BaseActivity; under any other host the tap does nothing.
                if (getActivity() instanceof BaseActivity) {
                    CommUtil.goLivePage((BaseActivity) getActivity(), live);
                }
            }

            @Override
            public void onItemLoneClick(int pos, HomeLiveCourse live) {

            }

            @Override
            public void onItemViewClick(int viewId, HomeLiveCourse live) {

            }
        });
        return adapter;
    }

    private CommRecyClerAdapter<MicroCourse> createMicroAdapter() {
        return new CommRecyClerAdapter<MicroCourse>(null, getContext(), R.layout.item_home_micrcourse_rv) {
            @Override
            protected void coverBind(CommVH holder, final MicroCourse bean, int position, boolean isFooder) {
                // Only the first row draws the top divider.
                holder.getView(R.id.top_divider).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.setText(bean.getCourseName(), R.id.mtitle);
                holder.setText(bean.getTeacherName(), R.id.tname);
                // Play and praise counts pass through countTag before they are formatted.
                holder.setText(String.format("%s 观看 . %s赞", CommUtil.countTag(bean.getPlayCount()), CommUtil.countTag(bean.getPraiseCount())), R.id.visi_count);
                // The age is measured against the clock at bind time, so it only changes when the
                // row is bound again.
                holder.setText(CommUtil.timeTag(bean.getCreateTime(), System.currentTimeMillis()) + "更新", R.id.time);
                DBPlayer player = (DBPlayer) holder.getView(com.weldemex.aiyilearning.R.id.video);
                player.setListModel(true, position);
                player.setCourse(bean);
                // The player gets the course video url and an empty title.
                player.setUp(bean.getCourseUrl(), "", 1);
                GlideUtil.circleImg(getContext(), bean.getTeacherImg(), (ImageView) holder.getView(R.id.tcover));
                GlideUtil.CenterCropImg(getContext(), bean.getImgUrl(), player.thumbImageView);
                // Setting this listener replaces any earlier click listener on the full-play
                // button, which now opens the play list page for this course.
                player.fullPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMicroListPage(bean);
                    }
                });
                holder.getView(R.id.tcover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommUtil.goTeacherDetail(APP_VERSION, getContext(), bean.getTeacherName(), bean.getTeacherUid(), bean.getTeacherId());
                    }
                });
            }
        };
    }

    private void goMicroListPage(MicroCourse microCourse) {
        Intent intent = new Intent(getContext(), MicPlayListActivity.class);
        // The play list page receives the teacher's uid under the key teacherId, the fixed type
        // Recommend and the course id.
        intent.putExtra("teacherId", microCourse.getTeacherUid());
        intent.putExtra("type", "Recommend");
        intent.putExtra("microCourseId", microCourse.getId());
        intent.putExtra(MicPlayListActivity.KEY_APPVERDION, APP_VERSION);
        startActivity(intent);
    }

    /**
     * A row scrolled out of sight stops the video only when it holds the playing one.
     */
    private void releaseVideoOnDetach(RecyclerView rv) {
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only the current player counts; when a detached row does not hold it, playback
                // goes on.
                if (JzvdMgr.getCurrentJzvd() != null && isInside(JzvdMgr.getCurrentJzvd(), view)) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    /**
     * Walks up from child through its parents and returns true when row is child itself or one of
     * its ancestors. A player inside a card inside a row passes the card and reaches the row; a
     * player in another row climbs to the root and gives false.
     */
    private boolean isInside(View child, View row) {
        View v = child;
        while (v != null) {
            if (v == row) return true;
            // The walk stops at a parent that is not a View, which is where the view tree ends.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return false;
    }

    /**
     * Clears the pick and shows the sections again; load-more goes off because the recommend list
     * is not paged.
     */
    private void showRecommend() {
        currentGrade = null;
        if (grades != null) {
            for (HomeGrade grade : grades) {
                grade.check = false;
            }
        }
        // The flags changed on shared objects, so both adapters must redraw.
        gradeAdapter1.notifyDataSetChanged();
        gradeAdapter2.notifyDataSetChanged();
        gradeRecomm_tv.setTextSize(17);
        gradeRecomm_tv.setTypeface(Typeface.DEFAULT_BOLD);
        mRecomm.setVisibility(View.VISIBLE);
        mGrade.setVisibility(View.GONE);
        mSmart.setEnableLoadMore(false);
        updateEmpty();
    }

    private void showGrade(HomeGrade picked) {
        if (picked == null) return;
        currentGrade = picked;
        for (HomeGrade grade : grades) {
            // Marks only this object as picked, by reference.
            grade.check = grade == picked;
        }
        gradeAdapter1.notifyDataSetChanged();
        gradeAdapter2.notifyDataSetChanged();
        gradeRecomm_tv.setTextSize(14);
        gradeRecomm_tv.setTypeface(Typeface.DEFAULT);
        closeGradePanel();
        mRecomm.setVisibility(View.GONE);
        mGrade.setVisibility(View.VISIBLE);
        // The recommend list still holds players, so playback stops before that list is hidden.
        Jzvd.releaseAllVideos();
        // The previous grade's courses are cleared at once so they do not show while the new grade
        // loads.
        gradeCourseAdapter.setList(null);
        mSmart.setEnableLoadMore(true);
        // The flag is false here and in onRefresh, and true only in onLoadMore.
        mVM.findHomeGradeRsult(false, picked.getId());
    }

    private void openGradePanel() {
        downGrade.setVisibility(View.VISIBLE);
        gradeGroup.setVisibility(View.GONE);
    }

    private void closeGradePanel() {
        downGrade.setVisibility(View.GONE);
        gradeGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The empty view shows when the list on screen has nothing to show.
     */
    private void updateEmpty() {
        // Returns early once the views are unbound.
        if (emtyGroup == null) return;
        boolean empty;
        if (currentGrade == null) {
            empty = recommAdapter.getData() == null || recommAdapter.getData().isEmpty();
        } else {
            // In grade mode the course adapter's own empty view covers an empty page, so the
            // shared empty view stays hidden.
            empty = false;
        }
        emtyGroup.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void finishSmart(boolean success) {
        // Only a part that is actually running gets closed, so one status code serves both pull to
        // refresh and load-more.
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(success);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(success);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads whichever mode is shown. In grade mode it turns load-more back on,
        // because an earlier NOMORE may have turned it off.
        if (currentGrade == null) {
            mVM.findHomeData();
        } else {
            mSmart.setEnableLoadMore(true);
            mVM.findHomeGradeRsult(false, currentGrade.getId());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (currentGrade != null) {
            mVM.findHomeGradeRsult(true, currentGrade.getId());
        } else {
            // In recommend mode there is nothing to page, so the footer closes right away.
            finishSmart(true);
        }
    }

    @OnClick({R.id.recomm_tv, R.id.open_grade, R.id.close_grade, R.id.type, R.id.msg, R.id.search_tv})
    void click(View view) {
        // Taps in quick succession are ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.recomm_tv:
                // Tapping the recommend label while the sections are already shown does nothing.
                if (currentGrade != null) {
                    Jzvd.releaseAllVideos();
                    showRecommend();
                }
                break;
            case R.id.open_grade:
                openGradePanel();
                break;
            case R.id.close_grade:
                closeGradePanel();
                break;
            case R.id.type:
                // Switches to the art version and its home screen.
                if (getActivity() instanceof BaseActivity) {
                    CommUtil.checkStage((BaseActivity) getActivity());
                }
                break;
            case R.id.msg:
                startActivity(MessagActivity.class);
                break;
            case R.id.search_tv:
                startActivity(SearchActivity1.class, SearchActivity1.KEY_APPVERDION, APP_VERSION);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback stops whenever another tab is shown.
        if (hidden && JzvdMgr.getCurrentJzvd() != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in initView.
        unbinder.unbind();
    }
}
