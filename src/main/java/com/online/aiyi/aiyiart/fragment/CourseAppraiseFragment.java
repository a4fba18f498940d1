/*
 * Shows a course's reviews as a rating summary and a list of individual reviews. The summary has
 * the average score, the total count and one progress bar per star level. Data comes from the
 * activity-scoped CourseDetialViewModel: setCourse asks the view model for reviews, and the Review
 * LiveData observer passes each non-null result to updateView. setCourse does nothing until
 * initObserver has created the view model, and updateView needs the views bound in initView.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.Count;
import com.online.aiyi.bean.netmsg.CourseReviewData;
import com.online.aiyi.bean.netmsg.Review;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.widgets.StartsGroupView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Objects;

public class CourseAppraiseFragment extends BaseFragment {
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

    @BindView(R.id.ll_no_data)
    View mNoData;
    Unbinder unbinder;
    /**
     * Obtained with ViewModelProviders.of(activity), so it is shared with the host activity and
     * with any other fragment that asks the same way.
     */
    CourseDetialViewModel mDetialVM;

    CommRecyClerAdapter<Review> adapter;
    CourseDetial course;

    @Override
    protected int getContentId() {
        return R.layout.fragment_course_appraise;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The header stars start at a fixed value of 4 with size 20. Tapping a star only shows a
        // toast with its position, and only if the fast-click check passes.
        mStarts.setStars(4, 20);
        ((StartsGroupView) view.findViewById(R.id.starts)).setChildClickListener(new StartsGroupView.ClickCallback() {
            @Override
            public void onClickChild(int position) {
                if (isFastClick()) {
                    return;
                }
                showToast("打 " + position + " 星");
            }
        });
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        mAppraisRv.setNestedScrollingEnabled(false);
        mAppraisRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data and is filled later by updateView through setList.
        adapter = new CommRecyClerAdapter<Review>(null, getContext(), R.layout.item_course_appraise_rv_layout) {
            @Override
            protected void coverBind(CommVH vh, Review item, int postion, boolean isSelect) {
                vh.setText(item.getContent(), R.id.content);
                vh.setText(item.getNickname(), R.id.nick_name);
                // Hides the divider on the first row, so the list has no separator above its first
                // review.
                if (postion == 0) {
                    vh.getView(R.id.divider).setVisibility(View.GONE);
                } else {
                    vh.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getSmallAvatar())) {
                    GlideUtil.circleImg(CourseAppraiseFragment.this.getContext(), item.getSmallAvatar(), (ImageView) vh.getView(R.id.user_icon));
                } else {
                    ((ImageView) vh.getView(R.id.user_icon)).setImageDrawable(null);
                }
                StartsGroupView startsGroupView = (StartsGroupView) vh.getView(R.id.starts);
                // Integer.valueOf throws if the rating is not an integer string. Values above 5
                // are capped, so a rating of "7" shows 5 stars.
                int rate = Integer.valueOf(item.getRating());

                startsGroupView.setStars(rate > 5 ? 5 : rate
                        , 20);
                long time = System.currentTimeMillis();
                if (item.getUpdatedTime() != null) {
                    // Appending "000" turns a seconds timestamp into milliseconds, e.g.
                    // "1500000000" becomes 1500000000000. A missing time falls back to the current
                    // time.
                    time = Long.valueOf(item.getUpdatedTime() + "000");
                }
                vh.setText(CommUtil.date2string(time), R.id.time);

            }
        };
        mAppraisRv.setAdapter(adapter);
    }


    @Override
    protected void initObserver() {
        // requireNonNull fails fast when the fragment has no activity attached.
        mDetialVM = ViewModelProviders.of(Objects.requireNonNull(this.getActivity())).get(CourseDetialViewModel.class);
        mDetialVM.Review().observe(this, new Observer<CourseReviewData>() {
            @Override
            public void onChanged(@Nullable CourseReviewData data) {
                if (data != null) {
                    updateView(data);
                }
            }
        });
    }

    public void setCourse(CourseDetial course) {
        // A call made before initObserver has created the view model neither stores the course nor
        // fetches its reviews.
        if(course!=null&&mDetialVM!=null) {
            this.course = course;
            mDetialVM.getReview(course.getId());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void updateView(CourseReviewData data) {
        Count count = data.getCount();
        mCount.setText(getString(R.string.course_review_count, count.getTotalNum()));

        // This default is shown when the server returns no average.
        String average = "0.0";
        if (count.getAvgRate() != null) {
            average = count.getAvgRate();
            // Strings longer than three characters are rounded half-up to one decimal, e.g.
            // "4.666" becomes 4.7, while "4.5" is shown unchanged. getInstance uses the default
            // locale, so the decimal separator can differ between locales.
            if (average.length() > 3) {
                //超过1位小数
                double ave = Double.parseDouble(average);
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                numberFormat.setMinimumFractionDigits(1);
                numberFormat.setMaximumFractionDigits(1);
                average = numberFormat.format(ave);
            }
        }
        mScore.setText(CommUtil.setSpan(average + "分", 30, 3, 4));
        // max first, otherwise progress is clamped to the default max of 100
        mP1.setMax(Integer.valueOf(count.getTotalNum()));
        mP2.setMax(Integer.valueOf(count.getTotalNum()));
        mP3.setMax(Integer.valueOf(count.getTotalNum()));
        mP4.setMax(Integer.valueOf(count.getTotalNum()));
        mP5.setMax(Integer.valueOf(count.getTotalNum()));
        // Each bar shows that star level's count out of the total, e.g. 3 five-star reviews out of
        // 10 fills 30% of mP5.
        mP1.setProgress(Integer.valueOf(count.getOneStart()));
        mP2.setProgress(Integer.valueOf(count.getTwoStart()));
        mP3.setProgress(Integer.valueOf(count.getThreeStart()));
        mP4.setProgress(Integer.valueOf(count.getFourStart()));
        mP5.setProgress(Integer.valueOf(count.getFiveStart()));

        // The empty-state view shows for a null or empty review list; setList still receives that
        // same value, including null.
        mNoData.setVisibility(data.getReview() == null || data.getReview().size() == 0 ? View.VISIBLE : View.GONE);

        adapter.setList(data.getReview());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields bound in initView. ButterKnife throws on a second unbind, so there
        // must be exactly one bind for this call.
        unbinder.unbind();
    }

}
