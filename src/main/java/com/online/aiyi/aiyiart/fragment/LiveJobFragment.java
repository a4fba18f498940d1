/*
 * Shows a live course's homework and lets the student submit it or ask questions about it. Each
 * resume asks the view model to assign the course job. A "Success" reply triggers a details load,
 * and the details observer lays out either the requirements or the submitted work with its rating.
 * The bottom button opens an upload dialog or a question dialog. A picked photo is decoded for its
 * size and uploaded at the same time, and the resulting URL waits in imgUrl until the student
 * submits or sends. Rating points are drawn over the submitted image only after the rating data
 * and the measured image size are both ready. The two flags and the handler's messages 1 and 2
 * coordinate that.
 */
package com.online.aiyi.aiyiart.fragment;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.quarato.camera.CameraActivity;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.net.RTSUploadHelper;
import com.netease.nim.chatroom.lib.aiyi.net.RequestHelper;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.aiyi.view.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.LiveJobViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.widgets.EvaluationDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Listens for clicks on the consult view and the bottom button, and for pull-to-refresh on srl,
 * which reloads the homework details.
 */
public class LiveJobFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    @BindView(R.id.consult)
    RelativeLayout consult;
    /**
     * Set in initView by ButterKnife.bind and released in onDestroyView after super.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_q)
    TextView tvQ;
    @BindView(R.id.rv_ap)
    RecyclerView rvAp;
    @BindView(R.id.ask_tv)
    TextView askTv;
    @BindView(R.id.bottom_group)
    LinearLayout bottomGroup;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_iv)
    ImageView likeIv;
    @BindView(R.id.like)
    RelativeLayout like;
    @BindView(R.id.consult_iv)
    ImageView consultIv;
    @BindView(R.id.consult_tv)
    TextView consultTv;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.buyed_ry)
    RelativeLayout buyedRy;
    @BindView(R.id.rv_qa)
    RecyclerView rvQa;
    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.tv_nojob)
    RelativeLayout tv_nojob;
    @BindView(com.weldemex.aiyilearning.R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_dp)
    TextView tvDp;
    @BindView(R.id.iv_job)
    ImageView mJobShowView;
    @BindView(R.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R.id.rl_job_evaluation)
    RelativeLayout jobEvaluationListView;

    /**
     * Holds the requirement images. It starts with a null list and is filled only while the
     * homework is not yet submitted.
     */
    CommRecyClerAdapter apAdapter;
    /**
     * Holds the question and answer messages of a submitted homework, rendered as student or
     * teacher lines.
     */
    CommRecyClerAdapter qaAdapter;
    LiveJobViewModel mVM;
    private TextView des;
    private ImageView imageView;
    private Button btSend;
    private Button btUpload;
    /**
     * Local path of the last photo returned by the camera screen under the "image_path" extra.
     */
    String imgPath;
    /**
     * URL returned by the upload helper for the last photo. It is empty until an upload succeeds
     * and is reset to "" after a successful submit or message.
     */
    String imgUrl;
    /**
     * Set by the details observer to "yes" when the job demand has non-empty content and "no"
     * otherwise. The buy click branch compares it with equals.
     */
    String isNeed;
    /**
     * Mirrors the details result's submit state. It chooses the bottom button label and whether
     * the button opens the question dialog or the upload dialog.
     */
    boolean isSubmit=false;
    boolean isJoin=false;
    /**
     * Chat account taken from the homework details and used to open a one-to-one session from the
     * consult view.
     */
    String accid;
    /**
     * Kept as a field so the leave-word observer can dismiss the question dialog once a message is
     * accepted.
     */
    DialogPlus qaDialog;
    private ImageView qaImageView;
    private EditText input;
    /**
     * Id of the course job from the details, sent with every leaveWord call.
     */
    String courseJobId;
    /**
     * Pixel size of the last decoded photo, sent as strings with submitJob and leaveWord and reset
     * to 0 after either succeeds.
     */
    int imgHeight;
    int imgWidth;
    LoadingDialog loadingDialog;
    /**
     * Argument keys. This class reads only COURSE_ID, with getArguments().getString, in onResume,
     * onRefresh and the observers.
     */
    public static final String TYPE = "TYPE";
    public static final String LIVE = "LIVE";
    public static final String NEEDWORK = "NEEDWORK";
    public static final String REFRESH = "REFRESH";
    public static final String COURSE = "COURSE";
    public static final String COURSE_ID = "COURSE_ID";

    /**
     * Set once the evaluated image has loaded. MeasuredImageView draws nothing until this flag and
     * isEvaluateDataReady are both true.
     */
    private boolean imgReady = false;
    /**
     * Set when the details carry a non-empty special rating list, meaning there are points to draw
     * over the image.
     */
    private boolean isEvaluateDataReady = false;
    /**
     * Rating entries whose SpecialX and SpecialY values are read as fractions of the displayed
     * image's width and height.
     */
    private List<JobDetailBean.ListBean> evaluateList;
    /**
     * One endlessly repeating animator set per drawn point. They are kept so they can be cancelled
     * before a redraw and in onDestroyView.
     */
    private List<AnimatorSet> pointAnimators = new ArrayList<>();
    /**
     * Measured size of mJobShowView. A height of 0 means it has not been measured yet.
     */
    private int showViewWidth = 0;
    private int showViewHeight = 0;
    /**
     * Message 1 draws the rating points from the stored size. Message 2 marks the image ready and
     * measures again, which ends in another message 1.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (showViewHeight == 0) { // 代表 ImageView 还未初始化
                        // If the height is still 0, message 2 is queued after 200 ms. That path
                        // measures again and sends 1, so this retries until the view reports a
                        // non-zero height.
                        mHandler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        // Cancels old animators and clears old points first, so repeated draws
                        // replace the points instead of stacking duplicates.
                        for (AnimatorSet set : pointAnimators) set.cancel();
                        pointAnimators.clear();
                        jobEvaluationListView.removeAllViews();
                        // 设置 评价节点
                        for (final JobDetailBean.ListBean listBean : evaluateList) {
                            // Entries missing either coordinate are skipped rather than placed at
                            // the corner.
                            if (TextUtils.isEmpty(listBean.getSpecialX()) || TextUtils.isEmpty(listBean.getSpecialY())) continue;
                            View pointLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_evaluate_point, jobEvaluationListView, false);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointLayout.getLayoutParams();
                            // The fraction is scaled by the measured size, then half the point
                            // layout's declared size is subtracted so the point is centered. For
                            // example, SpecialX 0.25 on a 1000 px wide view with a 40 px point
                            // gives leftMargin 250 - 20 = 230.
                            params.leftMargin = (int) (Double.parseDouble(listBean.getSpecialX()) * showViewWidth - (params.width/2));
                            params.topMargin = (int) (Double.parseDouble(listBean.getSpecialY()) * showViewHeight - (params.height/2));
                            // Tapping a point opens an EvaluationDialog with that entry passed as
                            // the "job_bean" argument.
                            pointLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EvaluationDialog dialog = new EvaluationDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("job_bean", listBean);
                                    dialog.setArguments(bundle);
                                    dialog.show(getFragmentManager(), "");
                                }
                            });
                            // 设置动画
                            ImageView animImage = (ImageView) pointLayout.findViewById(R.id.iv_anim);
                            // Both axes pulse 1 → 0.6 → 1 and repeat forever in reverse mode, so
                            // the animation never ends by itself and must be cancelled.
                            ObjectAnimator anim2 = ObjectAnimator.ofFloat(animImage, "scaleY", 1f,0.6f,1f);
                            anim2.setRepeatCount(ValueAnimator.INFINITE);
                            anim2.setRepeatMode(ValueAnimator.REVERSE);
                            ObjectAnimator anim1 = ObjectAnimator.ofFloat(animImage, "scaleX", 1f,0.6f,1f);
                            anim1.setRepeatCount(ValueAnimator.INFINITE);
                            anim1.setRepeatMode(ValueAnimator.REVERSE);
                            AnimatorSet animSet = new AnimatorSet();
                            animSet.play(anim1).with(anim2);
                            animSet.setDuration(2000);
                            animSet.start();
                            pointAnimators.add(animSet);

                            // Added with the edited params, so the margins computed above decide
                            // where the point sits.
                            jobEvaluationListView.addView(pointLayout, params);
                        }
                    }
                    break;
                case 2:
                    imgReady = true;
                    MeasuredImageView();
                    break;
                default:

                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    Toast mToast;


    /**
     * Returns true when the app reports a login. Otherwise it shows a prompt, starts
     * FastLoginActivity and returns false so the caller stops.
     */
    private boolean checkLogin() {
        if (MyApp.getMyApp().isLogIn()) return true;
        showToast("请登录");
        startActivity(FastLoginActivity.class);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-requests the assignment, so the details reload whenever the fragment
        // comes back to the front. COURSE_ID must be present in the arguments.
        Log.e("courseId",getArguments().getString(COURSE_ID));
        mVM.assignCourseJob(getArguments().getString(COURSE_ID),"LiveCourse");
    }

    @Override
    protected void initObserver() {
        // The view model is scoped to this fragment. The other observers use the fragment as
        // lifecycle owner.
        mVM=ViewModelProviders.of(this).get(LiveJobViewModel.class);
        // This observer is tied to the activity's lifecycle, not the fragment's. LOADING shows
        // loading, EORROR reports a transport error with code -1, NOMORE is ignored, COMPLETE only
        // hides loading. Any other code is shown as a server error with its message.
        mVM.mCode.observe(getActivity(), new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                if (coder != null) {
                    switch (coder.code) {
                        case BaseViewModel.LOADING:
                            showLoading(false, "");
                            break;
                        case BaseViewModel.EORROR:
                            dismissLoading();
                            doNetError(false, -1, coder.throwable);
                            break;
                        case BaseViewModel.NOMORE:
                            break;
                        case BaseViewModel.COMPLETE:
                            dismissLoading();
                            break;
                        default:
                            doNetError(false, coder.code, new Throwable(coder.msg));
                            break;
                    }
                }
            }
        });
        //老师分配作业
        mVM.mAssi().observe(this, new Observer<BaseContent>() {
            @Override
            public void onChanged(@Nullable BaseContent baseContent) {
                // Only a state of "Success" loads the details. Any other state leaves the current
                // layout unchanged.
                if(baseContent.getState().equals("Success")){
                    mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));
                }
            }
        });
        // The details drive the whole layout. A null bean skips the layout changes but still sets
        // the button label and listener below.
        mVM.getmHomeWork().observe(this, new Observer<HomeWorkDetailsBean>() {
            @Override
            public void onChanged(@Nullable HomeWorkDetailsBean bean) {
                if(bean!=null){
                    // This is the only place that ends the pull-to-refresh animation, and it runs
                    // only when a bean arrives.
                    srl.finishRefresh();
                    accid=bean.getResult().getAccid();
                    // A job demand with content means homework exists. Otherwise the scroll view
                    // is hidden and the no-homework placeholder is shown.
                    if(bean.getResult().getJobDemandModel()!=null){
                        if(!TextUtils.isEmpty(bean.getResult().getJobDemandModel().getContent())){
                            isJoin=false;
                            isNeed="yes";
                            sv.setVisibility(View.VISIBLE);
                            tv_nojob.setVisibility(View.GONE);
                            rvAp.setVisibility(View.VISIBLE);
                            rvQa.setVisibility(View.VISIBLE);
                        }else {
                            isNeed="no";
                            sv.setVisibility(View.GONE);
                            tv_nojob.setVisibility(View.VISIBLE);
                            rvAp.setVisibility(View.GONE);
                            rvQa.setVisibility(View.GONE);
                        }
                    }else {
                        isNeed="no";
                        sv.setVisibility(View.GONE);
                        tv_nojob.setVisibility(View.VISIBLE);
                        rvAp.setVisibility(View.GONE);
                        rvQa.setVisibility(View.GONE);
                    }

                    // The requirement views are hidden here in every case. Only the
                    // not-yet-submitted branch below shows them again.
                    tvQ.setVisibility(View.GONE);
                    rvAp.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    isSubmit=bean.getResult().isSubmit();
                    courseJobId=bean.getResult().getId();
                    // For submitted homework, the message list is shown and the heading switches
                    // to the submitted-work title.
                    if(bean.getResult().isSubmit()){
                        qaAdapter.setList(bean.getResult().getLeaveWord());
                        tvTitle.setText("已交作业");
                        if(bean.getResult().isEvaluate()){
                            // With rating points, the image loads through setShowImg, which later
                            // sets imgReady. This direct MeasuredImageView call only draws when an
                            // earlier load already set imgReady.
                            if (bean.getResult().getSpecialRating() != null && bean.getResult().getSpecialRating().size() > 0){
                                evaluateList = bean.getResult().getSpecialRating();
                                tvTitle2.setText("评价等级");
                                isEvaluateDataReady = true;
                                setShowImg(bean.getResult().getJobMaterial().getUrl());
                                MeasuredImageView();
                            }else {
                                // Without rating points, the bitmap is scaled to the screen width
                                // minus 30 px, keeping its aspect. For example, on a 1080 px
                                // screen a 500×800 bitmap gives multiple 1050/500 = 2.1 and a view
                                // size of 1050×1680.
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(bean.getResult().getJobMaterial().getUrl())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                                mJobShowView.setImageBitmap(resource);
                                                float multiple = ((float)(ScreenUtils.getScreenWidth(getContext()) - 30)) / resource.getWidth();
                                                int w = (int) (resource.getWidth()*multiple);
                                                int h = (int)(resource.getHeight()*multiple);
                                                ViewGroup.LayoutParams lp = mJobShowView.getLayoutParams();
                                                lp.width = w;
                                                lp.height = h;
                                                mJobShowView.setLayoutParams(lp);
                                            }
                                        });
                            }
                            // The level and overall comment are filled only when the job demand
                            // model is present.
                            if(bean.getResult().getJobDemandModel()!=null){
                                tvLevel.setText(bean.getResult().getJobLevel());
                                tvDp.setText(bean.getResult().getMultipleEvaluate());
                            }
                        }else {
                            // Not yet evaluated: the image gets the same width-fitting as above,
                            // and the second title shows the waiting-for-teacher text.
                            Glide.with(getActivity()).asBitmap().load(bean.getResult().getJobMaterial().getUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    mJobShowView.setImageBitmap(resource);
                                    float multiple = ((float)(ScreenUtils.getScreenWidth(getContext()) - 30)) / resource.getWidth();
                                    int w = (int) (resource.getWidth()*multiple);
                                    int h = (int)(resource.getHeight()*multiple);
                                    ViewGroup.LayoutParams lp = mJobShowView.getLayoutParams();
                                    lp.width = w;
                                    lp.height = h;
                                    mJobShowView.setLayoutParams(lp);
                                }
                            });
                            tvTitle2.setText("等待老师点评");
                        }
                    }else {
                        // Not submitted: the requirement text and images are shown and the second
                        // title is hidden.
                        tvQ.setVisibility(View.VISIBLE);
                        rvAp.setVisibility(View.VISIBLE);
                        tvTitle2.setVisibility(View.GONE);
                        tvTitle.setText("作业安排");
                        if(bean.getResult().getJobDemandModel()!=null){
                            tvQ.setText(bean.getResult().getJobDemandModel().getContent());
                            apAdapter.setList(bean.getResult().getJobDemandModel().getImg());
                        }

                    }
                }
                // The label and click listener are set on every details emission. Before the first
                // emission, the button has only the label set in initView and no listener from
                // this class.
                if(isSubmit){
                    buy.setText("作业提问");
                }else {
                    buy.setText("提交作业");
                }
                buy.setOnClickListener(LiveJobFragment.this);
            }
        });

        //作业提问留言
        mVM.mContent().observe(this, new Observer<BaseContent>() {
            @Override
            public void onChanged(@Nullable BaseContent content) {
                // A null content would throw here, because the log call dereferences it before any
                // check.
                Log.e("base",content.toString());
                // This observer checks getResult() for "Success". On success it clears the pending
                // image data, closes the question dialog and reloads the details so the new
                // message shows.
                if(content.getResult().equals("Success")){
                    imgUrl="";
                    imgHeight=0;
                    imgWidth=0;
                    showToast("发表成功");
                    qaDialog.dismiss();
                    mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));
                }
            }
        });

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // Binding must run first, because every @BindView field is null until then.
        unbinder = ButterKnife.bind(this, view);
        // Nested scrolling is turned off so both lists scroll with the enclosing NestedScrollView
        // instead of on their own.
        rvQa.setNestedScrollingEnabled(false);
        rvAp.setNestedScrollingEnabled(false);
        bottomGroup.setVisibility(View.VISIBLE);
        like.setVisibility(View.GONE);

        buy.setText("提交作业");
        loadingDialog = LoadingDialog.init(getActivity());
        loadingDialog.setMsg("上传中");
        srl.setEnableLoadMore(false);
        rvAp.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each requirement image is loaded through GlideUtil into the row's iv_pic.
        apAdapter=new CommRecyClerAdapter<HomeWorkDetailsBean.ResultBean.JobDemandModelBean.ImgBean>(null,getActivity(),R.layout.item_homework_ap) {
            @Override
            protected void coverBind(CommVH vh, HomeWorkDetailsBean.ResultBean.JobDemandModelBean.ImgBean bean, int position, boolean isSelected) {
                GlideUtil.normalNetImg(getActivity(),
                        bean.getUrl(),
                        (ImageView) vh.getView(R.id.iv_pic));
            }
        };
        rvAp.setAdapter(apAdapter);

        rvQa.setLayoutManager(new LinearLayoutManager(getContext()));
        qaAdapter=new CommRecyClerAdapter<HomeWorkDetailsBean.ResultBean.LeaveWordBean>(null,getActivity(),R.layout.item_homework_qa) {
            @Override
            protected void coverBind(final CommVH holder, HomeWorkDetailsBean.ResultBean.LeaveWordBean bean, int position, boolean isSelected) {
                // A role of "Student" gets the self prefix. Every other role is labeled as the
                // teacher.
                if(bean.getRole().equals("Student")){
                    holder.setText("自己："+bean.getContent(),com.quarato.camera.R.id.tv_title);
                }else {
                    holder.setText("老师："+bean.getContent(),com.quarato.camera.R.id.tv_title);
                }
                // A message without an image, or with an empty image URL, hides the picture view.
                if(bean.getImg()==null||TextUtils.isEmpty(bean.getImg().getUrl())){
                    holder.setVisiable(R.id.iv_pic, View.GONE);
                }else {
                    Glide.with(getActivity()).asBitmap().load(bean.getImg().getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            ((ImageView) holder.getView(R.id.iv_pic)).setImageBitmap(resource);
                            // Unlike the submitted-image code, the 30 margin here goes through
                            // dip2px before the bitmap is scaled to the remaining screen width.
                            float multiple = ((float)(ScreenUtils.getScreenWidth(getContext()) - CommUtil.dip2px(30.0f))) / resource.getWidth();
                            int w = (int) (resource.getWidth()*multiple);
                            int h = (int)(resource.getHeight()*multiple);
                            ViewGroup.LayoutParams lp = ((ImageView) holder.getView(R.id.iv_pic)).getLayoutParams();
                            lp.width = w;
                            lp.height = h;
                            ((ImageView) holder.getView(R.id.iv_pic)).setLayoutParams(lp);
                        }
                    });

                }
            }
        };
        rvQa.setAdapter(qaAdapter);
        // Only consult and refresh are wired here. The buy button gets its listener from the
        // details observer.
        consult.setOnClickListener(this);
        srl.setOnRefreshListener(this);

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_homework;
    }

    @Override
    public void onDestroyView() {
        // The point animators repeat forever, so they are cancelled before the view is torn down.
        // Unbinding comes after super.
        for (AnimatorSet set : pointAnimators) set.cancel();
        pointAnimators.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consult:
                // This is the first check. It may send the user to the login screen.
                if (!checkLogin()) {
                    return;
                }
                // If the app or IM login is not complete, it requests the chat account when a
                // token exists and returns without opening chat. The user has to tap again after
                // it arrives.
                if (!MyApp.getMyApp().isLogIn() || !MyApp.getMyApp().isIMLogin()) {//手机号第一次登录没拿到token，三方分享登录没拿到accid
                    if (!TextUtils.isEmpty(MyApp.getMyApp().getToken())) {
                        RequestHelper.getAccId();
                    } else {
                        LogUtill.Log_i("没有accToken");
                    }
                    return;
                }
                // An empty accid from the details shows a busy message instead of opening a
                // session.
                if(TextUtils.isEmpty(accid)){
                    showToast("咨询忙碌中...");
                    return;
                }
                NimUIKit.startP2PSession(getActivity(), accid);
                break;
            case R.id.buy:
                // With homework present, a submitted job opens the question dialog (camera request
                // 102). An unsubmitted one opens the upload dialog (request 101).
                if(isNeed.equals("yes")){
                    if(isSubmit){
                        // qaDialogView runs while the dialog is built, so qaImageView and input
                        // refer to this dialog's views.
                        qaDialog =DialogPlus.newDialog(getContext())
                                .setContentHolder(new ViewHolder(qaDialogView()))
                                .setGravity(Gravity.BOTTOM)
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(DialogPlus dialog, View view) {
                                        switch (view.getId()){
                                            case R.id.iv_pic:
                                                Intent intent4 = new Intent(getContext(), CameraActivity.class);
                                                intent4.putExtra("crop_image", true);
                                                startActivityForResult(intent4,102);
                                                break;
                                            case R.id.bt_send:
                                                // Sends the typed text with whatever imgUrl and size
                                                // currently hold. They are empty and 0 when no photo
                                                // was uploaded since the last reset.
                                                mVM.leaveWord(courseJobId,"Student",input.getText().toString(),
                                                        imgUrl,String.valueOf(imgHeight),String.valueOf(imgWidth));
                                                break;
                                        }
                                    }
                                })
                                .create();
                        qaDialog.show();

                    }else {
                        DialogPlus.newDialog(getContext())
                                .setContentHolder(new ViewHolder(dialogView()))
                                .setGravity(Gravity.BOTTOM)
                                .setContentHeight((int)getResources().getDimension(R.dimen.dp_353))
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(final DialogPlus dialog, View view) {
                                        switch (view.getId()){
                                            // The hint text and the picture both open the cropping
                                            // camera with request 101.
                                            case R.id.tv_des:
                                                Intent intent = new Intent(getContext(), CameraActivity.class);
                                                intent.putExtra("crop_image", true);
                                                startActivityForResult(intent,101);

                                                break;
                                            case R.id.iv_pic:
                                                Intent intent2 = new Intent(getContext(), CameraActivity.class);
                                                intent2.putExtra("crop_image", true);
                                                startActivityForResult(intent2,101);
                                                break;
                                            case R.id.bt_upload:
                                                // imgUrl is set only by the upload callback. Tapping
                                                // upload before the upload finishes, or after it
                                                // fails, shows the please-upload prompt instead.
                                                if(TextUtils.isEmpty(imgUrl)){
                                                    showToast("请上传作业");
                                                    return;
                                                }

                                                // The submission goes straight through
                                                // RequestManager rather than the view model. So its
                                                // result reaches only this observer, not mCode.
                                                RequestManager.getIntance().serviceV2().submitJob("https://gateway.example/doubleteacher/courseJob/submitJob",
                                                        getArguments().getString(COURSE_ID),imgUrl,String.valueOf(imgHeight),String.valueOf(imgWidth)).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new V2BaseObserver<BaseContent>(){
                                                            @Override
                                                            public void onSuccess(BaseContent content) {
                                                                // On success it closes the dialog, reloads the
                                                                // details and clears the pending image, so the next
                                                                // dialog starts empty.
                                                                if(content.getState().equals("Success")){
                                                                    dialog.dismiss();
                                                                    showToast("上传成功");
                                                                    mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));
                                                                    imgUrl="";
                                                                    imgWidth=0;
                                                                    imgHeight=0;
                                                                    isLogin();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailed(int code, Throwable t) {

                                                            }
                                                        });
                                                break;
                                        }

                                    }
                                })
                                .create()
                                .show();

                    }
                }else {
                    showToast("暂无作业");
                }


                break;

        }
    }

    private View dialogView() {
        // Inflated with no parent. It captures imageView, des and btUpload in fields, which the
        // 101 result handler writes into, so each new dialog replaces them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_uploadwork, null);
        imageView = (ImageView) view.findViewById(R.id.iv_pic);
        des = (TextView)view.findViewById(R.id.tv_des);
        btUpload = (Button) view.findViewById(R.id.bt_upload);
        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }
    private View qaDialogView() {
        // Captures the picture view and text input for the 102 result handler and the send action.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input, null);
        qaImageView = (ImageView) view.findViewById(R.id.iv_pic);
        input = (EditText)view.findViewById(R.id.et_input);
        btSend = (Button) view.findViewById(R.id.bt_send);
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview decode and the upload run side by side. imgWidth
        // and imgHeight come from the decoded bitmap, while imgUrl arrives later from the upload
        // callback.
        if ((requestCode == 101) && (resultCode == Activity.RESULT_OK)) {
            // The camera screen returns the cropped file path under "image_path".
            imgPath = data.getStringExtra("image_path");
            Glide.with(this).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The hint is hidden once the preview is shown. The decoded size becomes the
                    // size sent with the submission.
                    des.setVisibility(View.GONE);
                    imgHeight=resource.getHeight();
                    imgWidth=resource.getWidth();
                    imageView.setImageBitmap(resource);
                }
            });
            // The single path is wrapped in a list because the upload helper takes a batch.
            List<String> list = new ArrayList<>();
            list.add(imgPath);
           postMutImg(list);
        }
        // Same flow for the question dialog, writing the preview into qaImageView.
        if ((requestCode == 102) && (resultCode == Activity.RESULT_OK)) {
            imgPath = data.getStringExtra("image_path");
            Glide.with(this).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imgHeight=resource.getHeight();
                    imgWidth=resource.getWidth();
                    qaImageView.setImageBitmap(resource);
                }
            });
            List<String> list = new ArrayList<>();
            list.add(imgPath);
            postMutImg(list);
        }
    }

    /**
     * Each path's object name is its last "/" segment. For example, "/sdcard/DCIM/a.jpg" gives
     * "a.jpg".
     */
    public void postMutImg(List<String> list) {
        List<OssImgBean> list0 = new ArrayList<>();
        for (String url : list) {
            String[] str = url.split("/");
            String name = str[str.length - 1];
            list0.add(new OssImgBean(name, url));
        }
        RTSUploadHelper.getHelper().updateMutImg(list0, new RTSUploadHelper.HelpCallBack() {
            @Override
            public void startLoad() {
                // The loading dialog covers the upload. Both the error and success callbacks
                // dismiss it.
                loadingDialog.show(false);
            }

            @Override
            public void loadError() {
                loadingDialog.dismiss();
                showToast("上传失败");
            }

            @Override
            public void loadSuccess(List<String> list) {
                // Only the first returned URL is kept, which matches the one-path lists built in
                // onActivityResult.
                imgUrl=list.get(0);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void doNetError(boolean isShowLogin, int code, Throwable e) {
        dismissLoading();
        // With no throwable, the loading dialog is dismissed and nothing is shown.
        if (e == null) return;
        e.printStackTrace();
        // Code 10 or either expiry message counts as an auth failure and clears the stored user. A
        // prompt and the login screen follow only when isShowLogin is true, and the mCode observer
        // always passes false.
        if (code == 10 ||
                TextUtils.equals("Token is not exist or token is expired", e.getMessage()) ||
                TextUtils.equals("Requires authentication", e.getMessage())) {
            CommUtil.Log_i("IM logout2");
            MyApp.getMyApp().clearUserBean();

            if (isShowLogin) {
                showToast("登录信息过期，请重新登录");
                startActivity(new Intent(getContext(), FastLoginActivity.class));
                return;
            }
        } else if (code != -1) {
            if (TextUtils.equals("Internal server error", e.getMessage()) ||
                    TextUtils.equals("Params missing", e.getMessage())) {
                showToast("服务器出错,请联系客服");
                return;
            } else {
                showToast(e.getMessage());
            }
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            showToast("网络连接超时");
            return;
        }  else if (e instanceof NetworkErrorException ||
                e instanceof HttpException ||
                e instanceof UnknownHostException ||
                e instanceof ConnectException ||
                e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            showToast("网络异常");
        } else if (e instanceof JsonParseException ||
                e instanceof JSONException ||
                e instanceof ParseException ||
                e instanceof MalformedJsonException ||
                e instanceof EOFException ||
                e instanceof ServerException) {
            // Parsing failures and unmatched throwables show the same generic message.
            showToast("服务器好像打了个盹儿～");
        } else {
            showToast("服务器好像打了个盹儿～");
        }
    }
    @Override
    public void showToast(String s) {
        mToast= Toast.makeText(getContext(),"",Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER,0,0);
        //获取包含mToast布局的LinearLayout对象.
        LinearLayout mLiLayout=(LinearLayout) mToast.getView();
        //创建一个ImageView
        ImageView imageView=new ImageView(getActivity().getApplicationContext());
        // The icon is inserted at index 0 of the toast's layout, ahead of the text, with 12 px
        // padding on each side.
        imageView.setPaddingRelative(12, 12, 12, 12);
        //设置ImageView的图片
        imageView.setImageResource(R.drawable.ic_general_toast_icon);
        //将ImageView添加到Toast的布局里面 (a text toast has no view of its own on newer Android)
        if (mLiLayout != null) mLiLayout.addView(imageView, 0);
        if(!TextUtils.isEmpty(s)){
            mToast.setText(s);
            mToast.show();
        }

    }

    /** 获取图片在View中的大小*/
    private void MeasuredImageView() {
        // Does nothing until the rating data and the loaded image are both ready, or after the
        // view has been unbound.
        if(!isEvaluateDataReady || !imgReady) return;
        if (mJobShowView == null) return;
        // Posting delays the measurement until after the pending layout pass, so the size reflects
        // the height set in setShowImg.
        mJobShowView.post(new Runnable() {
            @Override
            public void run() {
                showViewWidth = mJobShowView.getMeasuredWidth();
                showViewHeight = mJobShowView.getMeasuredHeight();
                mHandler.sendEmptyMessage(1);
                CommUtil.Log_e("width : " + mJobShowView.getMeasuredWidth() + " height : " + mJobShowView.getMeasuredHeight());
            }
        });
    }

    public void setShowImg(String url) {
        // Loads the evaluated image into mJobShowView and sizes the view to its aspect ratio. When
        // the load completes, it triggers the point drawing.
        Glide.with(this).load(url)
                .apply(RequestOptions.bitmapTransform(new Transformation<Bitmap>() {

                    @Override
                    public Resource<Bitmap> transform(Context context, final Resource<Bitmap> resource, final int width, final int height) {

                        CommUtil.Log_e("bitmapTransform" + width + " " + height + " " + resource.get().getWidth() + " " + resource.get().getHeight() + "  " + (int) (resource.get().getHeight() * width * 1.0f / resource.get().getWidth()));
                        // Glide runs transformations off the main thread, so the layout change is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mJobShowView != null) {
                                    mJobShowView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (resource.get().getHeight() * width * 1.0f / resource.get().getWidth())));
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
                        // The size callback only logs the target size.
                        target.getSize(new SizeReadyCallback() {
                            @Override
                            public void onSizeReady(int width, int height) {

                                CommUtil.Log_e("onSizeReady" + width + " " + height);
                            }
                        });
                        CommUtil.Log_e("resource " + resource.getIntrinsicWidth() + " " + resource.getIntrinsicHeight());
                        // Marks the image ready and queues message 2 after 200 ms. That sets the
                        // flag again and measures, giving the new layout params time to apply.
                        imgReady = true;
                        mHandler.sendEmptyMessageDelayed(2, 200);
                        // Returning false lets Glide still put the drawable into mJobShowView.
                        return false;
                    }
                })
                .into(mJobShowView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads only the details. The refresh indicator stops when the details observer receives
        // a bean.
        mVM.getHomeWorkDetails(getArguments().getString(COURSE_ID));
    }
}
