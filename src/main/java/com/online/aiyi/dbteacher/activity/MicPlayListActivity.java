/*
 * Shows micro-course videos as a vertical list of full-screen pages that snap one at a time, and
 * plays the page that settles on screen. The course list arrives through the view model's
 * LiveData, loses any entry without a video URL, and is handed to the adapter as the same list
 * object kept in mediaList, so adapter positions and mediaList indexes match. A second LiveData of
 * status codes ends the refresh or load-more state and reports errors. Item clicks lead to praise,
 * share, teacher detail, follow, ad and comment actions, and each updates both the MicroCourse
 * model and the visible page. A follow attempt while logged out stores the course id, and onResume
 * reloads the list from that id once the user is logged in.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.githang.statusbar.StatusBarCompat;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.eventBean.FollowTeacherEvent;
import com.online.aiyi.bean.eventBean.WebControlBean;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.dbteacher.adapter.DBRecyClerAdapter;
import com.online.aiyi.dbteacher.adapter.DBVH;
import com.online.aiyi.dbteacher.bean.AdModel;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.viewmodel.MicPlayListVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.TaskHelper;
import com.online.aiyi.widgets.CommentDialog;
import com.online.aiyi.widgets.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pull-down reloads from the course id passed in the intent, and pull-up asks for the page after
 * the last loaded course.
 */
public class MicPlayListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * All four extras must be non-empty, or initModelObserver shows a toast and returns before the
     * view model is created.
     */
    public static final String KEY_MICRO_COURSEID = "microCourseId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TEACHERID = "teacherId";
    public static final String KEY_APPVERDION = "appversion";

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created with a null list; the list observer fills it.
     */
    DBRecyClerAdapter<MicroCourse> adapter;
    LinearLayoutManager layoutManager;
    MicPlayListVM mVM;
    /**
     * The same object given to adapter.setList, so removing from it or changing its items changes
     * what the adapter shows; updateListFollow, the attach listener, the follow event handler and
     * the comment count listener all read it by adapter position.
     */
    List<MicroCourse> mediaList;
    String microCourseId;
    String teacherId;
    String type;
    String appVersion;
    //未登录状态下保存的微课id，登录后重新加载
    String mCurrentCourseId;
    /**
     * Set by onLoadMore and used once by the next onScrolled call; the NOMORE status also clears
     * it.
     */
    boolean scrollFlag = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_micplaylist_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        // With auto load-more off, the next page is fetched only when the user pulls up at the
        // end.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(this);
        mRv.setNestedScrollingEnabled(false);
        // Each fling settles on a single item, which is why the idle scroll handler can treat the
        // first visible position as the page on screen.
        new PagerSnapHelper().attachToRecyclerView(mRv);
        mRv.setLayoutManager(layoutManager);
        // coverBind runs on every bind of a recycled holder, so each view it touches has to be set
        // for both states.
        adapter = new DBRecyClerAdapter<MicroCourse>(null, this, R.layout.item_listplay_layout) {
            @Override
            protected void coverBind(DBVH holder, MicroCourse item, int position) {
                //初始化列表时根据是否点赞 是否关注初始化布局
                if (item.isPraise())
                    holder.setImgResource(R.drawable.ic_praise, R.id.praise_iv);
                else
                    holder.setImgResource(R.drawable.ic_unpraise, R.id.praise_iv);
                // The attach listener sets this icon again, because the follow state can change
                // after the page was bound.
                if (!item.isFollow())
                    holder.setImgResource(R.drawable.ic_micro_attention, R.id.tv);
                else
                    holder.setImgResource(R.drawable.ic_followed, R.id.tv);
                ImageView tCover = (ImageView) holder.getView(R.id.tcover);
                ImageView adCover = (ImageView) holder.getView(R.id.ad_cover);
                DBPlayer dbPlayer = (DBPlayer) holder.getView(com.weldemex.aiyilearning.R.id.video);
                //更新列表中JzPlayer的course数据
                dbPlayer.setListModel(false, position);
                dbPlayer.setCourse(item);
                GlideUtil.CenterCropImg(MicPlayListActivity.this.getApplication(), item.getVideoImg(), R.drawable.ic_default_video_logo, dbPlayer.thumbImageView);
                GlideUtil.circleImg(MicPlayListActivity.this.getApplication(), item.getTeacherImg(), tCover);
                holder.setViewClick(R.id.center_play_btn);
                holder.setText(item.getCourseName(), R.id.microtitle);
                holder.setText(CommUtil.countTag(item.getPraiseCount()), R.id.praise_count);
                // The course URL is loaded with an empty title.
                dbPlayer.setUp(item.getCourseUrl(), "", 0);

                // Ad text and image are filled only when the course has an ad.
                if (item.getAdModel() != null) {
                    holder.setText(item.getAdModel().getAdRemark(), R.id.ad_remark);
                    GlideUtil.normalNetImg(MicPlayListActivity.this.getApplication(), item.getAdModel().getImg(), adCover);
                }
                holder.setText(CommUtil.countTag(item.getCommentCount()), R.id.comment_count);
                // Visibility is set on every bind, not only inside the branch above, so a recycled
                // holder that showed an ad does not keep it for a course without one.
                holder.getView(R.id.ad).setVisibility(item.getAdModel() == null ? View.GONE : View.VISIBLE);
                // Each registered view sends its clicks to onItemViewClick along with the position
                // and item.
                holder.setViewClick(R.id.praise_iv);
                holder.setViewClick(com.weldemex.aiyilearning.R.id.share);
                holder.setViewClick(R.id.tcover);
                holder.setViewClick(R.id.ad);
                holder.setViewClick(R.id.tv);
                holder.setViewClick(R.id.iv_comment);
            }
        };

        // Taps on the page itself and long presses do nothing; only the registered child views
        // act.
        adapter.setCommClickListener(new DBVH.CommClickListener<MicroCourse>() {
            @Override
            public void onItemClick(int position, MicroCourse item) {

            }

            @Override
            public void onItemLoneClick(int position, MicroCourse item) {

            }

            @Override
            public void onItemViewClick(View v, int position, MicroCourse item) {
                switch (v.getId()) {
                    // Praise needs a login; checkLogin opens the login screen and this click ends.
                    case R.id.praise_iv:
                        if (!checkLogin())
                            return;
                        // Returns null if the page is no longer laid out, and updatePraise then
                        // returns before changing the model or any view.
                        View view = layoutManager.findViewByPosition(position);
                        if (!item.isPraise()) {
                            showToast("点赞");
                            doPraise(true, view, item);
                        } else {
                            doPraise(false, view, item);
                            showToast("取消点赞");
                        }
                        break;
                    // The share view's id is read from the other R class, as in coverBind.
                    case com.weldemex.aiyilearning.R.id.share:
                        shareCoure(item);
                        break;
                    case R.id.tcover:
                        CommUtil.goTeacherDetail(appVersion, MicPlayListActivity.this, item.getTeacherName(), item.getTeacherUid(), item.getTeacherId());
                        break;
                    case R.id.tv:
                        // The clicked view is the follow icon itself, passed on so the icon can be
                        // changed once the request succeeds.
                        fanTeacher(item, (ImageView) v);
                        break;
                    case R.id.ad:
                        AdModel adModel = item.getAdModel();
                        // The ad's login requirement, action, URL and share values are passed
                        // unchanged to doWithAction.
                        doWithAction(adModel.getIslogin(), adModel.getAction(), adModel.getUrl(), adModel.getShare());
                        break;
                    case R.id.iv_comment:
                        // The comment dialog opens only when the course has a subject id;
                        // showCommentView checks this.
                        showCommentView(item);
                        break;
                }
            }
        });
        mRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                DBPlayer player = view.findViewById(com.weldemex.aiyilearning.R.id.video);
                // Only page 0 starts on attach, because the first page appears without any scroll;
                // later pages start in onScrollStateChanged once scrolling stops.
                if (player != null && player.getIndex() == 0) {
                    player.startVideo();
                }
                ImageView followIv = view.findViewById(R.id.tv);
                if (player != null && followIv != null) {
                    int i = player.getIndex();
                    LogUtill.Log_i("ChildViewAttachedToWindow index:%s", i);
                    // Reading the follow state from mediaList at attach time shows follow changes
                    // made on other pages or through the follow event.
                    followIv.setImageResource(mediaList.get(i).isFollow() ? R.drawable.ic_followed : R.drawable.ic_micro_attention);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd item = view.findViewById(com.weldemex.aiyilearning.R.id.video);
                // All videos are released only when the detached player holds the URL that is
                // playing now.
                if (item != null && item.jzDataSource != null && item.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    if (JzvdMgr.getCurrentJzvd() != null) {

                        // 2 为全屏状态
                        if (JzvdMgr.getCurrentJzvd() != null &&
                                JzvdMgr.getCurrentJzvd().currentScreen != 2) {
                            //当前播放器不是全屏时 释放
                            Jzvd.releaseAllVideos();//当播放器移出当前视野时销毁播放器。
                        }
                    }
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state, reached after the snap helper has settled the
                // list on one page.
                if (newState == 0) {
                    int currentIndex = layoutManager.findFirstVisibleItemPosition();
                    View currentFocusView = layoutManager.findViewByPosition(currentIndex);
                    if (currentFocusView != null) {
                        DBPlayer player = currentFocusView.findViewById(com.weldemex.aiyilearning.R.id.video);
                        // A player that is already current or has no URL is not restarted, so a
                        // page that is already playing is not reset when scrolling stops again.
                        if (player != null && !player.isCurrentPlay() && !TextUtils.isEmpty(player.getCourse().getCourseUrl())) {
                            player.startVideo();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After a load-more pull, the next scroll event smooth-scrolls to the last visible
                // position so the list settles on a whole page; the flag is cleared so this
                // happens once per pull.
                if (scrollFlag) {

                    int n = layoutManager.findLastVisibleItemPosition();
                    mRv.smoothScrollToPosition(n);
                    scrollFlag = false;
                }

            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initModelObserver() {
        // Extras are read before validation, so a missing one leaves the fields null and mVM
        // unset.
        microCourseId = getIntent().getStringExtra(KEY_MICRO_COURSEID);
        type = getIntent().getStringExtra(KEY_TYPE);
        teacherId = getIntent().getStringExtra(KEY_TEACHERID);
        appVersion = getIntent().getStringExtra(KEY_APPVERDION);
        if (TextUtils.isEmpty(microCourseId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(teacherId) || TextUtils.isEmpty(appVersion)) {
            showToast("参数错误");
            return;
        }
        // Bound to this activity, so the view model survives a configuration change.
        mVM = ViewModelProviders.of(this).get(MicPlayListVM.class);
        mVM.getVM().observe(this, new Observer<List<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable List<MicroCourse> microCourses) {
                mediaList = microCourses;
                if (mediaList != null) {
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // for-each removal would throw; for example, five courses with two empty URLs
                    // leave three, and both mediaList and the adapter then hold those three.
                    Iterator<MicroCourse> iterator = mediaList.iterator();
                    while (iterator.hasNext()) {
                        MicroCourse microCourse = iterator.next();
                        if (TextUtils.isEmpty(microCourse.getCourseUrl())) {
                            iterator.remove();
                        }
                    }
                    adapter.setList(microCourses);
                    // Also covers a non-empty response where every course lacked a URL.
                    if (mediaList.size() == 0)
                        adapter.setEmptyView(R.layout.view_no_data);
                } else {
                    adapter.setEmptyView(R.layout.view_no_data);
                }

            }
        });
        // Each status other than LOADING hides the loading dialog and finishes the active header
        // or footer animation.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Reads coder.code directly, so a null Coder value would throw here.
                switch (coder.code) {
                    // LOADING needs no handling. Any code not listed falls through to default and is
                    // reported as an error using coder.msg.
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.EORROR:
                        //首次加载失败
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        //没有更多数据
                        dismissLoading();
                        // Clearing the flag stops the post-load snap, and load-more stays off
                        // until onRefresh turns it back on.
                        scrollFlag = false;
                        updateSmart(true);
                        showToast("同学 到底了！");
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        //加载成功
                        dismissLoading();
                        updateSmart(true);
                        break;
                    default:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });

        // The first request starts from the course id passed in the intent.
        getPlayList(microCourseId);
    }

    /**
     * Shows the loading dialog before asking for a list; the last argument is false here and in
     * onRefresh, and true only in onLoadMore.
     */
    private void getPlayList(String microCourseId) {

        showLoading(false, "");
        mVM.getMicroList(type, appVersion, teacherId, microCourseId, false);
    }

    /**
     * Requests run on the IO scheduler and return on the main thread. The model and the page
     * change only when the response status is true, so a failed or rejected request leaves the
     * count and icon as they were. Both callbacks hide the loading dialog shown here.
     */
    private void doPraise(boolean isPraise, View v, MicroCourse item) {
        showLoading(false, "");
        if (isPraise) {
            RequestManager.getIntance().serviceV2().praiseMicroCourse("https://gw.edu-app.example/doubleteacher/dtApp/praise", item.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new V2BaseObserver<BaseContent>() {
                        @Override
                        public void onSuccess(BaseContent result) {
                            dismissLoading();
                            if (result.isStatus()) {
                                LogUtill.Log_i("onSuccess");
                                updatePraise(isPraise, v, item);
                            }
                        }

                        @Override
                        public void onFailed(int restultCode, Throwable t) {
                            dismissLoading();
                            LogUtill.Log_i("onError %s", t.getMessage());

                        }
                    });
        } else {

            RequestManager.getIntance().serviceV2().unpraiseMicroCourse("https://gw.edu-app.example/doubleteacher/dtApp/cancelPraise", item.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new V2BaseObserver<BaseContent>() {
                        @Override
                        public void onSuccess(BaseContent result) {
                            dismissLoading();
                            if (result.isStatus()) {
                                LogUtill.Log_i("onSuccess");
                                updatePraise(isPraise, v, item);
                            }
                        }

                        @Override
                        public void onFailed(int restultCode, Throwable t) {
                            dismissLoading();
                            LogUtill.Log_i("onError %s", t.getMessage());
                        }
                    });
        }
    }

    //更新点赞图标和点赞数
    private void updatePraise(boolean isPraise, View anchorView, MicroCourse microCourse) {
        // Each early return below also leaves the model untouched, so the stored count and praise
        // flag change only when the page's views can be updated too.
        if (anchorView == null)
            return;
        ImageView praiseIv = anchorView.findViewById(R.id.praise_iv);
        TextView praiseTv = anchorView.findViewById(R.id.praise_count);
        if (isPause())
            return;
        if (praiseIv == null || praiseTv == null)
            return;
        // For example, a count of 12 becomes 13 on praise or 11 on cancel; the label then shows
        // the plain number, not the countTag form used in coverBind.
        int praiseCount = Integer.valueOf(microCourse.getPraiseCount());
        microCourse.setPraise(isPraise);
        if (isPraise)
            praiseCount += 1;
        else
            praiseCount -= 1;
        microCourse.setPraiseCount(praiseCount);
        praiseIv.setImageResource(isPraise ? R.drawable.ic_praise : R.drawable.ic_unpraise);
        praiseTv.setText(String.valueOf(microCourse.getPraiseCount()));
    }

    @Override
    protected void onResume() {
        //根据微课id获取视频
        if (MyApp.getMyApp().isLogIn() && !TextUtils.isEmpty(mCurrentCourseId)) {
            getPlayList(mCurrentCourseId);
            mCurrentCourseId = null;
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * As a sticky subscription, it also receives a follow event posted before this subscriber was
     * registered. Every course by that teacher is updated, and the icon on the page now on screen
     * is redrawn at once, since that page will not reattach to pick up the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleFollownTeacherEvent(FollowTeacherEvent event) {
        LogUtill.Log_i("处理名师关注事件 id:%s,isFollow:%s", event.getTeacherId(), event.getIsFollow());
        // A follow value of "1" is treated as followed and any other value as not followed.
        updateListFollow(event.getTeacherId(), (event.getIsFollow().equals("1") ? true : false));
        if (layoutManager != null) {

            int currentIndex = layoutManager.findFirstVisibleItemPosition();
            View currentFocusView = layoutManager.findViewByPosition(currentIndex);
            if (currentFocusView != null) {
                ImageView imageView = (ImageView) currentFocusView.findViewById(R.id.tv);
                // Uses the adapter position as a mediaList index, which holds because both share
                // one list.
                imageView.setImageResource(mediaList.get(currentIndex).isFollow() ? R.drawable.ic_followed : R.drawable.ic_micro_attention);
            }
            LogUtill.Log_i("微课全屏播放 %s", currentIndex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Stops playback while the activity is not in front; no call here starts it again, and
        // playback resumes through the attach and scroll-idle handlers.
        super.onPause();
        //界面不可见时释放播放器
        if (JzvdMgr.getCurrentJzvd() != null)
            Jzvd.releaseAllVideos();
    }

    /*分享*/
    private void shareCoure(MicroCourse course) {
        // The shared link carries the course id, with the course name as title and its image as
        // thumbnail.
        UmengAgent("course_share");
        UMWeb web = new UMWeb("http://web.edu-app.example/seminar/#/weikeshare?id=" + course.getId());
        web.setTitle(course.getCourseName());//标题
        web.setThumb(new UMImage(this, course.getImgUrl()));  //缩略图
        web.setDescription("微课视频");//描述
        final ShareAction action = new ShareAction(this).withText(course.getCourseName())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        CommUtil.Log_i("微课分享成功");
                        // Only a successful share is reported to TaskHelper; errors are logged and
                        // cancels ignored.
                        TaskHelper.doCourseShare();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                        CommUtil.Log_i("微课分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
        UMShareAPI shareAPI = UMShareAPI.get(this);
        List<SHARE_MEDIA> list = new ArrayList<>();
        // A share target is offered only when its client is installed, and the two targets of the
        // same client are added as a pair.
        if (shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            list.add(SHARE_MEDIA.WEIXIN);
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(MicPlayListActivity.this)) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        if (shareAPI.isInstall(this, SHARE_MEDIA.SINA))
            list.add(SHARE_MEDIA.SINA);
        // With no client installed, the panel does not open and a toast asks the user to install
        // one.
        if (list.size() > 0) {
            action.setDisplayList(list.toArray(new SHARE_MEDIA[0]));
            action.open();
        } else
            showToast("请安装QQ，微信或新浪微博使用该功能");
    }

    private boolean checkLogin() {
        // Returns false when logged out, after opening the fast-login screen.
        if (!MyApp.getMyApp().isLogIn())
            startActivity(FastLoginActivity.class);
        return MyApp.getMyApp().isLogIn();
    }

    private void fanTeacher(MicroCourse microCourse, ImageView followIv) {
        // Storing the course id lets onResume reload from this course after the user logs in.
        if (!checkLogin()) {
            mCurrentCourseId = microCourse.getId();
            return;
        }
        // The model is flipped before the request and flipped back if it fails. The op value is
        // "1" when the new state is unfollowed and empty when it is followed; for example, a
        // followed course becomes unfollowed and sends "1".
        microCourse.setFollow(!microCourse.isFollow());
        boolean isFollow = microCourse.isFollow();
        String op = "";
        if (!isFollow) {
            op = "1";
        }
        showLoading(false, "");
        RequestManager.getIntance()
                .service()
                .fanTeacher(microCourse.getTeacherId(), op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg baseMsg) {
                        dismissLoading();
                        if (baseMsg.isSucceed()) {
                            showToast(isFollow ? "关注" : "取消关注");
                            // A WebControlBean event is posted on every successful follow change,
                            // whichever way the state moved.
                            EventBus.getDefault().post(new WebControlBean());
                            if (isFollow)
                                followIv.setImageResource(R.drawable.ic_followed);
                            else
                                followIv.setImageResource(R.drawable.ic_micro_attention);
                            // Every course by the same teacher id is updated, so other pages show
                            // the new follow state when they reattach.
                            updateListFollow(microCourse.getTeacherId(), microCourse.isFollow());
                        } else {
                            // Restores the state from before the click, since isFollow holds the
                            // new value.
                            microCourse.setFollow(!isFollow);
                            showToast("点击失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also restores the old state, with no toast.
                        microCourse.setFollow(!isFollow);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Walks every course, so all pages by the same teacher show the same follow state; a course
     * whose teacher id is null would throw here.
     */
    private void updateListFollow(String teacherId, boolean followed) {

        for (MicroCourse videoItem : mediaList) {
            if (videoItem.getTeacherId().equals(teacherId)) {
                videoItem.setFollow(followed);
            }
        }
    }

    private void showExitPrefomDilog() {
        // Right button closes the dialog and finishes the activity; left button only closes the
        // dialog.
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMsg("是否要离开观看微课视频")
                .setRightButton("离开", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setLeftButton("取消", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the animation that is running is finished, and the succeed flag decides whether it ends
     * as a success or a failure.
     */
    private void updateSmart(boolean succeed) {
        if (mSmart.getState().isHeader)
            mSmart.finishRefresh(succeed);
        if (mSmart.getState().isFooter)
            mSmart.finishLoadMore(succeed);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without courses there is no last id to page from, so the footer is stopped at once.
        if (mediaList == null || mediaList.isEmpty()) {
            refreshLayout.finishLoadMore();
            return;
        }
        // The page after the last loaded course's id is requested, and scrollFlag is set so the
        // list snaps to a full page once new items scroll in.
        mVM.getMicroList(type, appVersion, teacherId, mediaList.get(mediaList.size() - 1).getId(), true);
        scrollFlag = true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns load-more back on after a NOMORE result and reloads from the intent's course id,
        // not from mCurrentCourseId.
        mSmart.setEnableLoadMore(true);
        mVM.getMicroList(type, appVersion, teacherId, microCourseId, false);

    }

    private void showCommentView(MicroCourse microCourse) {

        if (microCourse == null || TextUtils.isEmpty(microCourse.getSubjectId()))
            return;
        // The dialog is 540dp wide and high and is opened with the course's subject id and current
        // comment count.
        CommentDialog dialog = new CommentDialog(MicPlayListActivity.this, CommUtil.dip2px(540), CommUtil.dip2px(540), microCourse.getSubjectId(), microCourse.getCommentCount());
        // Request failures inside the dialog use the same error handling as the rest of this page.
        dialog.setFailedListener((quite, code, throwable) -> doNetError(quite, code, throwable));
        dialog.setCommentCountListener(count -> {
            microCourse.setCommentCount(count);
            // The item with the same id is updated, and its label too if the page is still laid
            // out; if not, the new count shows on the next bind.
            for (MicroCourse item : mediaList) {
                if (TextUtils.equals(item.getId(), microCourse.getId())) {
                    item.setCommentCount(count);
                    View view = layoutManager.findViewByPosition(mediaList.indexOf(item));
                    if (view != null)
                        ((TextView) view.findViewById(R.id.comment_count)).setText(CommUtil.countTag(count));
                    break;
                }
            }

        });
        dialog.show();
    }
}
