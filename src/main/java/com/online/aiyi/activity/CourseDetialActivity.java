/*
 * Shows one course's detail screen. A collapsing header holds a video player, a four-tab pager
 * sits below it, and a bottom bar handles joining, collecting and consulting. Course data arrives
 * through CourseDetialViewModel LiveData and is applied in updatePage, which sets the joined,
 * isVip, isFree and favorite flags that later decide the buy button text and the join path in
 * clickJoin. Playback starts either from the header button (btnPlay, answered by the lesson
 * LiveData) or from playTask through httpPlay; both routes go through showNetConfirDialog before
 * startCurVideoView. Rotation moves the video view between its portrait parent and the full-screen
 * frame. A successful VIP purchase sets orderPending, so the next COMPLETE status joins the
 * course.
 */
package com.online.aiyi.activity;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.account.OpenVipActivity;
import com.online.aiyi.adapter.VPAdapter;
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.bean.netmsg.AppLesson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.fragment.CourseAppraiseFragment;
import com.online.aiyi.fragment.CourseAskFragment;
import com.online.aiyi.fragment.CourseCatelogFragment;
import com.online.aiyi.fragment.CourseIntroFragment;
import com.online.aiyi.net.Config;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.NetUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseDetialViewModel;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CourseDetialActivity extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener, OnLoadMoreListener, OnRefreshListener
{
    /**
     * Request code used when OpenVipActivity is opened from the bottom purchase dialog;
     * onActivityResult acts on it only together with RESULT_OK.
     */
    public static final int TAKE_VIP = 28;
    /**
     * Intent extra key used both to read this screen's course id in onStart and to pass ids on to
     * the order, question and evaluation screens.
     */
    public static final String COURSEID = "courseId";

    @BindView(R.id.appbar) AppBarLayout mAppBar;
    @BindView(R.id.coordinator) CoordinatorLayout mCoordinator;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.scroller) SmartRefreshLayout mScroller;
    @BindView(R.id.main_collapsing) CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.tabs) TabLayout mTab;
    @BindView(R.id.vp) ViewPager mVp;
    //media start
    @BindView(R.id.land_group) View mLandGroup;
    @BindView(R.id.media_tv) TextView mPlayTV;
    @BindView(R.id.loading_view) LinearLayout loadingView;
    @BindView(R.id.cover_image) ImageView coverImage;
    @BindView(R.id.controller_stop_play) ImageButton controller_stop;
    @BindView(R.id.controller_current_time) TextView controller_current_time;
    @BindView(R.id.controller_end_time) TextView controller_end_time;
    @BindView(R.id.cover_stop_play) ImageView stopPlayImage;
    @BindView(R.id.controller_progress_bar) SeekBar cotroller_progress;
    @BindView(R.id.full_screen_image) ImageButton fullScreenImage;
    @BindView(R.id.full_screen_group) FrameLayout mFullScreenGroup;
    @BindView(R.id.video_texture_view) PLVideoTextureView videoView;
    /**
     * Not bound by the view binder: onLandscapeChanged stores the video view's portrait parent
     * here so onPortraitChanged can reinsert the video into it.
     */
    ViewGroup videoParent;
    /**
     * Controller attached while in landscape; the portrait controller below is attached in
     * initData2 and again on return to portrait.
     */
    @BindView(R.id.f_media_controller) MediaController mLandscapeMC;
    //end media
    @BindView(R.id.media_controller) MediaController mediaController;
    @BindView(R.id.buy) TextView mBuy;
    @BindView(R.id.like_iv) ImageView mLike;
    @BindView(R.id.like_tv) TextView mLike_tv;

    VPAdapter pagerAdapter;
    CourseDetialViewModel viewModel;
    BottomSheetDialog bottomDialog;
    /**
     * Mirrors the server's favorite state; doCollect sends it as 1 or 0 and flips it locally on
     * success.
     */
    boolean favorite = false;
    boolean joined = false;
    /**
     * True only while the Q&A tab is selected for a joined user; it makes the buy button open the
     * question screen instead of the evaluation screen.
     */
    boolean questionMode = false;
    /**
     * Ensures the jump to the catalog tab for joined users happens on the first joined update
     * only.
     */
    boolean firstLoad = true;
    boolean isVip = false;
    boolean isFree = false;
    /**
     * Set true as soon as playback is requested and false in onPause; while true, updatePage keeps
     * the start button hidden.
     */
    boolean playing = false;

    /**
     * Filled by the lesson LiveData or by httpPlay; startCurVideoView does nothing while it is
     * empty.
     */
    String mediaUri;
    RxPermissions rxPermissions;
    String courseId;
    CustomDialog netDialog;
    /**
     * Last detail that passed updatePage's tryLookable check; null until then, which is why
     * sharing returns early.
     */
    CourseDetial course;
    
    /**
     * Besides returning the layout, records the course_detail analytics event. The status bar flag
     * set here is later replaced by 0 in onPortraitChanged and by full-screen flags in
     * onLandscapeChanged.
     */
    @Override
    protected int getLayoutId() {
        //UMAgent
        UmengAgent("course_detail");

        // 浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_course_detial;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.course_detail_toolbar, menu);
        return true;
    }

    /**
     * The share item does nothing until a course has loaded. Every other item, including the home
     * arrow, finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.share) {
            if (course == null) return true;
            shareCoure(course);
        } else {
            finish();
        }
        
        return true;
    }

    /**
     * Wires the toolbar, the tab pager, the player and its controllers, and the refresh listeners.
     * updateCollect shows the uncollected state here because favorite stays false until the detail
     * arrives.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        mCollapsing.setCollapsedTitleGravity(Gravity.LEFT);
        mToolbar.setTitle("课程详情");
        mAppBar.addOnOffsetChangedListener(this);
        mFullScreenGroup.setVisibility(View.GONE);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        updateCollect();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(mToolbar);

        pagerAdapter = new VPAdapter(getSupportFragmentManager());

        // Tab order is relied on by index: onPageSelected and updatePage treat 3 as Q&A and 1 as
        // catalog, and onRefresh and onLoadMore map indices 0 to 3 to their requests.
        pagerAdapter.addFragment(new CourseIntroFragment(), "介绍");
        pagerAdapter.addFragment(new CourseCatelogFragment(), "目录");
        pagerAdapter.addFragment(new CourseAppraiseFragment(), "评价");
        pagerAdapter.addFragment(new CourseAskFragment(), "问答");

        mVp.setAdapter(pagerAdapter);
        mTab.setupWithViewPager(mVp);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UmengAgent("course_tab_click", "click", String.valueOf(position));

                // Example: a joined user moving to tab 3 gets the ask-question text with
                // questionMode true, and on tab 0 gets the review text. A user who has not joined
                // always sees the join text.
                if (position == 3 && joined) {
                    questionMode = true;
                    mBuy.setText("我要提问");
                } else {
                    questionMode = false;
                    if (joined)
                        mBuy.setText("评价");
                    else
                        mBuy.setText("加入学习");
                }
                // 问答界面开启loadmore
                mScroller.setEnableLoadMore(position == 3);

                // getItem returns the fragment instance added above. The current course, which may
                // still be null before the first detail, is pushed to the review and Q&A fragments
                // each time they are selected.
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof CourseAppraiseFragment) {
                    ((CourseAppraiseFragment)fragment).setCourse(course);
                }

                if (fragment instanceof CourseAskFragment) {
                    ((CourseAskFragment)fragment).setCourse(course);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        // Aspect ratio 2 is the portrait setting, also restored by resetConfig and
        // onPortraitChanged. The loading view acts as the buffering indicator.
        videoView.setAVOptions(createAVOptions());
        videoView.setBufferingIndicator(loadingView);
        videoView.setMediaController(mediaController);
        videoView.setDisplayAspectRatio(2);
        videoView.setLooping(true);
        mLandGroup.setVisibility(View.GONE);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                // The cover, stop icon, controller and toolbar stay up until the first frame
                // renders. The isDestroyed check keeps a late callback from touching views of a
                // destroyed activity.
                if (i == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    CommUtil.Log_i("onInfo ：MEDIA_INFO_VIDEO_RENDERING_START");
                    if (!isDestroyed()) {
                        coverImage.setVisibility(View.GONE);
                        stopPlayImage.setVisibility(View.GONE);
                        mediaController.hide();
                        mToolbar.setVisibility(View.GONE);
                    }
                }
            }
        });

        videoView.setOnErrorListener(new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode)
        {
            // Errors are only logged with their code; nothing on screen changes here.
            CommUtil.Log_i("播放出错了 %s", errorCode);

            return false;

        }
	});

        stopPlayImage.setVisibility(View.GONE);
        mediaController.setLastPlayPoint(0);
        // Controller callbacks: cancel finishes the screen, share works only once a course is
        // loaded, and state changes are ignored.
        mediaController.setChangeLisenter(new MediaController.PageLisenter() {
            @Override
            public void docancle() {
                finish();
            }
            
            @Override
            public void onStateChange(boolean playing) {


            }

            @Override
            public void doshare() {
                if (course != null) {
                    shareCoure(course);
                }
            }
        });

        mScroller.setOnRefreshListener(this);
        mScroller.setOnLoadMoreListener(this);
        // With auto load-more off, onLoadMore fires only on an explicit pull. onPageSelected
        // enables load-more only on tab 3.
        mScroller.setEnableAutoLoadMore(false);
    }

    /**
     * Set by onActivityResult after a VIP purchase and consumed by the next COMPLETE status, which
     * calls makeOrder; makeOrder clears it before anything else.
     */
    boolean orderPending = false;

    @Override
    protected void initObservers() {
        // The activity observes three streams: course detail, lesson media, and request status
        // codes.
        viewModel = ViewModelProviders.of(this).get(CourseDetialViewModel.class);

        viewModel.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial courseDetial) {
               // A null detail is ignored, and updatePage further ignores details without a
               // tryLookable value.
               if (courseDetial == null) {
                   return;
               }
               updatePage(courseDetial);
            }
        });

        viewModel.mLessons().observe(this, new Observer<AppLesson>() {
            @Override
            public void onChanged(@Nullable AppLesson appLesson) {
                // The lesson's media address is stored and then checked against mobile data before
                // playing; false because nothing is playing yet that would need stopping.
                mediaUri =  appLesson.getMediaUri();

                showNetConfirDialog(false);
            }
        });

        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // EORROR and default end loading and report the error, with EORROR also finishing
                // the refresh animation as failed. COMPLETE re-renders from the current detail,
                // finishes refresh successfully and runs a pending order. NOMORE finishes the
                // animation with a bottom-reached toast.
                switch (coder.code) {
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmartRefresh(false);
                        doNetError(false, -1, coder.throwable);
                        break;

                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;

                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        if (getCourseDetial() != null) {
                            updatePage(getCourseDetial());
                        }
                        updateSmartRefresh(true);
                        // After returning from a VIP purchase, onStart reloads the detail; when
                        // that load completes, this joins the course on the user's behalf.
                        if (orderPending) {
                            makeOrder();
                        }
                        break;

                    case BaseViewModel.NOMORE:
                        updateSmartRefresh(true);
                        showToast("同学 到底啦");
                        break;

                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    /**
     * Reads the LiveData's current value directly, so it is null before the first load.
     */
    private CourseDetial getCourseDetial() {
        return viewModel.Msg().getValue();
    }

    /**
     * Registered on every resume and unregistered in onPause, so registrations stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter f = new IntentFilter();
        f.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, f);
    }

    /**
     * The id is re-read on every start, so coming back from the join, VIP or order screens reloads
     * the detail. With an empty id nothing is requested.
     */
    @Override
    protected void onStart() {
        super.onStart();

        courseId = getIntent().getStringExtra(COURSEID);
        if (!TextUtils.isEmpty(courseId)) 
            viewModel.getDetail(courseId);
    }

    /**
     * Only dispatches: the handlers move the video view and swap controllers for the new
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    /**
     * Hides the header's start button.
     */
    public void checkTask() {
        mPlayTV.setVisibility(View.GONE);        
    }

    /**
     * Returns early when tryLookable is null, keeping the previous course and flags. isFree is
     * recomputed only when a minimum price is present, by parsing the price: "0" or "0.00" gives
     * true and "9.9" gives false.
     */
    private void updatePage(CourseDetial course) {
        if (course.getTryLookable() == null) {
            return;
        }

        this.course = course;
        if (course.getMinCoursePrice() != null) {
            isFree = Double.valueOf(course.getPrice()) == 0.0;
        }
        if (course.getIsVip() != null) {
            // True only for the exact string "1".
            isVip = course.getIsVip().equals("1");
        }
        joined = course.isIsjoin();
        favorite = course.isFavorite();

        // media_s
        boolean show = false;
        // The start button is shown for a free trial, with the trial text, or for a joined user,
        // whose start-learning text overrides it. It stays hidden while playing is true.
        if (course.getTryLookable().equals("1")) {
            show = true;
            mPlayTV.setText("免费试看");
        }
        // media_e

        if (joined) {
            if (mVp.getCurrentItem() == 3)
                mBuy.setText("我要提问");
            else 
                mBuy.setText("评价");

            mPlayTV.setText("开始学习");
            // The first joined update opens the catalog tab. Later updates leave the user's tab
            // alone.
            if (firstLoad) {
                mVp.setCurrentItem(1);
                firstLoad = false;
            }
            show = true;
        } else {
            mBuy.setText("加入学习");
        }
        
        if ((course.getCover() != null) && (course.getCover().getLarge() != null))
            GlideUtil.normalNetImg(this, course.getCover().getLarge(), coverImage);

        // Example: joined with playing true gives GONE; trial allowed with playing false gives
        // VISIBLE.
        mPlayTV.setVisibility((show && !playing) ?View.VISIBLE:View.GONE);
        
        updateCollect();
    }
    
    @OnClick({R.id.buy, R.id.country, R.id.consult, R.id.like, R.id.more_image_btn, R.id.screen_short_image,
                 R.id.back_image_btn, R.id.full_screen_image, R.id.contorl_share, R.id.control_cancle, R.id.media_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                // Buying requires login. A joined user goes to the question or evaluation screen
                // with the default course id, depending on questionMode; anyone else goes through
                // clickJoin.
                if (checkLogin()) {
                    if (joined) {
                        if (questionMode) {
                            startActivity(TakeQuestionActivity.class, COURSEID, course.getDefaultCourseId());
                        } else {
                            startActivity(TakeEvalutionActivity.class, COURSEID, course.getDefaultCourseId());
                        }
                    } else {
                        clickJoin();
                    }
                }
                break;

            case R.id.consult:
                // Needs both app login and chat login; otherwise the chat login is started. An
                // empty chat account shows a busy toast instead of opening a session.
                if (checkLogin() && CommUtil.chartLogin()) {
                    if (TextUtils.isEmpty(course.getAccid())) {
                        showToast("咨询忙碌中...");
                        return;
                    }
                    NimUIKit.startP2PSession(this, course.getAccid());
                } else {
                    CommUtil.doChartLogin();
                }
                break;

            case R.id.like:
                if (checkLogin()) {
                    doCollect();
                }
                break;

            case R.id.more_image_btn:
                showToast("更多");
                break;

            case R.id.screen_short_image:
                captureImage();
                break;

            case R.id.back_image_btn:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
                
            // Only requests an orientation; the video view is moved later, in
            // onConfigurationChanged.
            case R.id.full_screen_image:
                if (mFullScreenGroup.getVisibility() == View.VISIBLE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.contorl_share:
                showToast("分享");
                shareCoure(course);
                break;

            case R.id.control_cancle:
                finish();
                break;

            case R.id.media_tv:
                btnPlay();
                break;
        }
    }

    /**
     * VIP course with access "ok" joins directly; VIP course that is free sends the user to buy
     * membership; VIP course with a price offers membership or a single purchase. A non-VIP course
     * joins directly when free and otherwise opens the order screen.
     */
    private void clickJoin() {
        if (isVip) {
            if (course.getIsAccessAble() != null && course.getIsAccessAble().equals("ok")) {
                /** 会员直接加入课程 **/
                makeOrder();
            } else {
                if (isFree) {
                    // 引导用户去购买会员
                    showToast("请购买 " + course.getVipType() + "会员");
                    startActivity(OpenVipActivity.class);
                } else {
                    // 弹出引导层 会员购买/单独购买
                    showConfDialog();
                }
            }
        } else {
            /** 非会员 **/
            if (isFree) {
                /** 免费直接加入课程 **/
                makeOrder();
            } else {
                /** 收费直接购买课程 **/
                gotoBuyCourse();
            }
        }
    }

    /**
     * Built once and reused, so its VIP type and price text come from the course at first display
     * and later detail updates do not change them.
     */
    private void showConfDialog() {
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);

            View buyview = View.inflate(this, R.layout.dialog_coursedetial_bottom_layout, null);
            ((TextView)buyview.findViewById(R.id.vip_title)).setText("(" + course.getVipType() + "会员)");
            ((TextView)buyview.findViewById(R.id.c_price)).setText(getString(R.string.bottom_price, course.getPrice()));
            
            buyview.findViewById(R.id.vip_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened for a result so that a RESULT_OK return can mark orderPending and
                    // trigger the join after the detail reloads.
                    startActivityForResult(new Intent(CourseDetialActivity.this, OpenVipActivity.class), TAKE_VIP);
                    bottomDialog.dismiss();
                }
            });

            buyview.findViewById(R.id.course_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoBuyCourse();
                    bottomDialog.dismiss();
                }
            });

            buyview.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });

            bottomDialog.setContentView(buyview);
        }
        bottomDialog.show();
    }

    /**
     * Uses the id from the intent rather than the course's default course id.
     */
    private void gotoBuyCourse() {
        if (TextUtils.isEmpty(courseId)) {
            showToast("没有课程信息 无法加入");
            return;
        }
        startActivity(OrderActivity.class, COURSEID, courseId);
    }

    /**
     * Clears orderPending first so a pending join runs at most once. The join uses the default
     * course id; on success the detail is reloaded, so joined flips and the page re-renders
     * through the observers.
     */
    private void makeOrder() {
        orderPending = false;
        if (TextUtils.isEmpty(course.getDefaultCourseId())) {
            showToast("没有课程信息 无法加入");
            return;
        }

        RequestManager.getIntance().service().joinCourse(course.getDefaultCourseId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(false, "加入中...");
                    }

                    @Override
                    public void onNext(BaseMsg msg) {
                        if (msg.isSucceed()) {
                            showToast("加入成功");
                            viewModel.getDetail(courseId);
                        } else {
                            showToast("加入失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNetError(true, -1, e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        orderPending = false;
                    }
                });
    }
    
    /**
     * Sends the current state as 1 or 0 and, on success, flips favorite locally instead of
     * reloading. Example: favorite false sends 0, and on success becomes true and shows the
     * collected toast.
     */
    private void doCollect() {
        RequestManager.getIntance().service().doFaviorit(course.getDefaultCourseId(), (favorite) ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(false, "");
                    }

                    @Override
                    public void onNext(BaseMsg msg) {
                        if (msg.isSucceed()) {
                            favorite = !favorite;
                            updateCollect();
                            String str = "";
                            if (favorite)
                                str = "收藏成功";
                            else 
                                str = "已取消收藏";

                            showToast(str);
                        } else {
                            doNetError(false, msg.getErrorCode(), new Throwable(msg.getMessage()));
                            showToast("服务器 出错啦！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNetError(true, -1, e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }    

    /**
     * On false it has already shown a toast and opened the login screen, so callers just stop.
     */
    private boolean checkLogin() {
        if (MyApp.getMyApp().isLogIn()) {
            return true;
        }
        
        showToast("请登录");
        startActivity(LoginActivity.class);
        return false;
    }

    private void updateCollect() {
            if (favorite) {
                mLike.setImageResource(R.drawable.ic_tapbar_icon_collect_checked);
                mLike_tv.setText("已收藏");
            } else {
                mLike.setImageResource(R.drawable.ic_tapbar_icon_collect_default);
                mLike_tv.setText("收藏");
            }
    }

    /**
     * Static and free of activity state. 10 * 1000 gives a 10000 ms timeout; the other keys are
     * passed to the player as given.
     */
    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);

        options.setInteger("live-streaming", 0);

        options.setInteger("mediacodec", 0);

        options.setInteger("prefer-format", 1);

        options.setInteger("log-level", 0);

        return options;
    }

    /**
     * Fires on connectivity changes while a video plays. If showNetConfirDialog finds mobile data
     * without the stored WIFI setting, playback is stopped and confirmation asked; otherwise the
     * current address is started again.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoView.isPlaying()) {
                showNetConfirDialog(true);
            }
        }
    };

    /**
     * Undoes startCurVideoView: resets display settings, stops, shows the cover and stop icon, and
     * lets the header collapse again.
     */
    public void stopCurVideoView() {
        CommUtil.Log_i("停止播放");
        resetConfig();
        videoView.stopPlayback();
        loadingView.setVisibility(View.GONE);

        coverImage.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.VISIBLE);

        disableCorllping(false);
    }

    /**
     * Returns rotation, mirroring and the portrait aspect ratio 2 to their defaults before
     * playback stops.
     */
    private void resetConfig() {
        videoView.setRotation(0);
        videoView.setMirror(false);
        videoView.setDisplayAspectRatio(2);
    }

    /**
     * No-op with an empty address. The loading view stays up until the first rendered frame, and
     * collapsing is disabled so the header stays on screen during playback.
     */
    public void startCurVideoView() {
        if (TextUtils.isEmpty(mediaUri))
            return;

        CommUtil.Log_i("开始播放");
        CommUtil.Log_i("播放地址 %s", mediaUri);
        videoView.setVideoPath(mediaUri);
        videoView.start();

        loadingView.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.GONE);

        disableCorllping(true);
    }

    /**
     * Stops playback and clears playing so a later updatePage can show the start button again;
     * also unregisters the receiver added in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playing = false;
        resetConfig();
        videoView.stopPlayback();
        unregisterReceiver(netReceiver);
    }

    /**
     * Reverses onLandscapeChanged by emptying the full-screen frame, reattaching the portrait
     * controller and re-adding the video at the end (-1) of the saved videoParent. It relies on
     * videoParent having been set by an earlier landscape change.
     */
    private void onPortraitChanged() {
        mLandGroup.setVisibility(View.GONE);
        mCoordinator.setVisibility(View.VISIBLE);
        mFullScreenGroup.setVisibility(View.GONE);
        mFullScreenGroup.removeAllViews();
        mLandscapeMC.hide();
        videoView.setMediaController(mediaController);
        videoView.setDisplayAspectRatio(2); //竖屏显示
        mediaController.setAnchorView(videoView);
        videoParent.addView(videoView, -1);

        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Removes every child of the video's current parent, not just the video, and remembers that
     * parent for the way back.
     */
    private void onLandscapeChanged() {
        if (videoView == null) {
            return;
        }
        
        ViewGroup parent = (ViewGroup)videoView.getParent();
        parent.removeAllViews();
        videoParent = parent;

        mLandGroup.setVisibility(View.VISIBLE);
        mCoordinator.setVisibility(View.GONE);  
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mFullScreenGroup.addView(videoView, params);
        mFullScreenGroup.setVisibility(View.VISIBLE);
        // 1 is the full-screen ratio here, against 2 in portrait.
        videoView.setDisplayAspectRatio(1); //全屏显示
        videoView.setMediaController(mLandscapeMC);
        
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
    }

    /**
     * RxPermissions is created lazily. Once storage access is granted, the capture listener is set
     * before the capture is requested; the frame is decoded and saved under the cache path with
     * the current millisecond time as its name.
     */
    private void captureImage() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
            
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            videoView.setOnImageCapturedListener(new PLOnImageCapturedListener() {
                                @Override
                                public void onImageCaptured(byte[] bytes) {
                                    Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    boolean success = CommUtil.savePhotoToSDCard(result, Config.DEFAULT_CACHE_DIR_PATH, Long.toString(System.currentTimeMillis()));
                                    if (success) {
                                        // Posted to the main thread so the toast shows whichever
                                        // thread delivers the captured bytes.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MyApp.getMyApp(), "屏幕截取成功，已保存在 ："+Config.DEFAULT_CACHE_DIR_PATH, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            });
                            videoView.captureImage(100);
                        } else {
                            showToast("沒有存储权限");
                        }
                    }
                });
    }

    /**
     * In full screen, back first returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mFullScreenGroup.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else  {
            finish();
        }
    }

    /**
     * Returns the last detail accepted by updatePage, or null before one arrives.
     */
    public CourseDetial getCourse() {
        return course;
    }

    /**
     * Plays a catalog task only for a logged-in user, only for video tasks, and only when the task
     * allows trial viewing or the user has joined. Example: a user who has not joined, on a
     * non-trial task, gets the join-first toast.
     */
    public void playTask(CourseTask task) {
        if (!MyApp.getMyApp().isLogIn()) {
            showToast("去登录");
            return;
        }

        if (task.getTask() == null ||
                !task.getTask().getType().equals("video")) {
            showToast("不能打开该资源");
            return;
        }

        if (!task.tryLook && !joined) {
                showToast("先加入学习");
            return;
        }

        httpPlay(task.getTask().getCourseId(), task.getTask().getId());
    }

    // 获取课时播放地址并播放
    private void httpPlay(String courseId, String lessonId) {
        playing = true;
        if (mPlayTV.getVisibility() == View.VISIBLE) {
            mPlayTV.setVisibility(View.GONE);
        }

        RequestManager.getIntance().service().getAppLesson(courseId, lessonId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.Observer<BaseMsg<AppLesson>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showLoading(false, "");
                }

                @Override
                public void onNext(BaseMsg<AppLesson> msg) {
                    if (msg.isSucceed()) {
                        mediaUri = msg.getData().getMediaUri();
                        showNetConfirDialog(false);
                    } else {
                        doNetError(false, BaseViewModel.EORROR, new Throwable(msg.getMessage()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    doNetError(false, -1, e);
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                }
        });
    }

    /**
     * A joined user starts the default course's lesson; otherwise the first trial task is tried
     * when trial viewing is on. Either result arrives through the mLessons observer. If neither
     * applies, nothing plays, but playing is still set to true.
     */
    private void btnPlay() {
        playing = true;
        mPlayTV.setVisibility(View.GONE);   
        
        if (joined) {
            /** 主条鞥开始播放 **/
            viewModel.startLesson(course.getDefaultCourseId());
        } else if (course.getTryLookable().equals("1") && course.getFirstTrailTask() != null) {
            /** 检查是否可以播放 如果可播放开始播放 **/
            viewModel.tryLookLesson(course);  
        }
    }

    /**
     * With only SNAP the header cannot scroll away during playback. Without it the scroll,
     * exit-until-collapsed and snap flags are restored. The params are set again so the flags take
     * effect.
     */
    private void disableCorllping(boolean disable) {
      AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)mCollapsing.getLayoutParams();
      if (layoutParams == null) 
          return;
      
      if (disable) {
          layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
      } else {
          layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                  AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                  AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
      }
      mCollapsing.setLayoutParams(layoutParams);
    }

    /**
     * When the network state is 0 and the stored WIFI setting is false, stop is true only from
     * netReceiver and halts current playback; the dialog is built once and its confirm button
     * starts the video. In every other case the video starts at once.
     */
    private void showNetConfirDialog(boolean stop) {
        // 0: 移动网络
        if (NetUtil.getNetWorkState(this) == 0 && !SharePreferUtil.getInstence().getWIFIstatus()) {
            if (stop) {
                stopCurVideoView();
            }

            if (netDialog == null) {
                netDialog = new CustomDialog.Builder(this).setTitle("观看提示")
                        .setMsg("您现在正在使用的是移动网络\n确定继续观看")
                        .setLeftButton("取消", new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setRightButton("确定", new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                startCurVideoView();
                            }
                        }).build();
            }

            netDialog.show();
        } else {
            startCurVideoView();
        }
    }
    
    /**
     * The web link is built from the intent's courseId field, while the title, middle-size cover
     * and price (used as the description) come from the given detail. The callbacks only show
     * result toasts.
     */
    private void shareCoure(CourseDetial courseDetial) {
        UMWeb web = new UMWeb("http://www.courses.example/course/"+courseId);
        web.setTitle(courseDetial.getTitle());
        web.setThumb(new UMImage(this, courseDetial.getCover().getMiddle()));
        web.setDescription(courseDetial.getPrice());

        new ShareAction(this)
                .withText(courseDetial.getTitle())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("取消分享");
                    }
        }).open();
    }

    /**
     * Required by the listener registered in initData2; offset changes are ignored.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        switch (mVp.getCurrentItem()) {
            case 0:
                CommUtil.Log_i("刷新介绍");
                viewModel.getDetail(courseId);
                break;

            case 1:
                CommUtil.Log_i("刷新目录");
                viewModel.getTask(courseId);
                break;

            case 2:
                CommUtil.Log_i("刷新评价");
                viewModel.getReview(courseId);
                break;

            case 3:
                CommUtil.Log_i("刷新问答");
                viewModel.getThread(course.getDefaultCourseId(), false);
                break;
        }          
    }

    // 上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only the Q&A tab pages further, matching the load-more enabling in onPageSelected.
        if (mVp.getCurrentItem() == 3) {
            CommUtil.Log_i("loadmore 问答");
            viewModel.getThread(course.getDefaultCourseId(), true);
        }
    }

    /**
     * Finishes whichever animation, header or footer, is active, passing success through so the
     * layout can show success or failure.
     */
    private void updateSmartRefresh(boolean success) {
        if (mScroller.getState().isHeader) {
            CommUtil.Log_i("关闭下拉");
            mScroller.finishRefresh(success);
        }
        
        if (mScroller.getState().isFooter) {
            CommUtil.Log_i("关闭上拉");
            mScroller.finishLoadMore(success);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only marks the order as pending; the join happens once onStart's reload reports
        // COMPLETE.
        if (requestCode == TAKE_VIP && resultCode == Activity.RESULT_OK) {
            orderPending = true;
        }
    }

}
