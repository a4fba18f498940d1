/*
 * Shows a graded job passed in the intent: initView hands its JobBean to the presenter, and the
 * JobDetailView methods receive the picture URL, the level, the written evaluation and the list of
 * evaluation points. Glide loads the picture as a bitmap, and its height is set so it keeps its
 * ratio at the parent's width. Both the loaded picture and the arriving list end in placePoints,
 * which rebuilds the overlay of tappable, pulsing points once both are present. The animators are
 * kept in pointAnims so that a rebuild or onDestroy can cancel them.
 */
package com.online.aiyi.aiyiart.study.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.contract.JobDetailContract;
import com.online.aiyi.aiyiart.study.presenter.JobDetailPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.Constants;
import com.online.aiyi.widgets.EvaluationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:作业详情
 * A graded job (extra job_bean): the submitted picture with the teacher's pulsing evaluation
 * points over it, the level and the written evaluation. Tapping a point opens its comment.
 */
public class JobDetailActivity extends BaseActivity implements JobDetailContract.JobDetailView {

    @BindView(R.id.iv_job)
    ImageView mJobShowView;
    @BindView(R.id.tv_evaluation_level)
    TextView mEvaluationLevelView;
    @BindView(R.id.tv_evaluate)
    TextView mEvaluateView;
    @BindView(R.id.rl_job_evaluation)
    RelativeLayout jobEvaluationListView;

    /**
     * Created in initModelObserver, which BaseActivity runs before initView, so it exists when
     * getJobDetail is called; it is detached in onDestroy.
     */
    private JobDetailContract.JobDetailPresenter mPresenter;

    /**
     * Points can only be placed once both the picture is shown (its size is known) and the
     * evaluation list has arrived; whichever comes last places them.
     */
    private boolean imgReady = false;
    /**
     * Null until setEvaluateList runs; a later call replaces it, and placePoints redraws every
     * point from the new list.
     */
    private List<JobDetailBean.ListBean> evaluateList;
    /**
     * One running pulse per placed point; emptied before each rebuild and on destroy.
     */
    private final List<AnimatorSet> pointAnims = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_job_detail;
    }

    @Override
    protected void initModelObserver() {
        mPresenter = new JobDetailPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The job comes from the intent extra under Constants.KEY_JOBBEAN; if the extra is absent,
        // null is passed on.
        mPresenter.getJobDetail((JobBean) getIntent().getSerializableExtra(Constants.KEY_JOBBEAN));
    }

    @Override
    public void setShowImg(String url) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The load can finish after onDestroy has unbound the views, and a null view means
                // the screen is gone.
                if (mJobShowView == null) return;
                mJobShowView.setImageBitmap(resource);
                // The picture fills the width and keeps its ratio, so a point's fractions map onto
                // it directly. E.g. an 800x600 picture on a 1080 px wide view is 810 px high.
                int width = ((View) mJobShowView.getParent()).getWidth();
                // The parent may not be laid out yet and report width 0; the screen width is used
                // then.
                if (width <= 0) {
                    width = CommUtil.getWindow_W(JobDetailActivity.this);
                }
                ViewGroup.LayoutParams params = mJobShowView.getLayoutParams();
                params.height = (int) (resource.getHeight() * (width * 1.0f / resource.getWidth()));
                mJobShowView.setLayoutParams(params);
                // Set only after the new height is assigned, so placePoints measures the resized
                // picture.
                imgReady = true;
                placePoints();
            }
        });
    }

    @Override
    public void setEvaluationLevelView(String level) {
        mEvaluationLevelView.setText(level);
    }

    @Override
    public void setEvaluateView(String evaluate) {
        mEvaluateView.setText(evaluate);
    }

    @Override
    public void setEvaluateList(List<JobDetailBean.ListBean> list) {
        evaluateList = list;
        placePoints();
    }

    private void placePoints() {
        // An empty list passes this check and only clears the overlay.
        if (!imgReady || evaluateList == null || mJobShowView == null) return;
        // Posted so the picture's new height has been laid out before it is measured.
        mJobShowView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later, when the views may already have been unbound.
                if (jobEvaluationListView == null) return;
                int showWidth = mJobShowView.getWidth();
                int showHeight = mJobShowView.getHeight();
                // The value converted from 24 dp serves as both the width and the height of each
                // point.
                int size = CommUtil.dip2px(JobDetailActivity.this, 24);
                // Old points and their animators are removed first, so repeated calls do not stack
                // duplicates.
                cancelPointAnims();
                jobEvaluationListView.removeAllViews();
                for (final JobDetailBean.ListBean bean : evaluateList) {
                    // Only points with both coordinates are drawn; the values are read as
                    // fractions of the picture's size.
                    if (TextUtils.isEmpty(bean.getSpecialX()) || TextUtils.isEmpty(bean.getSpecialY())) {
                        continue;
                    }
                    // Inflated with the overlay as parent but not attached, so the params built
                    // below are the ones addView applies.
                    View point = LayoutInflater.from(JobDetailActivity.this)
                            .inflate(R.layout.view_evaluate_point, jobEvaluationListView, false);
                    // The point's centre sits on the fraction of the picture, e.g. x 0.25 on a
                    // 1000 px picture gives a left margin of 250 - size / 2.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.leftMargin = (int) (Double.parseDouble(bean.getSpecialX()) * showWidth - size / 2);
                    params.topMargin = (int) (Double.parseDouble(bean.getSpecialY()) * showHeight - size / 2);
                    point.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap opens a new dialog that holds this point's bean under the
                            // same key the screen's own intent uses.
                            EvaluationDialog dialog = new EvaluationDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(Constants.KEY_JOBBEAN, bean);
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    });
                    // Each point pulses between full and 60% size, back and forth, every 2 s.
                    View anim = point.findViewById(R.id.iv_anim);
                    ObjectAnimator animX = ObjectAnimator.ofFloat(anim, "scaleX", 1f, 0.6f, 1f);
                    // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until
                    // cancelPointAnims stops it.
                    animX.setRepeatCount(-1);
                    animX.setRepeatMode(ObjectAnimator.REVERSE);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(anim, "scaleY", 1f, 0.6f, 1f);
                    animY.setRepeatCount(-1);
                    animY.setRepeatMode(ObjectAnimator.REVERSE);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(animX).with(animY);
                    // The set's duration overrides that of both child animators, keeping X and Y
                    // in step.
                    animSet.setDuration(2000);
                    animSet.start();
                    pointAnims.add(animSet);
                    jobEvaluationListView.addView(point, params);
                }
            }
        });
    }

    @Override
    public void doNetError(boolean isOverClose, int code, Throwable e) {
        // BaseActivity.doNetError also dismisses the dialog; dismissLoading does nothing when no
        // dialog is showing.
        dismissLoading();
        super.doNetError(isOverClose, code, e);
    }

    @OnClick(com.weldemex.aiyilearning.R.id.iv_option_left)
    public void onViewClicked(View view) {
        // Every click bound to this handler closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Canceled before super.onDestroy unbinds the views, so no endless animator is left
        // running.
        cancelPointAnims();
        super.onDestroy();
        mPresenter.onDetach();
    }

    private void cancelPointAnims() {
        for (AnimatorSet set : pointAnims) {
            // Canceling stops the infinite repeat.
            set.cancel();
        }
        pointAnims.clear();
    }
}
