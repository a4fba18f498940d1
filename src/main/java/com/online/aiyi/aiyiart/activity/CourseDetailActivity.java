/*
 * Shows one course's detail screen: a cover image and an embedded video player sit above a
 * four-page tab pager, with a bottom bar for joining, favouriting, consulting and homework.
 * onStart reads the course id from the launch intent and asks CourseDetialViewModel for the
 * details. Observers set up in initModelObserver push the returned course, lesson URL, homework
 * state and task list into fields that updatePage, the click handlers and the player code then
 * read. Playback takes its video path from a local download file or from the view model, checks
 * the network and a mobile-data preference first, and reports watch progress in onPause. Homework
 * pictures come back from the camera in onActivityResult and are uploaded, and their URL and pixel
 * size are then sent with the submission or question.
 */
package com.online.aiyi.aiyiart.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarato.camera.CameraActivityKt;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.view.LoadingDialog;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.fragment.CourseAppraiseFragment;
import com.online.aiyi.aiyiart.fragment.CourseAskFragment;
import com.online.aiyi.aiyiart.fragment.CourseCatelogFragment;
import com.online.aiyi.aiyiart.fragment.CourseImgFragment;
import com.online.aiyi.aiyiart.fragment.CourseIntroFragment;
import com.online.aiyi.aiyiart.fragment.HomeWorkFragment;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.base.presenter.DownloadPresenterKt;
import com.online.aiyi.bean.netmsg.AppLesson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.bean.v1.Task;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v3.CourseImg;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.net.download.DownloadBean;
import com.online.aiyi.net.download.DownloadManagerKt;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.NetUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.util.TaskHelper;
import com.online.aiyi.widgets.CopyOrderDialog;
import com.online.aiyi.widgets.CustomDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh and load-more callbacks of the SmartRefreshLayout that wraps the pager,
 * so onRefresh and onLoadMore can act on whichever tab is showing.
 */
public class CourseDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key for the course id; the same key is also used when starting HelpDocActivity
     * and OrderActivity.
     */
    public final static String COURSE_ID = "courseId";
    /**
     * Values for the type field, which onResume switches on to decide what to reload; TAKE_VIP is
     * also the request code used to start OpenVipActivity for a result.
     */
    public static final int TAKE_APPRISE = 29;
    public static final int TAKE_THREAD = 30;
    public static final int TAKE_COURSE = 31;
    public static final int TAKE_VIP = 28;
    /**
     * -1 matches none of the TAKE_ codes, so onResume reloads nothing until a click handler sets
     * type.
     */
    int type = -1;
    /**
     * Set by updatePage when the course has help docs; showHelpBTN shows the help button only
     * while this is true.
     */
    protected boolean hasDoc = false;
    VPAdapter adapter;
    @BindView(R.id.scroller)
    SmartRefreshLayout mScroller;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.main_collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.cover_image)
    ImageView mCover;
    /**
     * courseId comes from the intent in onStart; courseJobId comes from the homework observer and
     * is the target of leaveWord questions.
     */
    String courseId, courseJobId;
    @BindView(R.id.db_video)
    JzvdStd dbPlayer;
    @BindView(R.id.tabs)
    TabLayout mTab;
    @BindView(R.id.bottom_group)
    LinearLayout mBottomGroup;
    @BindView(R.id.like_iv)
    ImageView mLike;
    @BindView(R.id.like_tv)
    TextView mLike_tv;
    @BindView(R.id.buy)
    TextView mBuy;
    @BindView(R.id.media_tv)
    TextView mPlayTV;
    @BindView(R.id.bottom_seek_progress)
    ProgressBar seekBarProgress;
    @BindView(R.id.help_btn)
    ImageView helpDoc;
    /**
     * The course currently shown; updatePage and getCourseDetial replace it, and most click
     * handlers do nothing while it is null.
     */
    CourseDetial course;
    BottomSheetDialog mDialog;
    /**
     * isJonin means joined, isSubmit means the homework has been handed in, firstSeek lets the
     * saved watch position be applied once per new video, first lets the jump to the catalogue tab
     * happen once, and played hides the play label after the user starts playback.
     */
    boolean isLike = false, isJonin = false, isQA = false,isSubmit = false, firstSeek = true, first = true, isVip = false, isFree = false, played = false;
    /**
     * Pager height measured at the first tab selection; each later tab height is computed from
     * this base, so the extra 48dp is never added twice.
     */
    private int vpHeight = 0;
    /**
     * Last pager height set by onPageSelected; onResume applies it again.
     */
    private int oldHeight = 0;
    /**
     * Cleared in onPause so that the first tab selection after returning keeps oldHeight unchanged
     * and only sets this back to true.
     */
    private boolean resume = true;
    private BottomSheetDialog downloadWindow;
    /**
     * Local file path or remote media URI handed to the player by startPlayer.
     */
    String videoPath;
    private Button btSend;
    private ImageView qaImageView;
    /**
     * imgPath is the local camera picture; imgUrl is its uploaded URL, which stays empty until the
     * upload succeeds and is emptied again after a submission or question goes through.
     */
    String imgPath,imgUrl;
    /**
     * Holds the course's need-work value from updatePage; the buy button handler compares it with
     * "yes".
     */
    String isNeddWork;
    private ImageView imageView;
    private TextView des;
    private Button btUpload;
    /**
     * currentTask is the task being played and supplies the resume position, length and id for
     * progress reports; topTask is the first entry of type "task" in the task list and is what
     * btnPlay plays.
     */
    Task currentTask;
    CourseTask topTask;
    CourseDetialViewModel mVM;
    CustomDialog confirNetDialog;
    /**
     * Set when the VIP purchase screen returns RESULT_OK; the COMPLETE branch of the code observer
     * then calls makeOrder, and makeOrder clears it when it completes or fails.
     */
    boolean autoJoin = false;

    /**
     * The help button is visible only when the course has docs and show is true, for example
     * hasDoc true with show false (video started) gives GONE.
     */
    private void showHelpBTN(boolean show){
        helpDoc.setVisibility((!hasDoc || !show) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getContentId() {
        UmengAgent("course_detail");
        // On API 23 and above the light status bar flag makes the system draw dark status icons
        // over this layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_course_detial;
    }

    /**
     * Registered in onResume for connectivity changes and unregistered in onPause; it ignores
     * changes unless this player holds the current playback.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dbPlayer==null||!dbPlayer.isCurrentPlay()){
                return;
            }
            showNetConfirDialog();
        }
    };

    private EditText input;
    DialogPlus qaDialog;
    private String v2CourseId;
    /**
     * Sets up the toolbar, the four tab pages and the pager's tab-change behaviour, and disables
     * seeking until task data says otherwise.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//全局常量屏幕不灭
        setSupportActionBar(mToolbar);
        mCollapsing.setCollapsedTitleGravity(Gravity.START);
        mToolbar.setTitle("课程详情");
        if (getSupportActionBar() != null)
        { getSupportActionBar().setDisplayUseLogoEnabled(false); }
        updateCollect();
        // A limit of 4 keeps all four fragments alive, so switching tabs does not recreate them.
        mVp.setOffscreenPageLimit(4);  //页面预加载数量
        // This loading dialog is only used while homework pictures upload in postMutImg.
        loadingDialog = LoadingDialog.init(this);
        loadingDialog.setMsg("上传中");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setSupportActionBar(mToolbar);
        // Page order is 0 intro, 1 catalogue, 2 images, 3 homework; onPageSelected, onRefresh and
        // onLoadMore all depend on these indices.
        adapter = new VPAdapter(getSupportFragmentManager());
        adapter.addFragment(new CourseIntroFragment(), "介绍");
        adapter.addFragment(new CourseCatelogFragment(), "目录");
        Bundle bundle = new Bundle();
        CourseImgFragment courseImgFragment = new CourseImgFragment();
        courseImgFragment.setArguments(bundle);
        adapter.addFragment(courseImgFragment, "图片");
        // The homework fragment receives its type, the course id from the intent and the need-work
        // value as arguments.
        HomeWorkFragment homeWorkFragment =new HomeWorkFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("TYPE","COURSE");
        bundle2.putString("COURSE_ID",getIntent().getStringExtra(COURSE_ID));
        bundle2.putString("NEEDWORK",isNeddWork);
        homeWorkFragment.setArguments(bundle2);
        adapter.addFragment(homeWorkFragment, "作业");
        mVp.setAdapter(adapter);
        mTab.setupWithViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                UmengAgent("course_tab_click", "click", String.valueOf(position));       //tab统计
                if (isJonin){
                    if(isSubmit){
                        mBuy.setText("作业提问");
                    }else{
                        mBuy.setText("提交作业");
                    }
                }else{
                    mBuy.setText("加入学习");
                }
                // Defaults before the switch: refresh on, load more only on the homework tab; the
                // switch below can still turn both off.
                mScroller.setEnableRefresh(true);
                mScroller.setEnableLoadMore(position == 3);
                Fragment item = adapter.getItem(position);
                if (item instanceof CourseAppraiseFragment)
                    ((CourseAppraiseFragment) item).setCourse(course);
                // On the images page a long press opens a bottom sheet for downloading one image,
                // all images, or opening VIP.
                if (item instanceof CourseImgFragment) {
                    ((CourseImgFragment) item).setCourse(course);
                    ((CourseImgFragment) item).setOnItemClickListener(new CommVH.CommClickListener<CourseImg.ResultBean.ListBean>() {
                        @Override
                        public void onItemClick(int position, CourseImg.ResultBean.ListBean data) {
                            // do nothing
                        }

                        @Override
                        public void onItemLoneClick(int position, CourseImg.ResultBean.ListBean data) {
                            // The sheet is inflated once and reused, but its listeners are set
                            // again on every long press so they act on the current page item and
                            // the image just pressed.
                            if (downloadWindow == null) {
                                View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_download_img, null);
                                downloadWindow = new BottomSheetDialog(mContext);
                                downloadWindow.setContentView(contentView);
                            }
                            View view = downloadWindow.findViewById(R.id.tvCancel);
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        downloadWindow.dismiss();
                                    }
                                });
                            }
                            view = downloadWindow.findViewById(R.id.tvDownloadAll);
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((CourseImgFragment) item).startDownLoad(null);

                                        downloadWindow.dismiss();
                                    }
                                });
                            }
                            view = downloadWindow.findViewById(R.id.tvDownloadOne);
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((CourseImgFragment) item).startDownLoad(data);
                                        downloadWindow.dismiss();
                                    }
                                });
                            }
                            view = downloadWindow.findViewById(R.id.tvOpenVip);
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(VipCenterActivity.class);

                                        downloadWindow.dismiss();
                                    }
                                });
                            }
                            UserBean bean = MyApp.getMyApp().getUserInfo();
                            View llDwonload = downloadWindow.findViewById(R.id.llDownload);
                            View llOpenVip = downloadWindow.findViewById(R.id.llOpenVip);
                            if (llDwonload != null && llOpenVip != null) {
                                // A user with no stored info or an empty VIP list sees only the
                                // open-VIP row; any user with at least one VIP entry sees only the
                                // download rows.
                                if (bean == null || (bean.getVipList() == null || bean.getVipList().size() <= 0)) {
                                    llDwonload.setVisibility(View.GONE);
                                    llOpenVip.setVisibility(View.VISIBLE);
                                } else {
                                    llDwonload.setVisibility(View.VISIBLE);
                                    llOpenVip.setVisibility(View.GONE);
                                }
                            }
                            downloadWindow.show();
                        }

                        @Override
                        public void onItemViewClick(int position, CourseImg.ResultBean.ListBean data) {
                            // do nothing

                        }
                    });
                }

                if(item instanceof  CourseAskFragment)
                    ((CourseAskFragment) item).setCourse(course);

                // The bottom bar is shown by default and hidden again for the images page.
                mBottomGroup.setVisibility(View.VISIBLE);
                // The height is read once, after the pager has been laid out, so later tabs start
                // from the same base: with a base of 1200px the images tab gets 1200 plus
                // dip2px(48), and going back to the intro tab gives 1200 again.
                if (vpHeight == 0)
                    vpHeight = mVp.getHeight();
                int iHeight = vpHeight;
                switch (position) {
                    case 0:  //intro
                        UmengAgent("course_tab_introduce");
                        break;
                    case 1:  //catelog
                        UmengAgent("course_tab_catalog");
                        break;
                    case 2:  //图片
                        UmengAgent("course_tab_evaluate");
                        mBottomGroup.setVisibility(View.GONE);
                        iHeight += CommUtil.dip2px(48);
                        mScroller.setEnableRefresh(false);
                        mScroller.setEnableLoadMore(false);
                        break;
                    case 3:  //作业
                        UmengAgent("course_tab_answer");
                        // The homework tab allows refresh and load more only for a logged-in user.
                        if (!MyApp.getMyApp().isLogIn()) {
                            mScroller.setEnableRefresh(false);
                            mScroller.setEnableLoadMore(false);
                        } else {
                        mScroller.setEnableRefresh(true);
                        mScroller.setEnableLoadMore(true);
                        }
                        break;
                    case 4:
                        mBottomGroup.setVisibility(View.GONE);
                        iHeight += CommUtil.dip2px(48);
                        mScroller.setEnableRefresh(false);
                        mScroller.setEnableLoadMore(false);
                        break;
                    default:
                        break;
                }
                // A height of 0 means the pager has not been measured yet, so its size is left
                // unchanged.
                if (iHeight != 0) {
                    if (resume)
                        oldHeight = iHeight;
                    else
                        resume = true;
                    // Width fills the parent and height is the computed value, which lets the
                    // images tab grow by the space the hidden bottom bar used.
                    SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout
                            .LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, iHeight);
                    mVp.setLayoutParams(params);
                    mVp.requestLayout();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mScroller.setOnRefreshListener(this);
        mScroller.setOnLoadMoreListener(this);
        // With auto load more off, load more runs only when the user pulls the footer, and
        // onLoadMore acts only on the homework tab.
        mScroller.setEnableAutoLoadMore(false);
        // SAVE_PROGRESS is a static player setting; the resume position comes instead from the
        // task's watch time in startPlayer.
        JzvdStd.SAVE_PROGRESS = false;  //进入页面不读取历史记录
        // Seeking stays off until the task list or a chosen task reports that it can be seeked.
        courserCanSeek(false);
    }

    /**
     * Enables or disables the player's bottom progress bar for touch and focus; it does nothing if
     * the bar is not bound.
     */
    private void courserCanSeek(boolean canSeek) {
        if (seekBarProgress != null) {
            seekBarProgress.setEnabled(canSeek);
            seekBarProgress.setFocusable(canSeek);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.course_detail_toolbar, menu);
        return true;
    }

    /**
     * Share opens the copy-order dialog, cache opens the download catalogue, and any other item
     * (the home arrow) finishes; every branch returns true so the event is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {  //分享
            if (course == null) return true;
            // Each app button in the dialog records a course-share task and then launches that
            // app.
            CopyOrderDialog dialog = CopyOrderDialog.getInstence(courseId,CourseDetailActivity.this, course.getTitle(), new CopyOrderDialog.OnClick() {
                @Override
                public void onClick(int resId) {
                    switch (resId){
                        case R.id.iv_wechat:
                            TaskHelper.doCourseShare();
                            getWechatApi();
                            break;
                        case R.id.iv_qq:
                            TaskHelper.doCourseShare();
                            openQQ();
                            break;
                    }
                }
            });
            // The isAdded check keeps a repeated tap from adding the same dialog fragment twice.
            if (!dialog.isAdded())
                dialog.show(getSupportFragmentManager(), "");
        } else if (item.getItemId() == R.id.cache) {  //下载
            // The cache screen opens only for joined users and gets the default course id and the
            // large cover URL from the view model's latest course.
            if (isJonin) {
                CacheCatalogActivityKt.gotoCacheCatalogActivity(this, course.getDefaultCourseId(),getCourseDetial().getCover().getLarge());
            } else {
                showToast("请先加入学习");
            }
        } else {
            finish();
        }

        return true;
    }

    /**
     * Every observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
     */
    @Override
    protected void initModelObserver() {
        mVM = ViewModelProviders.of(this).get(CourseDetialViewModel.class);
        mVM.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial detial) {
                // A null detail is ignored; v2CourseId is the id later sent with a homework
                // submission.
                if (detial == null) return;
                updatePage(detial);
                v2CourseId = detial.getId();
            }
        });
        mVM.mLessons().observe(this, new Observer<AppLesson>() {
            @Override
            public void onChanged(@Nullable AppLesson appLesson) {
                // A non-null lesson replaces videoPath, while a null one keeps the old path;
                // either way firstSeek is reset so the saved position is applied once before
                // playback starts.
                if (appLesson != null) {
                    videoPath = appLesson.getMediaUri();
                    if (mPlayTV.getVisibility() == View.VISIBLE)
                        mPlayTV.setVisibility(View.GONE);
                }
                CommUtil.Log_i("播放地址：%s", videoPath);
                firstSeek = true;
                startPlayer(true);
            }
        });
        mVM.getmHomeWork().observe(this, new Observer<HomeWorkDetailsBean>() {
            @Override
            public void onChanged(@Nullable HomeWorkDetailsBean bean) {
                // Stores the homework id for questions and the submitted flag, which decides
                // whether the buy button opens the question dialog or the upload dialog.
                if (bean != null) {
                    courseJobId = bean.getResult().getId();
                    isSubmit = bean.getResult().isSubmit();
                    if (bean.getResult().isSubmit()){
                        mBuy.setText("作业提问");
                    }
                }
            }
        });
        mVM.mTask().observe(this, new Observer<TaskData>() {
            @Override
            public void onChanged(@Nullable TaskData taskData) {
                // Takes the first entry typed "task" as topTask and uses its task's seek
                // permission for the progress bar; any later entries are skipped.
                for (CourseTask t : taskData.getTask()) {
                    if (t.getType().equals("task")) {
                        topTask = t;
                        currentTask = topTask.getTask();
                        if(currentTask!=null)
                        courserCanSeek(currentTask.isCanSeekTo());
                        break;
                    }
                }
            }
        });
        mVM.mContent().observe(this, new Observer<BaseContent>() {
            @Override
            public void onChanged(@Nullable BaseContent baseContent) {
                Log.e("base",baseContent.toString());
                // When the question is posted, the picture state is cleared so the next question
                // starts without an attachment, the dialog closes and a sticky "REFRESH" event
                // tells the homework list to reload.
                if (baseContent.getResult().equals("Success")){
                    imgUrl = "";
                    imgHeight = 0;
                    imgWidth = 0;
                    showToast("发表成功");
                    qaDialog.dismiss();
                    EventBus.getDefault().postSticky("REFRESH");
                }
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder errorMsg) {
                if (errorMsg == null) return;
                // LOADING shows the loading view; EORROR closes any open refresh as failed and
                // reports the error; NOMORE closes it as successful; COMPLETE renders the view
                // model's course again and runs a pending auto-join; any other code is passed to
                // doNetError with its message.
                switch (errorMsg.code) {
                    case BaseViewModel.LOADING: //开始请求
                        showLoading(false,"");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmartRefresh(false);
                        doNetError(false,-1,errorMsg.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        updateSmartRefresh(true);
                        break;
                    case BaseViewModel.COMPLETE:        //网络请求成功
                        dismissLoading();
                        if (getCourseDetial() != null)
                            updatePage(getCourseDetial());
                        updateSmartRefresh(true);
                        if (autoJoin)
                            makeOrder();
                        break;
                    default:
                        doNetError(false, errorMsg.code, new Throwable(errorMsg.msg));
                        break;
                }

            }
        });

    }

    /**
     * Reads the view model's current course and also writes it into course, so course becomes null
     * whenever the view model holds none.
     */
    private CourseDetial getCourseDetial() {
        course = mVM.Msg().getValue();
        return course;
    }

    /**
     * Re-registers the network receiver, reloads data chosen by type once a course has loaded, and
     * applies the last pager height again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);
        if (!TextUtils.isEmpty(courseId) && course != null) {
            switch (type) {
                case TAKE_APPRISE:
                    mVM.getReview(courseId);
                    break;
                case TAKE_THREAD:
                    mVM.getThread(course.getDefaultCourseId(), false);
                    break;
                case TAKE_COURSE:
                    mVM.getDetail(courseId);
                    break;
                case TAKE_VIP:

                    break;
                default:
//                    第一次进来不刷新数据
                    break;
            }
        }
        // oldHeight is 0 until a tab has been selected with a measured pager, so nothing is
        // resized before that.
        if (oldHeight != 0) {
            SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout
                    .LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, oldHeight);
            mVp.setLayoutParams(params);
            mVp.requestLayout();
        }
    }

    /**
     * Keeps the share hint to one showing for each activity instance.
     */
    private boolean hasShowShareToast = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The share hint is shown the first time the window gains focus, once the toolbar has been
        // drawn.
        if (hasFocus) {
            showShareToast();
        }
    }

    /**
     * Runs on every start, so coming back from login, purchase or other screens reloads the course
     * details.
     */
    @Override
    protected void onStart() {
        super.onStart();
        courseId = getIntent().getStringExtra(COURSE_ID);
        if (!TextUtils.isEmpty(courseId))
            mVM.getDetail(courseId);
    }

    /**
     * Sticky subscriber on the main thread: it also receives the last sticky string posted before
     * registration, and "finishRefresh" closes the pull-down refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(String action) {
        if (action.equals("finishRefresh")) {
            mScroller.finishRefresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hides the play label.
     */
    public void checkTask() {
        mPlayTV.setVisibility(View.GONE);
    }

//    TryLookable  1可以试看  0 不可以试看

    private void updatePage(CourseDetial detial) {
        // A detail without a try-look value is ignored completely, so none of the fields or views
        // below change.
        if (detial.getTryLookable() == null) {
            return;
        }
        course = detial;
        // The minimum price is parsed as a double, so "0" and "0.00" both mark the course free.
        if (detial.getMinCoursePrice() != null)
            isFree = Double.valueOf(course.getMinCoursePrice()) == 0;
        if (detial.getIsVip() != null)
            isVip = detial.getIsVip().equals("1");
        isJonin = detial.isIsjoin();
        isNeddWork = detial.getNeedWork();
        isLike = detial.isFavorite();
        boolean showPlayTV = false;
        // A try-look value of "1" shows the trial label; if the course is joined, the label text
        // becomes the start-learning text.
        if (course.getTryLookable().equals("1")) {    //是否可以试看
            mPlayTV.setText("免费试看");
            showPlayTV = true;
        }
        if (isJonin) {
            if(isSubmit){
                mBuy.setText("作业提问");
            }else{
                mBuy.setText("提交作业");
            }
                    mPlayTV.setText("开始学习");
            showPlayTV = true;
            // The first render that finds the course joined switches to the catalogue tab, and it
            // happens only once.
            if (first) {
                mVp.setCurrentItem(1);
                first = false;
            }
        } else {
            mBuy.setText("加入学习");

        }
        // The cover is loaded scaled to the window width.
        if (detial.getCover() != null && detial.getCover().getLarge() != null)
            GlideUtil.scalNetImg(this,detial.getCover().getLarge(), mCover,CommUtil.getWindow_W(this), 0);

        if (!TextUtils.isEmpty(detial.getHelpDocs())) {
            hasDoc = true;
        } else {
            hasDoc = false;
        }
        showHelpBTN(true);
        // The play label shows only when there is a trial or the user has joined, and only until
        // the user has started playback once.
        mPlayTV.setVisibility((!showPlayTV || played) ? View.GONE : View.VISIBLE);
        updateCollect();
    }

    /**
     * Clicks are ignored until a course has loaded and while isFastClick reports a repeated tap.
     */
    @OnClick({R.id.buy, R.id.like, R.id.consult, R.id.cover_image, R.id.media_tv, R.id.help_btn})
    public void onClick(View view) {
        if (course == null) return;
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.buy:     //加入学习按钮 == 设置习题时 变成：提交习题
                // Every buy-button action needs a login first; checkLogin opens the login screen
                // if the user is not logged in.
                if (!checkLogin())   //可以都先让用户登录
                    return;
                if (isJonin) {  //已经加入学习
                    // For a joined course with homework, a submitted homework opens the question
                    // dialog and an unsubmitted one opens the upload dialog; without homework only
                    // a toast is shown.
                    if(isNeddWork.equals("yes")) { //是否有作业


                        if (isSubmit) {

                            // The question dialog opens the camera with request 102, and send
                            // posts the text with imgUrl and the picture size, which stay empty
                            // and 0 if no picture was uploaded.
                            qaDialog = DialogPlus.newDialog(this)
                                    .setContentHolder(new ViewHolder(qaDialogView()))
                                    .setGravity(Gravity.BOTTOM)
                                    .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                                        @Override
                                        public void onClick(DialogPlus dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.iv_pic:
                                                    //打开照相机
                                                    CameraActivityKt.takeOnePhoto(CourseDetailActivity.this, 102, true);
                                                    break;
                                                case R.id.bt_send:
                                                    Log.e("height&width",String.valueOf(imgHeight)+"，"+String.valueOf(imgWidth));
                                                    mVM.leaveWord(courseJobId,"Student",input.getText().toString(),imgUrl,String.valueOf(imgHeight),String.valueOf(imgWidth));
                                                    break;
                                            }
                                        }
                                    })
                                    .create();
                            qaDialog.show();

                        } else {
                            // The upload dialog opens the camera with request 101 and refuses to
                            // submit until an uploaded picture URL exists.
                            DialogPlus dialog = DialogPlus.newDialog(this)
                                    .setContentHolder(new ViewHolder(dialogView()))
                                    .setGravity(Gravity.BOTTOM)
                                    .setContentHeight((int) getResources().getDimension(R.dimen.dp_353))
                                    .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                                        @Override
                                        public void onClick(DialogPlus dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.iv_pic:
                                                case R.id.tv_des: //打开照相机
                                                    CameraActivityKt.takeOnePhoto(CourseDetailActivity.this, 101, true);
                                                    break;
                                                case R.id.bt_upload://提交
                                                    if(TextUtils.isEmpty(imgUrl)) {
                                                        showToast("请上传作业");
                                                        return;
                                                    }
                                                    Log.e("courseId", v2CourseId);
                                                    Log.e("height&width",String.valueOf(imgHeight)+"，"+String.valueOf(imgWidth));
                                                    // Submits the course id from the loaded detail, the
                                                    // uploaded picture URL and its height and width as
                                                    // strings.
                                                    RequestManager.getIntance().serviceV2().submitJob("https://api.school.example/doubleteacher/courseJob/submitJob",v2CourseId, imgUrl,String.valueOf(imgHeight),String.valueOf(imgWidth))
                                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2BaseObserver<BaseContent>() {
                                                        @Override
                                                        public void onSuccess(BaseContent baseContent) {
                                                            if (baseContent.getState().equals("Success")){
                                                                dialog.dismiss();
                                                                showToast("上传成功");
                                                                mBuy.setText("作业提问");
                                                                // getDetail runs asynchronously, so the updatePage
                                                                // right after it still uses the view model's
                                                                // previous course; the COMPLETE observer renders the
                                                                // new one when it arrives.
                                                                mVM.getDetail(courseId);
                                                                if (getCourseDetial() != null)
                                                                    updatePage(getCourseDetial());
                                                                updateSmartRefresh(true);
                                                                EventBus.getDefault().postSticky("REFRESH");

                                                                // Clearing the picture state means the next upload
                                                                // must take a new photo.
                                                                imgUrl = "";
                                                                imgWidth = 0;
                                                                imgHeight = 0;
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailed(int code, Throwable error) {

                                                        }
                                                    });
                                                     break;
                                            }
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    } else{
                        showToast("暂无作业");
                    }
                } else {
                    // For a course that is not joined, clickJoin chooses the join path, and type
                    // is set so onResume reloads the details when the user comes back from a
                    // purchase screen.
                    clickJoin();
                    UmengAgent("course_play_button_click");
                    type = TAKE_COURSE;
                }
                break;
            case R.id.consult:
                if (checkLogin()) {
                    // Opens a chat with the course's accid, only for a logged-in user.
                    CommUtil.goChart(this, course.getAccid(), course);
                }
                break;
            case R.id.help_btn:
                showToast("帮助文档");
                startActivity(HelpDocActivity.class, COURSE_ID, courseId);
                break;
            case R.id.like:
                if (checkLogin()) {
                    doCollect();
                }
                break;
            case R.id.media_tv://播放按钮
                btnPlay();
                break;
        }
    }

    private int imgWidth;
    private int imgHeight;
    private LoadingDialog loadingDialog;
    /**
     * Inflates the upload layout and keeps its image and hint views in fields, so the 101 camera
     * result can show the picture preview there.
     */
    private View dialogView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_uploadwork, null);
        imageView = (ImageView) view.findViewById(R.id.iv_pic);
        des = (TextView) view.findViewById(R.id.tv_des);
        btUpload = (Button) view.findViewById(R.id.bt_upload);
        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * Launches the messaging app through an explicit launcher component; if it is not installed,
     * ActivityNotFoundException is caught and a toast is shown.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    //打开qq
    private void openQQ() {
        // getLaunchIntentForPackage gives null for a package that is not installed, so the launch
        // fails, and any exception here turns into the not-installed toast.
        try {
            if (getPackageManager() != null) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

    /**
     * Keeps the preview image and text input in fields so the 102 camera result and the send
     * button can reach them.
     */
    private View qaDialogView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
        qaImageView = (ImageView) view.findViewById(R.id.iv_pic);
        input = (EditText) view.findViewById(R.id.et_input);
        btSend = (Button) view.findViewById(R.id.bt_send);
        return view;
    }
    /**
     * VIP course with access "ok": join now; VIP and free: open the VIP purchase screen; VIP and
     * paid: offer VIP or single purchase; non-VIP and free: join now; non-VIP and paid: open the
     * order screen.
     */
    private void clickJoin() {
        if (isVip) {    //VIP课程
            if (course.getIsAccessAble() != null && course.getIsAccessAble().equals("ok")) {   //已经充值VIP 可以免费学习
                makeOrder();
            } else {
                if (isFree) {
                    showToast("请购买 " + course.getVipType() + "会员");
                    startActivity(OpenVipActivity.class, "chooseVipID", course.getVipLevelId());
                } else {    //会员/单独购买
                    showConfDialog();
                }
            }
        } else {    //普通课程
            if (isFree) {   //免费课程，直接下单加入
                makeOrder();
            } else {        //付费普通课程
                gotoBuyCourse();
            }
        }
    }

    /**
     * The sheet is built once, using the VIP type and price of the course shown the first time;
     * later calls only show it again.
     */
    private void showConfDialog() {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(this);
            View dialog = View.inflate(this, R.layout.dialog_coursedetial_bottom_layout, null);
            ((TextView) dialog.findViewById(R.id.vip_title)).setText(String.format("(%s会员)", course.getVipType()));
            ((TextView) dialog.findViewById(R.id.c_price)).setText(getString(R.string.bottom_price, course.getPrice()));
            dialog.findViewById(R.id.vip_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CourseDetailActivity.this, OpenVipActivity.class);
                    intent.putExtra("chooseVipID",course.getVipLevelId());
                    // The result comes back to onActivityResult under TAKE_VIP, where RESULT_OK
                    // sets autoJoin.
                    startActivityForResult(intent,TAKE_VIP);     //走支付
                    mDialog.dismiss();
                }
            });
            dialog.findViewById(R.id.course_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoBuyCourse();
                    mDialog.dismiss();
                }
            });
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            mDialog.setContentView(dialog);
        }
        mDialog.show();
    }
    //单独购买课程
    private void gotoBuyCourse() {
       // Without a course id the order screen is not opened and a toast is shown.
       if (TextUtils.isEmpty(courseId)){
           showToast("没有课程信息 无法加入");
           return;
       }
        startActivity(OrderActivity.class, COURSE_ID, courseId);

    }
    //立即加入学习
    private void makeOrder() {
        // Joining uses the default course id; when it succeeds the user's updated time is set to
        // the current milliseconds, the details reload and a RecordCourse job is assigned.
        if (TextUtils.isEmpty(course.getDefaultCourseId())) {
            showToast("没有课程信息 无法加入");
            return;
        }
        RequestManager.getIntance().service().joinCourse(course.getDefaultCourseId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading(false, "加入中...");
            }

            @Override
            public void onNext(BaseMsg msg) {
                if (msg.isSucceed()) {
                    showToast("加入成功");

                    MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                    mVM.getDetail(courseId);
                    mVM.assignCourseJob(courseId,"RecordCourse");
                } else {
                    showToast("加入失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // autoJoin is cleared on error and on completion, so one VIP purchase result leads
                // to at most one join.
                autoJoin = false;
                doNetError(true, -1, e);
            }

            @Override
            public void onComplete() {
                dismissLoading();
                autoJoin = false;
            }
        });

    }

    //请求收藏接口
    private void doCollect() {
        // Sends the current state (1 if already liked, 0 if not); on success the flag flips, for
        // example false sends 0 and ends true with the added toast, and the course is written back
        // to the view model so its observer renders the page again.
        if (course == null) return;
        RequestManager.getIntance().service().doFaviorit(course.getDefaultCourseId(), isLike ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading(false, "");
            }

            @Override
            public void onNext(BaseMsg msg) {
                if (msg.isSucceed()) {
                    isLike = !isLike;
                    course.setFavorite(isLike);
                    mVM.Msg().setValue(course);
                    updateCollect();
                    String tost = "已取消收藏";
                    if (isLike) {   //喜欢
                        TaskHelper.doCourseCollect(course.getDefaultCourseId());
                        tost = "收藏成功";
                    }
                    showToast(tost);

                } else {
                    doNetError(false,msg.getErrorCode(),new Throwable(msg.getMessage()));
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

    //检查登录
    private boolean checkLogin() {
        // Returns true for a logged-in user; otherwise shows a toast, opens the login screen and
        // returns false.
        if (MyApp.getMyApp().isLogIn())
            return true;
        showToast("请登录");
        startActivity(FastLoginActivity.class);

        return false;
    }

    //更新收藏状态
    private void updateCollect() {
        // Does nothing before the views are bound; otherwise the icon and text follow isLike.
        if (mLike == null) return;
        if (isLike) {
            mLike.setImageResource(R.drawable.ic_tapbar_icon_collect_checked);
            mLike_tv.setText("已收藏");
        } else {
            mLike.setImageResource(R.drawable.ic_tapbar_icon_collect_default);
            mLike_tv.setText("收藏");
        }
    }

    /**
     * Steps in order: an empty path stops with a toast; the player is set up and the toolbar
     * collapse is turned off; no network stops with a toast; mobile data with the Wi-Fi-only
     * setting on shows the confirm dialog; only then does playback start, if this player is not
     * already current.
     */
    private void startPlayer(boolean showToast) {
        if (TextUtils.isEmpty(videoPath)) {
            showToast("参数错误");
            return;
        }
        Log.e("start","start");
        dbPlayer.setUp(videoPath, "", 0);
        disableCorllping(true);
        if (NetUtil.getNetWorkState(this) == -1) {//当前未连接网络
            showToast("请检查网络连接状态");
            return;
        }
        if (isWIFIPlay()) {     //需要提示非WIFI播放
            showNetworkCheck();
            return;
        }
        if (!dbPlayer.isCurrentPlay()) {         //开始播放
            Log.e("start","123");
            dbPlayer.startVideo();
            showHelpBTN(false);
            mVM.startTimer();
            if (firstSeek) {
                // The saved watch time is in seconds and the player wants milliseconds: 90 watched
                // of length "600" seeks to 90000, while a watch time equal to or greater than the
                // length starts from the beginning.
                if (currentTask != null && currentTask.getWatchTime()!=null&&currentTask.getWatchTime() < Long.valueOf(currentTask.getLength())) { //跳转到之前播放过的位置
                    dbPlayer.seekToInAdvance = currentTask.getWatchTime() * 1000;  //秒->毫秒
                }
                firstSeek = false;
            }
            mCover.setVisibility(View.GONE);  //隐藏图片
        }
    }

    /**
     * true leaves only SNAP, with no SCROLL flag, so the header cannot collapse while a video is
     * set; false restores scroll, exit-until-collapsed and snap.
     */
    private void disableCorllping(boolean disable) {
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) mCollapsing.getLayoutParams();
        if (p == null) return;
        if (disable) {
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);   //禁止滚动
        } else
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);  //允许滚动
        mCollapsing.setLayoutParams(p);
    }

    /**
     * True when the network state is not 1 and the Wi-Fi-only preference is on; the no-connection
     * state -1 also passes this test, so callers check for -1 first.
     */
    private boolean isWIFIPlay() {
        return NetUtil.getNetWorkState(this) != 1&&SharePreferUtil.getInstence().getWIFIstatus();
    }

    /**
     * Pauses the video before the superclass call, then reports progress, drops the network
     * receiver and marks the activity as paused for the pager height logic.
     */
    @Override
    protected void onPause() {
        stopCurVideoView();
        super.onPause();
        pushVideoProgreess(false);
        unregisterReceiver(netReceiver);
        resume = false;
    }

    public CourseDetial getCourse() {
        return course;
    }

    //播放从课程目录选中的播放项
    public void playTask(CourseTask task) {
//        上一次没看完保存进度
        pushVideoProgreess(false);
        // The previous task's progress is reported first, before currentTask is replaced; only
        // logged-in users, video tasks, and trial or joined access can play.
        if (!MyApp.getMyApp().isLogIn()) {
            showToast("去登录");
            return;
        }
        if (task.getTask() == null || !task.getTask().getType().equals("video")) {  //只支持播放视频
            showToast("不能打开该资源");
            return;
        }
        if (!task.tryLook) {    //不是试看
            if (isJonin) {
                httpPlay(task.getTask().getCourseId(), task.getTask());//加入可以正常播放
            } else {
                showToast("先加入学习");
            }
        } else {
            CommUtil.Log_i("目录item trylook");
            httpPlay(task.getTask().getCourseId(), task.getTask());        //试看播放
        }
    }

    /**
     * A downloaded file for the task's URL is played directly; otherwise the view model fetches
     * the lesson, and its observer starts the player. The courseId parameter hides the field of
     * the same name.
     */
    private void httpPlay(String courseId, Task task) {
        if(task!=null){
            courserCanSeek(task.isCanSeekTo());
        }
        played = true;
        firstSeek = true;
        currentTask = task;
        if (mPlayTV.getVisibility() == View.VISIBLE)
            mPlayTV.setVisibility(View.GONE);
        DownloadBean downloadBean = DownloadPresenterKt.initDownload(task.getFcurl(), "");
        File file = new File(DownloadManagerKt.getDownloadPath(downloadBean));
        //    本地有缓存就播放本地的
        if (file.exists()) {
            videoPath = file.getPath();
            startPlayer(true);
            return;
        }
        mVM.taskListPlay(courseId, task.getId());
    }

    //播放最近未播放完成的
    private void btnPlay() {
        // A joined user with a topTask plays it from the local file or through startLesson; a
        // joined user without topTask falls through to the trial check, and trial play needs
        // try-look "1" and a first trial task.
        played = true;
        if (isJonin) {   //加入 播放最近播放
            if (topTask != null) {
                DownloadBean downloadBean = DownloadPresenterKt.initDownload(topTask.getTask().getFcurl(), "");
                File file = new File(DownloadManagerKt.getDownloadPath(downloadBean));
                if (file.exists()) {
                    videoPath = file.getPath();
                    Log.e("start","456");
                    startPlayer(true);
                    if (mPlayTV.getVisibility() == View.VISIBLE)    //已经点击播放 隐藏该按钮
                        mPlayTV.setVisibility(View.GONE);
                } else {
                    Log.e("start","789");
                    mVM.startLesson(topTask);
                }
                return;
            }
        }
        //        未加入可以试看
        if (course.getTryLookable().equals("1") && course.getFirstTrailTask() != null) {//可试看
            mVM.tryLookLesson(course);
        }
    }

    //网络环境发生变化
    private void showNetConfirDialog() {
        // Called only while this player is current: mobile data with the Wi-Fi-only setting pauses
        // and asks, no network pauses with a toast, and any other state calls startPlayer again.
        if (isWIFIPlay()) {     //需要提示非WIFI播放
            stopCurVideoView();
            showNetworkCheck();
        } else if (NetUtil.getNetWorkState(this) == -1) {//当前未连接网络
            if (dbPlayer.isCurrentPlay()) {
                stopCurVideoView();
                showToast("请检查网络连接状态");
            }
        } else {
            startPlayer(false);
        }
    }

    //停止播放视频
    private void stopCurVideoView() {
        // Pauses only when a data source is set, this player holds playback and the media manager
        // is actually playing; the view model timer is stopped at the same time.
        if (dbPlayer.jzDataSource != null)
            if (dbPlayer.isCurrentPlay()) {    //停止当前正在播放的视频
                if (JZMediaManager.isPlaying()) {
                    JzvdStd.goOnPlayOnPause();
                    mVM.stopTimer();
                }
            }
    }

    /**
     * The dialog is built once; cancel brings the play label back, and confirm turns the
     * Wi-Fi-only setting off and starts the video if a URL is set and this player is not current.
     */
    private void showNetworkCheck() {
        if (confirNetDialog==null){
            confirNetDialog = new CustomDialog.Builder(this).setTitle("观看提示").setMsg("您现在正在使用的是移动网络\n确定继续观看").setLeftButton("取消", new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {

                    mPlayTV.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }).setRightButton("确定", new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                    SharePreferUtil.getInstence().setWIFIStatus(false);
                    showToast("已关闭仅WIFI观看");
                    dialog.dismiss();
                    if (dbPlayer.getCurrentUrl() != null)
                        if (!dbPlayer.isCurrentPlay()) {
                            dbPlayer.startVideo();
                        }
                }
            }).build();
        }
        confirNetDialog.show();
    }

    /**
     * Builds a web share of the course page with the title, middle cover as thumbnail and price as
     * description, and offers only the platforms found installed; if none are found, a toast is
     * shown instead.
     */
    private void shareCoure(CourseDetial detial) {
        if (detial == null) return;
        UmengAgent("course_share");
        UMWeb web = new UMWeb("http://www.school.example/course/" + detial.getDefaultCourseId());
        web.setTitle(detial.getTitle());
        web.setThumb(new UMImage(this, detial.getCover().getMiddle()));
        web.setDescription(detial.getPrice());
        ShareAction action = new ShareAction(this)
                .withText(detial.getTitle())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        CommUtil.Log_i("课程分享成功");
                        TaskHelper.doCourseShare();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                        CommUtil.Log_i("课程分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        List<SHARE_MEDIA> list = new ArrayList<>();
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            list.add(SHARE_MEDIA.WEIXIN);
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(this)) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        if (mShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
            list.add(SHARE_MEDIA.SINA);
        }
        if (list.size() > 0) {
            action.setDisplayList(list.toArray(new SHARE_MEDIA[0]));
            action.open();
        } else {
            showToast("请安装QQ，微信或新浪微博使用该功能");
        }
    }

    /**
     * Reloads only the current tab's data: details, catalogue tasks, images, or a sticky "REFRESH"
     * event for the homework list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {    //上来刷新
        if (course == null) return;
        switch (mVp.getCurrentItem()) {
            case 0:
                CommUtil.Log_i("刷新介绍");
                mVM.getDetail(courseId);
                break;
            case 1:
                CommUtil.Log_i("刷新目录");
                if (course != null && !TextUtils.isEmpty(course.getDefaultCourseId()))
                    mVM.getTask(course.getDefaultCourseId());
                break;
            case 2:  //图片
                CommUtil.Log_i("刷新图片");
                mVM.getImg(courseId);
                break;
            case 3:  //作业
                CommUtil.Log_i("刷新作业");
                EventBus.getDefault().postSticky("REFRESH");
                break;
        }
    }

    /**
     * Load more only fetches the next page of threads on the homework tab, with the loadMore flag
     * set to true.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mVp.getCurrentItem() == 3) {  //加在对话
            if (course == null)
                return;
            CommUtil.Log_i("loadmore 问答");
            mVM.getThread(course.getDefaultCourseId(), true);
        }
    }

    /**
     * Closes whichever of the header or footer is active, passing success so the layout can show
     * the result.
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

    /**
     * Progress is in seconds: true reports the full task length, false reports the current
     * position divided by 1000, so 125400 ms becomes 125; nothing is sent unless the course is
     * joined and a task is set, and the result is only logged.
     */
    private void pushVideoProgreess(boolean taskPlayOver) {
        long progress;
        if (taskPlayOver)
            progress = Long.valueOf(currentTask.getLength());
        else {
            progress = dbPlayer != null ? dbPlayer.getCurrentPositionWhenPlaying() / 1000 : 0;     //当前播放位置 ms 1000ms = 1s
        }
        if (!isJonin || currentTask == null)
            return;
        CommUtil.Log_i("提交进度：%s taskId: %s", progress, currentTask.getId());
        RequestManager.getIntance().service().pushWatchTime(currentTask.getId(), String.valueOf(progress))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseMsg msg) {
                CommUtil.Log_i("上传进度成功");
            }

            @Override
            public void onError(Throwable e) {
                CommUtil.Log_i("上传进度失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A RESULT_OK from the VIP screen arms autoJoin. Camera results 101 (homework) and 102
     * (question) decode the photo to record its pixel size and show a preview, and upload it at
     * the same time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode==TAKE_VIP && resultCode == Activity.RESULT_OK){
           autoJoin = true;
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {  //作业截图
             imgPath = data.getStringExtra("image_path");
            Glide.with(CourseDetailActivity.this).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    des.setVisibility(View.GONE);
                    imgHeight = bitmap.getHeight();
                    imgWidth = bitmap.getWidth();
                    Log.e("height&width",String.valueOf(imgHeight)+"，"+String.valueOf(imgWidth));
                    imageView.setImageBitmap(bitmap);
                }
            });
            List<String> mutImg = new ArrayList<>();
            mutImg.add(imgPath);
            postMutImg(mutImg);
        } else if (requestCode == 102 && resultCode == RESULT_OK) {   //在线问答截图
             imgPath = data.getStringExtra("image_path");

            Glide.with(CourseDetailActivity.this).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    imgHeight = bitmap.getHeight();
                    imgWidth = bitmap.getWidth();
                    Log.e("height&width",String.valueOf(imgHeight)+"，"+String.valueOf(imgWidth));
                    qaImageView.setImageBitmap(bitmap);
                }
            });
            List<String> mutImg = new ArrayList<>();
            mutImg.add(imgPath);
            postMutImg(mutImg);

        }
    }

    //                上传作业图片

    public void postMutImg(List<String> paths) {

        // Each upload is named after the last path segment, so "/sdcard/DCIM/a.jpg" becomes
        // "a.jpg"; only the first returned URL is kept in imgUrl.
        List<OssImgBean> imgBeans = new ArrayList<>();
        for (String path : paths) {
            String[] splits = path.split("/");
            String name = splits[splits.length - 1];

            OssImgBean bean = new OssImgBean(name, path);
            imgBeans.add(bean);
        }

        RTSUploadHelper.getHelper().updateMutImg(imgBeans, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                loadingDialog.show(false);
            }

            @Override
            public void loadError() {
                loadingDialog.dismiss();
                showToast("上传失败");
            }

            @Override
            public void loadSuccess(List<String> urls) {
                imgUrl = urls.get(0);
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Stops the view model's timer whenever the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mVM.exitTimer();
        CommUtil.Log_i("onStop__CourseDetialActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows an image-only toast at the top right, offset to sit just below the toolbar (dp_48
     * minus 20px), once per instance.
     */
    public void showShareToast() {
        if (hasShowShareToast) return;
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 20, (int) (getResources().getDimension(R.dimen.dp_48) - 20));
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(R.drawable.ic_share_toast);
        toast.setView(imageView);
        toast.show();
        hasShowShareToast = true;
    }
}
