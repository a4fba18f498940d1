/*
 * Shows a course's homework. It loads homework and course details through HomeWorkViewModel on
 * every resume, and LiveData observers switch the screen between three states: the assignment
 * (requirement text and pictures), a submitted piece with grade and conversation, or a no-homework
 * panel. When an evaluated submission carries special ratings, the picture is loaded through
 * setShowImg. The two readiness flags and mHandler then run a measure-then-place loop that lays
 * pulsing, clickable points over the picture. Request state comes through the view model's code
 * LiveData, and a sticky EventBus string REFRESH reloads the homework. Views bound by ButterKnife
 * in initView are released in onDestroyView together with the running point animations.
 */
package com.online.aiyi.aiyiart.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.HomeWorkViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.widgets.EvaluationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects arguments holding TYPE and COURSE_ID. initView and onResume read them and call methods
 * on the results directly, so both must be set before the fragment is shown.
 */
public class HomeWorkFragment extends BaseFragment implements OnRefreshListener {


    /**
     * Argument keys: TYPE holds COURSE or another value that decides whether the bottom group is
     * shown, and COURSE_ID names the course whose homework and detail are requested.
     */
    public static final String TYPE = "TYPE";
    /**
     * String event that makes eventBus reload the homework details.
     */
    public static final String REFRESH = "REFRESH";
    public static final String COURSE = "COURSE";
    public static final String LIVE = "LIVE";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String NEEDWORK = "NEEDWORK";


    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_q)
    TextView tvQ;
    @BindView(R.id.rv_ap)
    RecyclerView rvAp;


    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(com.weldemex.aiyilearning.R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_dp)
    TextView tvDp;

    @BindView(R.id.iv_job)
    ImageView mJobShowView;

    @BindView(R.id.rv_qa)
    RecyclerView rvQa;
    @BindView(R.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_iv)
    ImageView likeIv;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.like)
    RelativeLayout like;
    @BindView(R.id.consult_iv)
    ImageView consultIv;
    @BindView(R.id.consult_tv)
    TextView consultTv;
    @BindView(R.id.consult)
    RelativeLayout consult;
    @BindView(R.id.ask_tv)
    TextView askTv;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.buyed_ry)
    RelativeLayout buyedRy;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.bottom_group)
    LinearLayout bottomGroup;
    @BindView(R.id.rl_job_evaluation)
    RelativeLayout jobEvaluationListView;

    @BindView(R.id.tv_nojob)
    RelativeLayout tv_nojob;
    /**
     * Created in initObserver; every request in this fragment goes through it, so initObserver
     * must have run before onResume, eventBus or onRefresh use it.
     */
    HomeWorkViewModel mVM;

    /**
     * Assignment pictures (apAdapter) and the conversation under a submitted piece (qaAdapter);
     * both start with a null list and are filled by the homework observer through setList.
     */
    CommRecyClerAdapter apAdapter;
    CommRecyClerAdapter qaAdapter;


    @Override
    public void onResume() {
        super.onResume();
        Log.e("courseId", getArguments().getString(COURSE_ID));
        // Requests run on every resume, so coming back to the screen reloads both. A logged-out
        // user only sees the no-homework panel, with both lists hidden.
        if (isLogin()) {
            mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));

            mVM.getDetail(getArguments().getString(COURSE_ID));
        } else {
            sv.setVisibility(View.GONE);
            tv_nojob.setVisibility(View.VISIBLE);
            rvAp.setVisibility(View.GONE);
            rvQa.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initObserver() {
        mVM = ViewModelProviders.of(this).get(HomeWorkViewModel.class);
        // Maps request state onto the loading dialog and refresh bar: LOADING shows the dialog,
        // EORROR and any unknown code go to doNetError, NOMORE does nothing, and COMPLETE closes
        // both.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                if (coder != null) {
                    switch (coder.code) {
                        case BaseViewModel.LOADING: {
                            showLoading(false, "");
                            break;
                        }
                        case BaseViewModel.EORROR: {
                            dismissLoading();
                            doNetError(false, -1, coder.throwable);
                            break;
                        }
                        case BaseViewModel.NOMORE: {

                            break;
                        }
                        case BaseViewModel.COMPLETE: {
                            // EventBus keeps one sticky event per class, so this replaces any held
                            // sticky String, including a pending REFRESH. eventBus also receives
                            // it but ignores anything other than REFRESH.
                            EventBus.getDefault().postSticky("finishRefresh");
                            srl.finishRefresh();
                            dismissLoading();
                            break;
                        }
                        default: {
                            doNetError(false, coder.code, new Throwable(coder.msg));
                            break;
                        }
                    }
                }
            }
        });
        // Picks the layout from the homework result: a submitted piece or the open assignment.
        mVM.getmHomeWork().observe(this, new Observer<HomeWorkDetailsBean>() {
            @Override
            public void onChanged(@Nullable HomeWorkDetailsBean bean) {
                if (bean != null) {
                    // Submitted work: the requirement views give way to the evaluation header, and
                    // the conversation list is filled from the leave-word list.
                    if (bean.getResult().isSubmit()) {
                        tvQ.setVisibility(View.GONE);
                        rvAp.setVisibility(View.GONE);
                        tvTitle2.setVisibility(View.VISIBLE);
                        qaAdapter.setList(bean.getResult().getLeaveWord());
                        tvTitle.setText("已交作业");
                        if (bean.getResult().isEvaluate()) {
                            tvTitle2.setText("评价等级");
                            tvLevel.setText(bean.getResult().getJobLevel());
                            tvDp.setText(bean.getResult().getMultipleEvaluate());

                            // Only an evaluation with at least one special rating takes the
                            // overlay path. The list and its flag are stored before setShowImg,
                            // because MeasuredImageView returns early until both
                            // isEvaluateDataReady and imgReady are true.
                            if (bean.getResult().getSpecialRating() != null && bean.getResult().getSpecialRating().size() > 0) {

                                evaluateList = bean.getResult().getSpecialRating();

                                isEvaluateDataReady = true;

                                setShowImg(bean.getResult().getJobMaterial().getUrl());

                                // Returns at once unless imgReady is already true from an earlier
                                // load; otherwise the image listener in setShowImg starts the
                                // measuring later.
                                MeasuredImageView();

                            } else {
                                // Without special ratings the bitmap is scaled to fill the screen
                                // width less a margin, keeping its aspect ratio.
                                Glide.with(getActivity()).asBitmap().load(bean.getResult().getJobMaterial().getUrl()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                        mJobShowView.setImageBitmap(resource);
                                        // The margin here is a raw 30 pixels. On a 1080 px screen
                                        // a 525x700 bitmap gets scale (1080 - 30) / 525 = 2, so it
                                        // is shown at 1050x1400.
                                        float scale = (float) (ScreenUtils.getScreenWidth(getContext()) - 30) / resource.getWidth();
                                        int width = (int) (resource.getWidth() * scale);
                                        int height = (int) (resource.getHeight() * scale);
                                        ViewGroup.LayoutParams layoutParams = mJobShowView.getLayoutParams();
                                        layoutParams.width = width;
                                        layoutParams.height = height;
                                        mJobShowView.setLayoutParams(layoutParams);
                                    }
                                });

                            }
                        } else {

                            Glide.with(getActivity()).asBitmap().load(bean.getResult().getJobMaterial().getUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    mJobShowView.setImageBitmap(resource);
                                    // Same fitting, but the 30 is converted from dp by
                                    // CommUtil.dip2px, so the margin in pixels depends on screen
                                    // density.
                                    float scale = (float) (ScreenUtils.getScreenWidth(getContext()) - CommUtil.dip2px(30)) / resource.getWidth();
                                    int width = (int) (resource.getWidth() * scale);
                                    int height = (int) (resource.getHeight() * scale);
                                    ViewGroup.LayoutParams layoutParams = mJobShowView.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = height;
                                    mJobShowView.setLayoutParams(layoutParams);
                                }
                            });

                            tvTitle2.setText("等待老师点评");
                        }
                    } else {
                        // Not yet submitted: show the requirement text and pictures. When the
                        // result has no requirement model, the previous text and list are left as
                        // they were.
                        tvQ.setVisibility(View.VISIBLE);
                        rvAp.setVisibility(View.VISIBLE);
                        tvTitle2.setVisibility(View.GONE);
                        tvTitle.setText("作业安排");
                        if (bean.getResult().getJobDemandModel() != null) {
                            tvQ.setText(bean.getResult().getJobDemandModel().getContent());
                            apAdapter.setList(bean.getResult().getJobDemandModel().getImg());
                        }
                    }
                }
            }
        });
        // The course detail decides whether the homework area or the no-homework panel is visible;
        // only the exact string "yes" shows the homework.
        mVM.Msg().observe(this, new Observer<CourseDetial>() {
            @Override
            public void onChanged(@Nullable CourseDetial detial) {
                if (detial != null) {
                    if (detial.getNeedWork().equals("yes")) {
                        sv.setVisibility(View.VISIBLE);
                        tv_nojob.setVisibility(View.GONE);
                    } else {
                        sv.setVisibility(View.GONE);
                        tv_nojob.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_homework;
    }

    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls everything together.
        rvQa.setNestedScrollingEnabled(false);
        rvAp.setNestedScrollingEnabled(false);
        // Requires TYPE in the arguments; when it equals COURSE the bottom group is hidden.
        if (getArguments().getString(TYPE).equals(COURSE)) {
            bottomGroup.setVisibility(View.GONE);
        } else {
            bottomGroup.setVisibility(View.VISIBLE);
        }

        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        tv_nojob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rvAp.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each assignment picture is loaded into iv_pic through GlideUtil; the list arrives later
        // through setList.
        apAdapter = new CommRecyClerAdapter<HomeWorkDetailsBean.ResultBean.JobDemandModelBean.ImgBean>(null, getActivity(), R.layout.item_homework_ap) {

            @Override
            protected void coverBind(CommVH holder, HomeWorkDetailsBean.ResultBean.JobDemandModelBean.ImgBean bean, int pos, boolean isClick) {

                GlideUtil.normalNetImg(getActivity(), bean.getUrl(), (ImageView) holder.getView(R.id.iv_pic));

            }
        };
        rvAp.setAdapter(apAdapter);

        rvQa.setLayoutManager(new LinearLayoutManager(getContext()));
        qaAdapter = new CommRecyClerAdapter<HomeWorkDetailsBean.ResultBean.LeaveWordBean>(null, getActivity(), R.layout.item_homework_qa) {

            @Override
            protected void coverBind(CommVH holder, HomeWorkDetailsBean.ResultBean.LeaveWordBean bean, int pos, boolean isClick) {
                // Role "Student" is labelled as the user's own message; any other role is labelled
                // as the teacher's.
                if (bean.getRole().equals("Student")) {
                    holder.setText("自己：" + bean.getContent(), com.quarato.camera.R.id.tv_title);
                } else {
                    holder.setText("老师：" + bean.getContent(), com.quarato.camera.R.id.tv_title);
                }
                // A reply with a picture URL gets the picture fitted to the screen width less 30
                // dp, the same way as the main picture. The callback writes into the holder the
                // load was started for.
                if (bean.getImg() != null && !TextUtils.isEmpty(bean.getImg().getUrl())) {

                    Glide.with(getActivity()).asBitmap().load(bean.getImg().getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            ((ImageView) holder.getView(R.id.iv_pic)).setImageBitmap(resource);
                            float scale = (float) (ScreenUtils.getScreenWidth(getContext()) - CommUtil.dip2px(30)) / resource.getWidth();
                            int width = (int) (resource.getWidth() * scale);
                            int height = (int) (resource.getHeight() * scale);
                            ViewGroup.LayoutParams layoutParams = ((ImageView) holder.getView(R.id.iv_pic)).getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            ((ImageView) holder.getView(R.id.iv_pic)).setLayoutParams(layoutParams);
                        }
                    });
                } else {
                    // Messages without a picture hide iv_pic so no empty space is left.
                    holder.setVisiable(R.id.iv_pic, View.GONE);
                }
            }
        };
        rvQa.setAdapter(qaAdapter);

        // Both gestures start disabled. The listener is still attached, so a refresh that does
        // happen reruns both requests through onRefresh.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(this);
    }


    /**
     * Receives String events on the main thread, including the held sticky one as soon as
     * registration runs. Only REFRESH acts, and it reloads the homework details only, not the
     * course detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(String from) {
        if (from.equals(REFRESH)) {
            Log.e("eventbus", "eventbus");
            mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes EventBus deliver any held sticky String event to eventBus immediately.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The point pulses repeat forever, so they are cancelled before the views go away, and the
        // list is cleared for the next build.
        for (AnimatorSet set : pointAnimators) set.cancel();
        pointAnimators.clear();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After unbind, ButterKnife clears the bound fields, which is why the posted and delayed
        // callbacks check mJobShowView for null.
        unbinder.unbind();
    }


    private boolean imgReady = false; // 图片是否准备好
    private boolean isEvaluateDataReady = false;// 评价数据是否准备好

    private int showViewWidth = 0; // 图片宽度
    private int showViewHeight = 0; // 图片高度
    /**
     * Special ratings from the homework result. Each bean's SpecialX and SpecialY are multiplied
     * by the measured picture size, so they act as fractions of its width and height.
     */
    private List<JobDetailBean.ListBean> evaluateList;
    /**
     * Every running point animation, kept so they can be cancelled on each rebuild and on destroy.
     */
    private List<AnimatorSet> pointAnimators = new ArrayList<>();
    // what 1: place the evaluation points over the image; what 2: image loaded, measure again
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    // A zero height means the picture has not been laid out yet. Message 2 retries
                    // the measuring after 200 ms, and this repeats until a non-zero height is
                    // read.
                    if (showViewHeight == 0) {
                        mHandler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        // Every round rebuilds the overlay from scratch, so repeated measuring
                        // never stacks duplicate points or leaves their pulses running.
                        for (AnimatorSet set : pointAnimators) set.cancel();
                        pointAnimators.clear();
                        jobEvaluationListView.removeAllViews();

                        // evaluateList is set here, because measuring only happens after
                        // isEvaluateDataReady was set together with it.
                        for (JobDetailBean.ListBean bean : evaluateList) {
                            if (!TextUtils.isEmpty(bean.getSpecialX()) && !TextUtils.isEmpty(bean.getSpecialY())) {

                                View point = LayoutInflater.from(getContext())
                                        .inflate(R.layout.view_evaluate_point, jobEvaluationListView, false);

                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) point.getLayoutParams();
                                // Centres the point on its spot. With SpecialX "0.25", a 1000 px
                                // wide picture and a 40 px point, leftMargin = 250 - 20 = 230.
                                // params.width / 2 is integer division, and a non-numeric
                                // coordinate makes parseDouble throw.
                                params.leftMargin = (int) (Double.parseDouble(bean.getSpecialX()) * showViewWidth - params.width / 2);
                                params.topMargin = (int) (Double.parseDouble(bean.getSpecialY()) * showViewHeight - params.height / 2);

                                point.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog gets the tapped bean under "job_bean". The
                                        // bean is captured per point, so each point opens its own
                                        // rating.
                                        EvaluationDialog dialog = new EvaluationDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("job_bean", bean);
                                        dialog.setArguments(bundle);
                                        dialog.show(getFragmentManager(), "");
                                    }
                                });

                                ImageView ivAnim = point.findViewById(R.id.iv_anim);
                                // Scales 1 to 0.6 and back on both axes, reversing without end.
                                // The 2000 ms duration is set on the AnimatorSet, which applies it
                                // to both animators.
                                ObjectAnimator animY = ObjectAnimator.ofFloat(ivAnim, "scaleY", 1f, 0.6f, 1f);
                                animY.setRepeatCount(-1);
                                animY.setRepeatMode(ObjectAnimator.REVERSE);

                                ObjectAnimator animX = ObjectAnimator.ofFloat(ivAnim, "scaleX", 1f, 0.6f, 1f);
                                animX.setRepeatCount(-1);
                                animX.setRepeatMode(ObjectAnimator.REVERSE);

                                AnimatorSet animSet = new AnimatorSet();
                                animSet.play(animX).with(animY);
                                animSet.setDuration(2000);
                                animSet.start();
                                pointAnimators.add(animSet);

                                // Points are added in evaluateList order; beans without a place are skipped.
                                jobEvaluationListView.addView(point, params);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Marks the picture ready and measures again. This is reached from
                    // setShowImg's listener and from the zero-height retry in message 1.
                    imgReady = true;
                    MeasuredImageView();
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler built with a callback.
            return false;
        }
    });

    /**
     * 测量布局
     */
    private void MeasuredImageView() {
        // Both the rating list and the picture must be ready; whichever becomes ready last lets
        // the measuring go ahead.
        if (!isEvaluateDataReady || !imgReady) return;
        if (mJobShowView != null) {
            // The size is read in a Runnable posted to the view, so it runs after work already
            // queued on the main thread, not immediately.
            mJobShowView.post(new Runnable() {
                @Override
                public void run() {
                    showViewWidth = mJobShowView.getMeasuredWidth();
                    showViewHeight = mJobShowView.getMeasuredHeight();
                    // Message 1 places the points, or schedules another measure if the height is
                    // still zero.
                    mHandler.sendEmptyMessage(1);
                    CommUtil.Log_e("width : " + mJobShowView.getMeasuredWidth() + " height : " + mJobShowView.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Loads the picture into mJobShowView and makes the view's height follow the source aspect
     * ratio at the width Glide targets. The listener then flags the picture ready and schedules
     * the measuring step.
     */
    public void setShowImg(String url) {
        Glide.with(HomeWorkFragment.this)
                //加载图片
                .load(url)
                .apply(RequestOptions.bitmapTransform(new Transformation<Bitmap>() {
                    @Override
                    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
                        // Returns the bitmap unchanged and only derives the view height. An
                        // 800x600 source with outWidth 1000 gives 600 * 1000 / 800 = 750 px.
                        CommUtil.Log_e("bitmapTransform" + outWidth + " " + outHeight + " " + resource.get().getWidth()
                                + " " + resource.get().getHeight() + "  " + (int) (resource.get().getHeight() * outWidth * 1.0f / resource.get().getWidth()));
                        // Glide runs transformations off the main thread, so the layout change is
                        // handed to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mJobShowView != null) {
                                    // New RelativeLayout params replace the old ones outright:
                                    // MATCH_PARENT wide, with the derived height. Any rules or
                                    // margins from the layout file are dropped.
                                    mJobShowView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (resource.get().getHeight() * outWidth * 1.0f / resource.get().getWidth())));
                                }
                            }
                        });
                        return resource;
                    }

                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {

                    }
                }))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // getSize only logs the target size; it does not change the result.
                        target.getSize(new SizeReadyCallback() {
                            @Override
                            public void onSizeReady(int width, int height) {
                                CommUtil.Log_e("onSizeReady" + width + " " + height);
                            }
                        });
                        CommUtil.Log_e("resource " + resource.getIntrinsicWidth() + " " + resource.getIntrinsicHeight());
                        // The delayed message 2 starts measuring once the new layout params have
                        // had 200 ms to apply. imgReady is already true, so the flag check in
                        // MeasuredImageView passes.
                        imgReady = true;
                        mHandler.sendEmptyMessageDelayed(2, 200);
                        // Returning false lets Glide go on and set the drawable into mJobShowView.
                        return false;
                    }
                })
                .into(mJobShowView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads both homework and course detail, the same pair as onResume, but without the
        // login check.
        mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));

        mVM.getDetail(getArguments().getString(COURSE_ID));
    }
}
