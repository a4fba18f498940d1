/*
 * Shows the task center: a points total, a sign-in streak with a sign-in button, a banner
 * carousel, and two lists of task keys (one-off tasks and repeating tasks) whose rows route to
 * task screens through TaskHelper. Page data arrives through TaskCenterViewModel LiveData. mVM is
 * only assigned in initModelObserver, so that must have run before onStart or the refresh handler
 * call its fetch methods. Signing in goes straight through RequestManager, posts a CreditEvent
 * when the reply reports success, and then refetches the task list. handleCreditEvent refetches as
 * well when an event is delivered. The isprise flag is set when the app-review row is tapped, and
 * while it stays set each onStart reports that task.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.TaskCenterViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.v1.CreditEvent;
import com.online.aiyi.bean.v2.TaskBanner;
import com.online.aiyi.bean.v2.TaskCenterContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.TaskHelper;
import com.online.aiyi.widgets.SiginDayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends BaseActivity implements OnRefreshListener, CommVH.CommClickListener<String> {

    @BindView(com.weldemex.aiyilearning.R.id.tv_option_right)
    TextView mRight;
    @BindView(R.id.center_tv)
    TextView mTv;
    @BindView(R.id.day_rv)
    SiginDayView mDays;
    @BindView(R.id.daily_group)
    View mG_daily;
    @BindView(R.id.flash_group)
    View mG_flash;
    @BindView(R.id.sign_group)
    View mG_sign;
    @BindView(R.id.tasks_rv)
    RecyclerView mTasks;
    @BindView(R.id.tasks_rv1)
    RecyclerView mTasks1;
    @BindView(R.id.sign_count_tv)
    TextView mSignCount;
    /**
     * Null until initModelObserver assigns it; every fetch and the banner click handler go through
     * it.
     */
    TaskCenterViewModel mVM;
    @BindView(R.id.sign_btn)
    TextView mSignBtn;
    @BindView(R.id.integral_tv)
    TextView mIntegral;
    /**
     * Adapter for the repeating-task list in mTasks; each item is a task key string, which
     * coverBind turns into row labels.
     */
    CommRecyClerAdapter taskAdapter;
    /**
     * Adapter for the one-off task list in mTasks1; it uses the same row layout and click listener
     * as taskAdapter but a different key set.
     */
    CommRecyClerAdapter flashAdapter;
    @BindView(R.id.mzb)
    MZBannerView mzb;
    @BindView(com.weldemex.aiyilearning.R.id.smart)
    SmartRefreshLayout mSmart;
    /**
     * Becomes true after the user is sent to review the app; only handleCreditEvent sets it back
     * to false.
     */
    boolean isprise = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_task_center_acitivity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTv.setText("任务中心");
        mRight.setText("艾豆兑换");
        mzb.setIndicatorRes(R.drawable.mzb_indecator_unselect, R.drawable.mzb_indecator_selected);
        // Both adapters start with no list and receive their rows from updateCenterPage.
        taskAdapter = new CommRecyClerAdapter<String>(null, this, R.layout.item_task_rv_layout) {
            @Override
            protected void coverBind(CommVH holder, String item, int pos, boolean isSelect) {
                // The first row hides its divider, so no line is drawn above the list.
                holder.getView(R.id.divider).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                holder.setVisiable(R.id.icon_iv, View.GONE);
                TextView contentTv = (TextView) holder.getView(R.id.content_tv);
                TextView rightBtn = (TextView) holder.getView(R.id.right_btn);
                TextView subTv = (TextView) holder.getView(R.id.sub_tv);
                switch (item) {
                    case "OldUserLogin":
                        contentTv.setText("召回好友");
                        rightBtn.setText("去召回");
                        subTv.setText("最低+1000艾豆");
                        break;
                    case "BuyVideoRelation":
                        contentTv.setText("购买课程");
                        rightBtn.setText("去购买");
                        subTv.setText("100倍艾豆");
                        break;
                    case "LookVideo":
                        contentTv.setText("累积观看视频");
                        rightBtn.setText("去学习");
                        subTv.setText("上限+950艾豆");
                        break;
                    case "LessonsCollection":
                        contentTv.setText("课程收藏");
                        rightBtn.setText("去收藏");
                        subTv.setText("上限+500艾豆");
                        break;
                    case "LessonsShare":
                        contentTv.setText("分享课程");
                        rightBtn.setText("去分享");
                        subTv.setText("上限+200艾豆");
                        break;
                    case "LessonsEstimate":
                        contentTv.setText("课程评价");
                        rightBtn.setText("去评价");
                        subTv.setText("上限+300艾豆");
                        break;
                }
            }
        };
        flashAdapter = new CommRecyClerAdapter<String>(null, this, R.layout.item_task_rv_layout) {
            @Override
            protected void coverBind(CommVH holder, String item, int pos, boolean isSelect) {
                holder.getView(R.id.divider).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                holder.setVisiable(R.id.icon_iv, View.GONE);
                TextView contentTv = (TextView) holder.getView(R.id.content_tv);
                TextView rightBtn = (TextView) holder.getView(R.id.right_btn);
                TextView subTv = (TextView) holder.getView(R.id.sub_tv);
                switch (item) {
                    case "LookVideoOnce":
                        contentTv.setText("观看视频");
                        rightBtn.setText("去观看");
                        subTv.setText("+100艾豆");
                        break;
                    case "UserBindWeixinOnce":
                        contentTv.setText("绑定微信");
                        rightBtn.setText("去绑定");
                        subTv.setText("+300艾豆");
                        break;
                    case "UserBindQQOnce":
                        contentTv.setText("绑定QQ");
                        rightBtn.setText("去绑定");
                        subTv.setText("+300艾豆");
                        break;
                    case "FinishUserInfoOnce":
                        contentTv.setText("资料完善");
                        rightBtn.setText("去完善");
                        subTv.setText("+500艾豆");
                        break;
                    case "AppEstimateOnce":
                        contentTv.setText("应用评价");
                        rightBtn.setText("去评价");
                        subTv.setText("+300艾豆");
                        break;
                }
            }
        };
        mTasks.setLayoutManager(new LinearLayoutManager(this));
        mTasks1.setLayoutManager(new LinearLayoutManager(this));
        mTasks.setAdapter(taskAdapter);
        mTasks1.setAdapter(flashAdapter);
        // The clicked position indexes the current banner LiveData value, which is the same list
        // handed to setMZBPage. The click opens that banner's link and then reports the banner
        // through clickTaskBanner.
        mzb.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                TaskBanner bs = mVM.getTBanner().getValue().getData().get(position);
                WebActivity.StartWebActivity(TaskCenterActivity.this, bs.getLink(), null);
                clickTaskBanner(bs);
            }
        });
        flashAdapter.setCommClickListener(this);
        taskAdapter.setCommClickListener(this);
        // Only pull-down refresh is used; loading more is switched off.
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshListener(this);
        UmengAgent("task_centre");
    }

    @Override
    protected void initModelObserver() {
        // The ViewModel is scoped to this activity, so it outlives configuration changes and its
        // LiveData hands the latest value to newly added observers.
        mVM = ViewModelProviders.of(this).get(TaskCenterViewModel.class);
        mVM.getUTB().observe(this, new Observer<TaskCenterContent>() {
            @Override
            public void onChanged(@Nullable TaskCenterContent taskCenterContent) {
                if (taskCenterContent != null) {
                    updateCenterPage(taskCenterContent);
                }
            }
        });
        mVM.getTBanner().observe(this, new Observer<ListData<TaskBanner>>() {
            @Override
            public void onChanged(@Nullable ListData<TaskBanner> taskBannerListData) {
                // A null or empty banner list hides the carousel. The dot indicator shows only
                // with more than one page: one banner gives no dots, three banners give dots.
                if (taskBannerListData != null && taskBannerListData.getData().size() > 0) {
                    mzb.setVisibility(View.VISIBLE);
                    mzb.getIndicatorContainer().setVisibility(taskBannerListData.getData().size() > 1 ? View.VISIBLE : View.GONE);
                    setMZBPage(taskBannerListData.getData());
                } else {
                    mzb.setVisibility(View.GONE);
                }
            }
        });
        // The status feed drives the loading dialog and the refresh header. An error ends the
        // refresh as failed, and completion closes both the dialog and the header.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    // error
                    case BaseViewModel.EORROR:
                        doNetError(false, 0, coder.throwable);
                        mSmart.finishRefresh(false);
                        break;
                    // loading
                    case BaseViewModel.LOADING:
                        // During a pull-down the header already shows progress, so the dialog
                        // appears only for loads not started from the header, such as those from
                        // onStart.
                        if (!mSmart.getState().isHeader)
                            showLoading(false, "");
                        break;
                    // finished
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        mSmart.finishRefresh(true);
                        break;
                }
            }
        });
    }


    /**
     * Fills the whole page from one TaskCenterContent. getSignIn() is used without a null check,
     * so the content must carry a sign-in block.
     */
    private void updateCenterPage(TaskCenterContent content) {
        if (content == null)
            return;
        mG_sign.setVisibility(View.VISIBLE);
        mIntegral.setText(String.format(getString(R.string.integral_count), content.getCoinCount() + ""));
        String txt = String.format(getString(R.string.sign_count), content.getSignIn().getCount() + "");
        // The highlighted range passed here is fixed at offsets 6 to 7 of the formatted text and
        // does not change with the number of digits in the count.
        mSignCount.setText(CommUtil.setSpanWithColot(txt, 6, 7, "#F75901"));
        mDays.setData(content.getSignIn().getCount(), content.getSignIn().getReward());
        // When the server says sign-in is done, the button is disabled and relabelled, so no
        // second request can start from it.
        mSignBtn.setEnabled(!content.getSignIn().isSignIn());
        mSignBtn.setText(content.getSignIn().isSignIn() ? "已签到" : "签到");
        // Each group is hidden when its list is null or empty. The adapter is only given a new
        // list when the list is non-empty, so a group that turns empty keeps its old rows while
        // hidden.
        if (content.getOnceTask() != null && content.getOnceTask().size() != 0) {
            mG_flash.setVisibility(View.VISIBLE);
            flashAdapter.setList(content.getOnceTask());
        } else {
            mG_flash.setVisibility(View.GONE);
        }
        if (content.getCycleTask() != null && content.getCycleTask().size() != 0) {
            mG_daily.setVisibility(View.VISIBLE);
            taskAdapter.setList(content.getCycleTask());
        } else {
            mG_daily.setVisibility(View.GONE);
        }
    }

    /**
     * Looping is on only with two or more pages; a single banner stays as a fixed page.
     */
    private void setMZBPage(List<TaskBanner> taskBanners) {
        if (taskBanners.size() > 1) {
            mzb.setCanLoop(true);
        } else {
            mzb.setCanLoop(false);
        }
        mzb.setPages(taskBanners, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new MZViewHolder<TaskBanner>() {
                    // Each holder owns its own image view. createView sets it before onBind loads
                    // the banner's image into it through GlideUtil.
                    ImageView mImageView;

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
                        mImageView = (ImageView) view.findViewById(R.id.iv);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, TaskBanner data) {
                        // 数据绑定
                        GlideUtil.RoundCornerImg(context, data.getImage(), mImageView);
                    }
                };
            }
        });
    }

    /**
     * Runs on the main thread for each delivered CreditEvent, including the one doSignIn posts. It
     * clears isprise and reloads tasks so the points and sign-in state show the award.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleCreditEvent(CreditEvent event) {
        isprise = false;
        mVM.FindUserTaskList();
    }

    /**
     * Reloads tasks and banners on every start, so returning from a task screen shows fresh
     * progress. While isprise is set, it also passes the AppEstimateOnce key to
     * TaskHelper.doFlashTask.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mVM.FindUserTaskList();
        mVM.FindBannerlist();
        if (isprise)
            TaskHelper.doFlashTask("AppEstimateOnce");
    }

    /**
     * Handles the four clicks bound in the view binding: back, the points exchange page, sign-in
     * and the rules page.
     */
    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left, com.weldemex.aiyilearning.R.id.tv_option_right, R.id.sign_btn, R.id.rules_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.weldemex.aiyilearning.R.id.iv_option_left:
                finish();
                break;
            case com.weldemex.aiyilearning.R.id.tv_option_right:
                // The page address comes from a string resource formatted with a base address
                // argument; the rules page below uses the same pattern.
                WebActivity.StartWebActivity(this, getResources().getString(R.string.URL_INTEGRAL_CENTER, "http://web.example"));
                break;
            case R.id.sign_btn:
                doSignIn();
                break;
            case R.id.rules_btn:
                WebActivity.StartWebActivity(this, getResources().getString(R.string.URL_ATTENDANCE, "http://web.example"));
                UmengAgent("sign_rule");
                break;
        }
    }

    /**
     * Calls the sign-in endpoint on an IO thread and handles the reply on the main thread. The
     * loading dialog is shown from subscription until the call completes or fails.
     */
    private void doSignIn() {
        UmengAgent("sign_button_click");
        RequestManager.getIntance().serviceV2().taskSigin("https://gw.example/rewardserver/v1/task/signIn").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading(false, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read as raw JSON. The outer and inner state must both be
                    // "Success" and item must hold SignIn before an event is posted. For example,
                    // {state:Success, content:{state:Success, item:{SignIn:{value:10}}}} posts a
                    // 10-point CreditEvent.
                    JSONObject object = new JSONObject(responseBody.string());
                    if (object.getString("state").equals("Success")) {
                        JSONObject content = object.getJSONObject("content");
                        if (content.getString("state").equals("Success") && content.get("item") != null) {
                            JSONObject item = content.getJSONObject("item");
                            if (item.has("SignIn")) {
                                JSONObject json = item.getJSONObject("SignIn");
                                CreditEvent creditEvent = new CreditEvent(json.getInt("value"), "签到");
                                EventBus.getDefault().post(creditEvent);
                                // The button is disabled at once; the reload below then sets its
                                // enabled state and label from the server.
                                mSignBtn.setEnabled(false);
                            }
                        }
                    }
                    // The reload runs whenever the body parses, whether or not sign-in succeeded.
                    // A read or JSON error skips it.
                    mVM.FindUserTaskList();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is closed; nothing is shown to the user.
                dismissLoading();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });


    }

    /**
     * Runs the same two fetches as onStart. The header is closed when mCode reports COMPLETE or
     * EORROR.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mVM.FindUserTaskList();
        mVM.FindBannerlist();
    }

    @Override
    public void onItemViewClick(int position, String data) {

    }

    /**
     * Passes the key to UmengAgent, then routes by key. LookVideo and LookVideoOnce open the same
     * screen, both binding keys share goBind, and any other key gets only the UmengAgent call.
     */
    @Override
    public void onItemClick(int position, String data) {
        UmengAgent(data);
        switch (data) {
            case "OldUserLogin":
                TaskHelper.goCallFriend(this);
                break;
            case "BuyVideoRelation":
                TaskHelper.goBuyCourse(this);
                break;
            case "LookVideo":
                TaskHelper.goLookVideo(this);
                break;
            case "LessonsCollection":
                TaskHelper.goCourseCllect(this);
                break;
            case "LessonsShare":
                TaskHelper.goCourseShare(this);
                break;
            case "LessonsEstimate":
                TaskHelper.goCourseAppraise(this);
                break;
            case "LookVideoOnce":
                TaskHelper.goLookVideo(this);
                break;
            case "UserBindWeixinOnce":
            case "UserBindQQOnce":
                TaskHelper.goBind(this);
                break;
            case "FinishUserInfoOnce":
                TaskHelper.goInputInfor(this);
                break;
            case "AppEstimateOnce":
                TaskHelper.goAppraiseAPP(this);
                // Set after launching the review flow, so the next onStart reports the review
                // task.
                isprise = true;
                break;
            default:

        }
    }

    @Override
    public void onItemLoneClick(int position, String data) {

    }

    /**
     * Reports the banner id to the server. Success is only logged and failure is ignored, so the
     * banner click works the same either way.
     */
    private void clickTaskBanner(TaskBanner data) {
        UmengAgent("task_centre_banner_click");
        RequestManager.getIntance().service().taskAct(data.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                CommUtil.Log_i("点击活动 success");
            }

            @Override
            public void onFailed(int code, Throwable t) {

            }
        });
    }
}
