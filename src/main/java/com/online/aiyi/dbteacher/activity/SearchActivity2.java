/*
 * Shows search results in one of four categories (courses, live courses, micro-courses and
 * teachers), each in its own RecyclerView, with only the selected one visible. initView reads
 * searchType, keyWords and appVersion, and only initModelObserver assigns them, so
 * initModelObserver must run first. A search starts from a category tab click, the keyboard search
 * action, pull-to-refresh or load-more, and each one goes to SearchVM.doSearch with the current
 * version, keywords and category. Results come back through the SearchVM LiveData observers, which
 * fill the matching adapter and toggle the shared empty view. Status codes on mCode close the
 * loading dialog and the refresh or load-more state.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.TeacherBean;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchActivity2 extends BaseActivity implements OnRefreshLoadMoreListener {


    /**
     * Intent extra keys. KEY_SEARCH_TYPE picks a list only when it is "Course", "MicroCourse",
     * "Teacher" or "Live". Any other non-empty value hides all four lists but still runs a search.
     */
    public static final String KEY_SEARCH_TYPE = "searchType";
    public static final String KEY_WORDS = "keyWords";
    public static final String KEY_VERSION = "appVersion";


    /**
     * Tab header for course results. initView hides it unless the app version is "ArtExamination".
     */
    @BindView(R.id.course)
    View course;
    @BindView(com.online.aiyi.R.id.cours_rv)
    RecyclerView courseRv;
    @BindView(R.id.live)
    View live;
    @BindView(com.online.aiyi.R.id.live_rv)
    RecyclerView liveRv;
    @BindView(com.online.aiyi.R.id.micro)
    View micro;
    @BindView(com.online.aiyi.R.id.micro_rv)
    RecyclerView microRv;

    /**
     * 分类 Course 课程
     * Teacher 老师
     * MicroCourse 微课
     * Live  视频
     */

    @BindView(com.online.aiyi.R.id.teacher)
    View teacher;
    @BindView(com.online.aiyi.R.id.teacher_rv)
    RecyclerView teacherRv;
    @BindView(com.online.aiyi.R.id.micro_tv)
    TextView microTv;
    @BindView(com.online.aiyi.R.id.micro_divider)
    View microD;

    /**
     * All four adapters are created in initAdapter with a null list and get their data only from
     * the SearchVM observers.
     */
    CommRecyClerAdapter liveAdapter;
    CommRecyClerAdapter courseAdapter;
    CommRecyClerAdapter microAdapter;
    CommRecyClerAdapter teacherAdapter;


    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.live_tv)
    TextView liveTv;

    @BindView(com.online.aiyi.R.id.teacher_tv)
    TextView teacherTv;

    @BindView(com.online.aiyi.R.id.teacher_divider)
    View teacherD;
    @BindView(com.online.aiyi.R.id.search_ed)
    EditText mSearch;

    @BindView(com.online.aiyi.R.id.live_divider)
    View liveD;
    @BindView(com.online.aiyi.R.id.course_divider)
    View courseD;
    /**
     * One empty-state view is shared by all four result observers, and each one sets it from its
     * own result only. Whichever result arrives last decides whether it shows.
     */
    @BindView(com.online.aiyi.R.id.emty)
    View emtyGroup;
    @BindView(com.online.aiyi.R.id.clean_iv)
    View mClean;

    /**
     * searchType follows the selected tab. keyWords is replaced on each keyboard search.
     * appVersion is passed to every search and to teacher-detail navigation.
     */
    SearchVM mSearchVM;
    String searchType;
    String keyWords;
    String appVersion;
    @BindView(com.online.aiyi.R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    /**
     * Holds the filtered micro-course list handed to microAdapter. goMicroListPage reads it by row
     * position, so it must keep the same order and length as the adapter's rows.
     */
    List<MicroCourse> mMicroCourses;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_search_second;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // The search button is hidden, so searches here start from the keyboard action in
        // initSearchEd, a tab click or a pull gesture.
        findViewById(com.online.aiyi.R.id.search_tv).setVisibility(View.GONE);
        mSearch.setText(keyWords);
        // Load-more runs only when the user pulls up at the bottom, never automatically on
        // reaching the end.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);

        initSearchEd();
        // The text is set again after initSearchEd adds its TextWatcher, so this call reaches
        // checkInput and shows the clear icon for the preset keywords; the first setText runs
        // before any watcher exists.
        mSearch.setText(keyWords);

        initAdapter();
        // Selects the requested category tab and also runs the first search for it.
        updateRvContent(searchType);

        // The course tab is shown only for the "ArtExamination" version. The course list itself
        // can still be selected through searchType.
        if (!appVersion.equals("ArtExamination")){
            course.setVisibility(View.GONE);
        }else {
            course.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initModelObserver() {

        searchType = getIntent().getStringExtra(KEY_SEARCH_TYPE);
        keyWords = getIntent().getStringExtra(KEY_WORDS);
        appVersion = getIntent().getStringExtra(KEY_VERSION);
        // A missing category or app version ends the screen with an error toast. Empty keywords
        // are allowed and are passed to the search as they are.
        if (TextUtils.isEmpty(searchType) || TextUtils.isEmpty(appVersion)){
            showToast("参数错误");
            finish();
            return;
        }

        // Scoped to this activity, so the same SearchVM and its LiveData survive a configuration
        // change.
        mSearchVM = ViewModelProviders.of(this).get(SearchVM.class);

        mSearchVM.liveContent().observe(this, new Observer<ListData<HomeLiveCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<HomeLiveCourse> homeLiveCourseList) {
                // A non-empty list shows the live list and hides the empty view. A null or empty
                // one does the reverse.
                if (homeLiveCourseList != null && homeLiveCourseList.getContent().size() > 0) {
                    emtyGroup.setVisibility(View.GONE);
                    liveRv.setVisibility(View.VISIBLE);
                }else {
                    liveRv.setVisibility(View.GONE);
                    emtyGroup.setVisibility(View.VISIBLE);
                }
                liveAdapter.setList(homeLiveCourseList.getContent());
            }
        });

        mSearchVM.microConent().observe(this, new Observer<ListData<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<MicroCourse> microCourseListData) {

                if (microCourseListData != null && microCourseListData.getContent().size() > 0) {
                    emtyGroup.setVisibility(View.GONE);
                    microRv.setVisibility(View.VISIBLE);
                }else {
                    microRv.setVisibility(View.GONE);
                    emtyGroup.setVisibility(View.VISIBLE);
                }
                // Micro courses without a video URL are dropped before display, because every
                // micro row sets up a player with that URL. For example, five results with two
                // blank URLs become three rows.
                mMicroCourses = microCourseListData.getContent();
                Iterator<MicroCourse> iterator = mMicroCourses.iterator();
                while (iterator.hasNext()) {
                    MicroCourse bean=iterator.next();
                    if (TextUtils.isEmpty(bean.getCourseUrl())) iterator.remove();
                }

                microAdapter.setList(mMicroCourses);
            }
        });

        // Course results are read through getData, not getContent like the live and micro results.
        mSearchVM.courseContent().observe(this, new Observer<BaseListData<Course>>() {
            @Override
            public void onChanged(@Nullable BaseListData<Course> courseListData) {
                if (courseListData != null && courseListData.getData().size() > 0) {
                    emtyGroup.setVisibility(View.GONE);
                    courseRv.setVisibility(View.VISIBLE);
                }else {
                    courseRv.setVisibility(View.GONE);
                    emtyGroup.setVisibility(View.VISIBLE);
                }
                courseAdapter.setList(courseListData.getData());
            }
        });

        mSearchVM.teacherContent().observe(this, new Observer<List<TeacherBean>>() {
            @Override
            public void onChanged(@Nullable List<TeacherBean> teacherBeans) {
                if (teacherBeans != null && teacherBeans.size() > 0) {
                    emtyGroup.setVisibility(View.GONE);
                    teacherRv.setVisibility(View.VISIBLE);
                }else {
                    teacherRv.setVisibility(View.GONE);
                    emtyGroup.setVisibility(View.VISIBLE);
                }
                teacherAdapter.setList(teacherBeans);
            }
        });

        // Receives the result of a reservation made from a live row's button.
        mSearchVM.GetAppointment().observe(this, new Observer<BaseContent>() {
            @Override
            public void onChanged(@Nullable BaseContent baseContent) {


                // On "Success" the live search runs again, so the row's button can show its
                // reserved label. Any other state string is shown as the toast.
                if (baseContent.getState().equals("Success")) {
                    showToast("预约成功");
                    updateRvContent("Live");
                } else {
                    showToast(baseContent.getState());
                }
            }
        });
        mSearchVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Only EORROR, NOMORE and COMPLETE dismiss the loading dialog and close an active pull.
                // LOADING does nothing. Other codes go to doNetError with their own code and
                // message.
                switch (coder.code) {

                    case BaseViewModel.LOADING:
                        break;

                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        // After NOMORE the footer stays disabled until onRefresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false,-1, coder.throwable);
                        break;
                    default:
                        doNetError(false,coder.code, new Throwable(coder.msg));

                }
            }
        });
    }



    private void initAdapter() {
        // All four result lists scroll vertically, one row per item.
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        liveRv.setLayoutManager(new LinearLayoutManager(this));
        microRv.setLayoutManager(new LinearLayoutManager(this));
        teacherRv.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CommRecyClerAdapter<Course>(null, this, com.online.aiyi.R.layout.excllent_item_layout) {
            @Override
            protected void coverBind(CommVH holder, Course course, int position, boolean isScall) {
                // The divider is hidden only above the first row, so rows are separated but the
                // list has no top line.
                holder.setVisiable(com.online.aiyi.R.id.divider, position == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(course.getTitle(), com.online.aiyi.R.id.ctitle);
                holder.setText(course.getSubtitle(), com.online.aiyi.R.id.discribe);
                GlideUtil.normalNetImg(getApplication(), course.getCover().getMiddle(), (ImageView) holder.getView(com.online.aiyi.R.id.iv));
                holder.setText(getString(com.online.aiyi.R.string.course_studentnumb,
                        course.getStudentNum()), com.online.aiyi.R.id.salecount);
                // The rating string is cut to its first three characters, then parsed and printed
                // as a double. For example, "4.567" becomes "4.5 分" and "5" becomes "5.0 分".
                holder.setText(String.valueOf(Double.valueOf(course.getRating().length() > 3 ? course.getRating().substring(0, 3) : course.getRating())) + " 分", com.online.aiyi.R.id.score_tv);
                holder.setText(course.getVipType(), com.online.aiyi.R.id.vip_tv);
                // Courses whose access flag is "ok" pass an empty string as the sale price. All
                // others pass their current price alongside the original price.
                if (course.getIsAccessAble() != null && course.getIsAccessAble().equals("ok")) {
                    CommUtil.priceFormate(getApplication(), holder.getView(com.online.aiyi.R.id.price),
                            holder.getView(com.online.aiyi.R.id.flash_price), course.getOriginPrice(), "");
                } else {
                    CommUtil.priceFormate(getApplication(), holder.getView(com.online.aiyi.R.id.price),
                            holder.getView(com.online.aiyi.R.id.flash_price), course.getOriginPrice(), course.getPrice());
                }
            }
        };
        liveAdapter = new CommRecyClerAdapter<HomeLiveCourse>(null, this, com.online.aiyi.R.layout.item_live) {
            @Override
            protected void coverBind(CommVH holder, HomeLiveCourse liveCourse, int position, boolean isScall) {
                // Status badge, button, time and count are bound only when a start time exists.
                // Title and cover are bound for every row.
                if (liveCourse.getStartTime() != null) {
                    holder.getView(com.online.aiyi.R.id.tv_status).setBackgroundResource(CommUtil.getScheduleStatusBgRes(mContext, liveCourse.getScheduleStatus()));
                    holder.setText(CommUtil.getScheduleStatusString(mContext, liveCourse.getScheduleStatus()), com.online.aiyi.R.id.tv_status);
                    if (liveCourse.isOpen()) {
                        holder.setText("直播公开课", com.online.aiyi.R.id.tv_live_state);
                        holder.setVisiable(com.online.aiyi.R.id.iv_lock, View.GONE);
                    } else {
                        holder.setText("会员付费课程", com.online.aiyi.R.id.tv_live_state);
                        holder.setVisiable(com.online.aiyi.R.id.iv_lock, View.VISIBLE);
                    }
                    // The button is made visible first because rows are recycled, and an earlier
                    // binding may have hidden it.
                    holder.getView(com.online.aiyi.R.id.bt_live).setVisibility(View.VISIBLE);
                    // Button label by schedule status: "Starting", "PlayBack" and "Ready" get
                    // watch; "NoStart" gets reserve or reserved; any other status hides the
                    // button.
                    if (liveCourse.getScheduleStatus().equals("Starting") || liveCourse.getScheduleStatus().equals("PlayBack") || liveCourse.getScheduleStatus().equals("Ready")) {
                        holder.setText("观看", com.online.aiyi.R.id.bt_live);
                    } else if (liveCourse.getScheduleStatus().equals("NoStart")) {
                        if (!liveCourse.isAppointment()) {
                            holder.setText("预约", com.online.aiyi.R.id.bt_live);
                        } else {
                            holder.setText("已预约", com.online.aiyi.R.id.bt_live);
                        }

                    } else {
                        holder.getView(com.online.aiyi.R.id.bt_live).setVisibility(View.GONE);
                    }
                    // The start time is shown as month-day hour:minute.
                    holder.setText(DateFormat.format("MM-dd HH:mm", liveCourse.getStartTime()).toString(), R.id.tv_time);
                    // Rows not yet started ("NoStart" or "Ready") show the reservation count. All
                    // others show the heat value.
                    if (liveCourse.getScheduleStatus().equals("NoStart") || liveCourse.getScheduleStatus().equals("Ready")) {
                        holder.setText(liveCourse.getAppointmentShowNum() + "人预约", com.online.aiyi.R.id.tv_people);
                    } else {
                        holder.setText(liveCourse.getLiveFever() + "热度", com.online.aiyi.R.id.tv_people);
                    }
                }
                holder.setText(liveCourse.getCourseName(), com.quarato.camera.R.id.tv_title);
                GlideUtil.normalNetImg(SearchActivity2.this, liveCourse.getCoverImg(), (ImageView) holder.getView(com.online.aiyi.R.id.iv_livecover));
                holder.getView(com.online.aiyi.R.id.bt_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Acting on a live course needs both the app login and the IM login.
                        // Otherwise the fast login screen opens.
                        if (MyApp.getMyApp().isLogIn() && MyApp.getMyApp().isIMLogin()) {

                            // An unreserved "NoStart" course sends a reservation request, and its
                            // result comes back through the GetAppointment observer. Every other
                            // case opens the live page directly.
                            if (liveCourse.getScheduleStatus().equals("NoStart")) {
                                if (!liveCourse.isAppointment()) {
                                    mSearchVM.getAppointment(liveCourse.getId());
                                } else {
                                    CommUtil.goLivePage(SearchActivity2.this, liveCourse);
                                }
                            } else {
                                CommUtil.goLivePage(SearchActivity2.this, liveCourse);
                            }
                        } else {
                            startActivity(FastLoginActivity.class);
                        }
                    }
                });
            }
        };

        microAdapter = new CommRecyClerAdapter<MicroCourse>(null, this, com.online.aiyi.R.layout.item_home_micrcourse_rv) {

            @Override
            protected void coverBind(CommVH holder, MicroCourse microCourse, int position, boolean isScall) {
                // Unlike the other lists, micro rows show their top divider only on the first row.
                holder.getView(com.online.aiyi.R.id.top_divider).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.setText(microCourse.getCourseName(), com.online.aiyi.R.id.mtitle);
                holder.setText(microCourse.getTeacherName(), com.online.aiyi.R.id.tname);
                holder.setText(String.format("%s 观看 . %s赞", CommUtil.countTag(microCourse.getPlayCount()), CommUtil.countTag(microCourse.getPraiseCount())), com.online.aiyi.R.id.visi_count);
                holder.setText(CommUtil.timeTag(microCourse.getCreateTime(), System.currentTimeMillis()) + "更新", com.online.aiyi.R.id.time);
                DBPlayer player = (DBPlayer) holder.getView(R.id.video);
                player.setListModel(true,position);
                player.setCourse(microCourse);
                // The URL is non-empty here, since the micro observer removed blank ones before
                // the list reached the adapter.
                player.setUp(microCourse.getCourseUrl(), "", 1);
                GlideUtil.circleImg(getApplication(), microCourse.getTeacherImg(), (ImageView) holder.getView(com.online.aiyi.R.id.tcover));
                GlideUtil.CenterCropImg(getApplication(), microCourse.getImgUrl(), player.thumbImageView);
                // The full-screen button opens the micro-course playlist for this row's position
                // in mMicroCourses.
                player.fullPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goMicroListPage(position);
                    }
                });


                // Tapping the teacher avatar opens that teacher's detail page for the current app
                // version.
                holder.getView(com.online.aiyi.R.id.tcover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommUtil.goTeacherDetail(appVersion,SearchActivity2.this,microCourse.getTeacherName(),microCourse.getTeacherUid(),microCourse.getTeacherId());
                    }
                });
            }
        };

        // When the micro-course row holding the current player scrolls off screen, every video
        // is released. Rows without the playing video leave it playing.
        microRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                DBPlayer player = view.findViewById(R.id.video);
                if (player != null && JzvdMgr.getCurrentJzvd() == player){
                        Jzvd.releaseAllVideos();
                }
            }
        });


        teacherAdapter = new CommRecyClerAdapter<TeacherBean>(null, this, com.online.aiyi.R.layout.item_teacher_list_rv) {

            @Override
            protected void coverBind(CommVH holder, TeacherBean teacherBean, int position, boolean isScall) {
                // The divider is hidden only on the first row, as in the course list.
                holder.getView(com.online.aiyi.R.id.divider).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(teacherBean.getNickname(),com.online.aiyi.R.id.tname);
                holder.setText(teacherBean.getContents(),com.online.aiyi.R.id.tmajor);

                ImageView cover = (ImageView) holder.getView(com.online.aiyi.R.id.cover);

                GlideUtil.circleImg(SearchActivity2.this.getApplication(),teacherBean.getAvatar(),cover);
                holder.setText(String.format("粉丝 %s  评画次数 %s",teacherBean.getFans_num(),teacherBean.getPh_num()),com.online.aiyi.R.id.info);

                RecyclerView rv = (RecyclerView) holder.getView(com.online.aiyi.R.id.lable_rv);

                // The label string is split on commas: "A,B" gives two tags and "A" gives one. An
                // empty label leaves labels null, so the nested adapter gets a null list.
                List<String> labels = null;
                if (teacherBean.getLabel().contains(",")) {
                    labels = Arrays.asList(teacherBean.getLabel().split(","));
                }else if (!TextUtils.isEmpty(teacherBean.getLabel())){
                    labels =  Arrays.asList(teacherBean.getLabel());
                }

                // Each bind builds a new horizontal layout manager and tag adapter for the nested
                // label list, replacing the recycled row's previous ones.
                rv.setLayoutManager(new LinearLayoutManager(SearchActivity2.this,LinearLayoutManager.HORIZONTAL,false));
                CommRecyClerAdapter adapter = new CommRecyClerAdapter<String>(labels,SearchActivity2.this, com.online.aiyi.R.layout.stage3rv_item_layout) {
                    @Override
                    protected void coverBind(CommVH holder, String content, int position, boolean isScall) {

                        holder.setText(content,com.online.aiyi.R.id.tv);

                    }
                };

                rv.setAdapter(adapter);


            }
        };

        // Tapping a course row opens its detail screen with the course id under "courseId". Long
        // and sub-view clicks do nothing.
        courseAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int position, Course course) {
                startActivity(CourseDetailActivity.class, "courseId", course.getId());
            }

            @Override
            public void onItemLoneClick(int position, Course course) {

            }

            @Override
            public void onItemViewClick(int position, Course course) {

            }
        });

        // Tapping a teacher row opens that teacher's detail page and toasts the nickname.
        teacherAdapter.setCommClickListener(new CommVH.CommClickListener<TeacherBean>() {
            @Override
            public void onItemClick(int position, TeacherBean teacherBean) {
                CommUtil.goTeacherDetail(appVersion,SearchActivity2.this,teacherBean.getNickname(),teacherBean.getUcid(),teacherBean.getTeachid());
                showToast(teacherBean.getNickname());
            }

            @Override
            public void onItemLoneClick(int position, TeacherBean teacherBean) {

            }

            @Override
            public void onItemViewClick(int position, TeacherBean teacherBean) {

            }
        });

        // Adapters are attached only after all four are built and their click listeners are set.
        courseRv.setAdapter(courseAdapter);
        liveRv.setAdapter(liveAdapter);
        microRv.setAdapter(microAdapter);
        teacherRv.setAdapter(teacherAdapter);
    }

    /**
     * Every text change updates the clear icon. The keyboard search action runs a new search in
     * the current category.
     */
    private void initSearchEd() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UmengAgent("search_button_click");
                    String keyWord = mSearch.getText().toString();
                    // Only non-empty keywords go into search history, but an empty keyword still
                    // replaces keyWords and runs a search.
                    if (!TextUtils.isEmpty(keyWord))
                        SharePreferUtil.getInstence().addSearchHistory(keyWord);
                    keyWords = keyWord;
                    doSearch(false);
                    // Returning true consumes the search action, so the keyboard does not handle
                    // it further. Other actions return false and keep their default handling.
                    return true;
                }

                return false;
            }

        });

    }

    /**
     * Assigns searchType before doSearch runs, so the search uses the new category. It hides all
     * four lists and shows only the chosen one; an unknown type leaves all of them hidden and the
     * tab highlight unchanged.
     */
    private void updateRvContent(String type) {

        searchType = type;

        courseRv.setVisibility(View.GONE);
        liveRv.setVisibility(View.GONE);
        microRv.setVisibility(View.GONE);
        teacherRv.setVisibility(View.GONE);

        if (type.equals("Course")) {
            checkType(courseTv, courseD);
            courseRv.setVisibility(View.VISIBLE);
        } else if (type.equals("MicroCourse")) {
            checkType(microTv, microD);
            microRv.setVisibility(View.VISIBLE);
        } else if (type.equals("Teacher")) {
            checkType(teacherTv, teacherD);
            teacherRv.setVisibility(View.VISIBLE);
        } else if (type.equals("Live")) {
            checkType(liveTv, liveD);
            liveRv.setVisibility(View.VISIBLE);
        }
        // Every category switch starts again from the first page and shows the loading dialog.
        doSearch(false);
    }

    @OnClick({com.online.aiyi.R.id.cancel_tv,R.id.left_btn, R.id.course, R.id.live, com.online.aiyi.R.id.micro, com.online.aiyi.R.id.teacher, com.online.aiyi.R.id.clean_iv})
    public void onClick(View view) {
        // Cancel and back both close the screen. The four tabs switch category, and the clear icon
        // empties the search box.
        switch (view.getId()) {
            case com.online.aiyi.R.id.cancel_tv:
            case R.id.left_btn:
                finish();
                break;

            case R.id.course:

                updateRvContent("Course");
                break;
            case R.id.live:
                updateRvContent("Live");
                break;
            case com.online.aiyi.R.id.micro:
                updateRvContent("MicroCourse");
                break;
            case com.online.aiyi.R.id.teacher:
                updateRvContent("Teacher");
                break;
            case com.online.aiyi.R.id.clean_iv:
                mSearch.setText("");
                checkInput(mSearch.getText());
                break;
        }
    }

    /**
     * All four tabs are reset before the chosen one is highlighted. Highlighting it first would
     * let the reset undo it.
     */
    private void checkType(TextView tv, View textViewD) {
        checkTop(false, liveTv, liveD);
        checkTop(false, courseTv, courseD);
        checkTop(false, microTv, microD);
        checkTop(false, teacherTv, teacherD);
        checkTop(true, tv, textViewD);
    }

    private void checkTop(boolean ischeck, TextView tv, View textViewD) {

        // The selected tab is orange and the others grey. An unselected indicator is INVISIBLE,
        // not GONE, so the tab keeps its height.
        tv.setTextColor(Color.parseColor(ischeck ? "#FF7A00" : "#464D5C"));
        textViewD.setVisibility(ischeck ? View.VISIBLE : View.INVISIBLE);

    }


    /**
     * The clear icon only moves between VISIBLE and INVISIBLE. If it is GONE or not bound, it is
     * left as it is.
     */
    private void checkInput(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            if (mClean != null && mClean.getVisibility() == View.VISIBLE) mClean.setVisibility(View.INVISIBLE);
        } else {
            if (mClean != null && mClean.getVisibility() == View.INVISIBLE) mClean.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog, which the mCode observer closes on NOMORE, COMPLETE or EORROR.
     * Every caller in this class passes false, so it always asks for the first page.
     */
    private void doSearch(boolean isLoadMore) {
        showLoading(false,"");
        mSearchVM.doSearch(appVersion, keyWords, searchType, isLoadMore);
    }

    /**
     * Only the active gesture is finished. A header pull gets finishRefresh and a footer pull gets
     * finishLoadMore, with state as the success flag. With neither active, nothing happens.
     */
    private void updateSmart(boolean state) {
        if (mSmart.getState().isHeader) mSmart.finishRefresh(state);
        if (mSmart.getState().isFooter) mSmart.finishLoadMore(state);

    }

    /**
     * Opens the micro-course playlist in "Recommend" mode, starting at the tapped course, with its
     * teacher uid and the app version.
     */
    private void goMicroListPage(int position) {
        MicroCourse microCourse = mMicroCourses.get(position);
        Intent intent = new Intent(this, MicPlayListActivity.class);
        intent.putExtra("teacherId", microCourse.getTeacherUid());
        intent.putExtra("type", "Recommend");
        intent.putExtra("microCourseId", microCourse.getId());
        intent.putExtra("appversion", appVersion);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the next page without the loading dialog. The footer is closed when
        // the next mCode status arrives.
        mSearchVM.doSearch(appVersion, keyWords, searchType, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh asks for the first page again without the loading dialog.
        mSearchVM.doSearch(appVersion, keyWords, searchType, false);
        // Load more is enabled again after a refresh, because an earlier NOMORE result may have
        // turned it off.
        mSmart.setEnableLoadMore(true);
    }


}
