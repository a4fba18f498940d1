/*
 * Shows a course's reviews: a summary with the average score, the total count and one bar per star
 * level, followed by the list of reviews. The view model is taken at activity scope, so the review
 * data observed here is the one held for the hosting activity. setCourse stores the course and
 * requests its reviews, and onStart requests them again once a course is set. Each response
 * rebuilds the summary and replaces the whole list.
 */
package com.online.aiyi.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.bean.netmsg.Count;
import com.online.aiyi.bean.netmsg.CourseReviewData;
import com.online.aiyi.bean.netmsg.Review;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.CourseDetialViewModel;
import com.online.aiyi.widgets.StartsGroupView;

public class CourseAppraiseFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.apprais_list)
    RecyclerView mAppraisRv;
    @BindView(R.id.myrecord)
    RelativeLayout mRecord;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.p1)
    ProgressBar mP1;
    @BindView(R.id.p2)
    ProgressBar mP2;
    @BindView(R.id.p3)
    ProgressBar mP3;
    @BindView(R.id.p4)
    ProgressBar mP4;
    @BindView(R.id.p5)
    ProgressBar mP5;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.starts)
    StartsGroupView mStarts;

    CourseDetialViewModel viewModel;
    CommRecyClerAdapter reviewAdapter;
    CourseDetial course;


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Sets the header star widget to four stars. Tapping a star only shows a toast with the
        // tapped count.
        mStarts.setStars(4);
        StartsGroupView startsGroupView =
                view.findViewById(R.id.starts);
        startsGroupView.setChildClickListener(
                new StartsGroupView.ClickCallback() {
                    @Override
                    public void onClickChild(int stars) {
                        showToast("打 " + stars + " 星");
                    }
                });
        (view.findViewById(R.id.divider)).setVisibility(View.GONE);
        // The list does not take part in nested scrolling of its own.
        mAppraisRv.setNestedScrollingEnabled(false);
        mAppraisRv.setLayoutManager(new LinearLayoutManager(getContext()));

        reviewAdapter = new CommRecyClerAdapter<Review>(null, getContext(), R.layout.item_course_appraise_rv_layout) {

            @Override
            protected void convertItem(CommVH helper, Review item, int position, boolean isSelected) {
                helper.setText(item.getContent(), R.id.content);
                helper.setText(item.getNickname(), R.id.nick_name);
                // the last item hides its divider
                if (position + 1 == getItemCount()) {
                    helper.getView(R.id.divider).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                StartsGroupView v1 = helper.getView(R.id.starts);
                // The rating string must parse as an integer, and values above 5 are capped at
                // five stars.
                int rate = Integer.valueOf(item.getRating());
                v1.setStars((rate > 5) ? 5 : rate);
                // createdTime is treated as seconds: appending three zeros turns it into
                // milliseconds, so "1500000000" becomes 1500000000000. With no value, the current
                // time is shown.
                long date = System.currentTimeMillis();
                if (item.getCreatedTime() != null) {
                    date = Long.valueOf(item.getCreatedTime() + "000");
                }
                String date_s = CommUtil.date2string(date);
                helper.setText(date_s, R.id.time);
            }
        };
        mAppraisRv.setAdapter(reviewAdapter);
        // Shown in place of rows whenever the review list is empty.
        reviewAdapter.setEmptyView(R.layout.view_no_data);
    }

    @Override
    protected void initData() {
        // Activity scope makes this fragment share one view model instance with its activity and
        // the other fragments there.
        viewModel = ViewModelProviders.of(getActivity()).get(CourseDetialViewModel.class);
        viewModel.Review().observe(this, new Observer<CourseReviewData>() {
            @Override
            public void onChanged(@Nullable CourseReviewData courseReviewData) {
                CommUtil.Log_i("f评价改变");
                updateView(courseReviewData);
            }
        });
    }

    /**
     * Ignores null. It calls the view model directly, so initData must already have run.
     */
    public void setCourse(CourseDetial courseDetial) {
        if (courseDetial == null) {
            return;
        }
        this.course = courseDetial;
        viewModel.getReview(courseDetial.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_appraise;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommUtil.Log_i("lown CourseAppraiseFragment onstart");
        if (course == null) {
            return;
        }
        viewModel.getReview(course.getId());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Every count in the response is a string parsed here. The average keeps at most three
     * characters, so "4.666" becomes "4.6" (cut off, not rounded), and a missing average shows
     * "0.0". The star bars use the total review count as their maximum, so each bar shows that
     * level's share.
     */
    private void updateView(CourseReviewData data) {
        Count c = data.getCount();
        mCount.setText(getString(R.string.course_review_count, c.getTotalNum()));
        String avag_rate = "0.0";
        if (c.getAvgRate() != null) {
            avag_rate = c.getAvgRate();
            //截取三个字符
            if (avag_rate.length() > 3) {
                avag_rate = avag_rate.substring(0, 3);
            }
        }
        mScore.setText(avag_rate);
        // set the max first so that progress values above the old max are not clamped
        mP1.setMax(Integer.valueOf(c.getTotalNum()));
        mP2.setMax(Integer.valueOf(c.getTotalNum()));
        mP3.setMax(Integer.valueOf(c.getTotalNum()));
        mP4.setMax(Integer.valueOf(c.getTotalNum()));
        mP5.setMax(Integer.valueOf(c.getTotalNum()));
        mP1.setProgress(Integer.valueOf(c.getOneStart()));
        mP2.setProgress(Integer.valueOf(c.getTwoStart()));
        mP3.setProgress(Integer.valueOf(c.getThreeStart()));
        mP4.setProgress(Integer.valueOf(c.getFourStart()));
        mP5.setProgress(Integer.valueOf(c.getFiveStart()));
        // Replacing the list also refreshes which row counts as last, so its divider is hidden.
        reviewAdapter.setList(data.getReview());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
