/*
 * Lists the courses of one category, chosen by the TYPE extra, in a pull-to-refresh RecyclerView
 * with paged loading. The view model does the fetching: getCourseList gets false from the first
 * load, from refresh and from a user change, and true from load-more. Its list LiveData fills the
 * adapter. Its code LiveData drives the loading dialog, the error handling and the closing of the
 * refresh header and footer. Tapping a course opens CourseDetailActivity with that course's id.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.MoreCourseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.eventBean.UserChangeEvent;
import com.online.aiyi.bean.netmsg.MoreCourseData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * These are the values of the TYPE extra, passed as the category to getCourseList.
     */
    public static final String EXLENT = "1";//精选课程
    public static final String FLASH = "0";//限时秒杀
    public static final String NEWEST = "2";//最新课程
    /**
     * Intent extra keys: TYPE selects the category, and TYPE_TITLE, when non-empty, replaces the
     * header text.
     */
    public static final String TYPE = "type";
    public static final String TYPE_TITLE = "type_title";
    @BindView(R.id.center_tv)
    TextView mTop;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rv)
    RecyclerView mRv;
    MoreCourseViewModel mMoreVM;
    /**
     * The last list delivered by the view model; it stays null until the first result, and onStart
     * uses it to decide whether to fetch.
     */
    List<Course> list;
    CommRecyClerAdapter adapter;
    /**
     * Replaced in initView by the intent's TYPE extra.
     */
    String intentType = FLASH;

    @Override
    protected int getContentId() {
        return R.layout.activity_more_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.findViewById(R.id.tv_option_right).setVisibility(View.GONE);
        intentType = getIntent().getStringExtra(TYPE);
        String title = getIntent().getStringExtra(TYPE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTop.setText(title);
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // list is still null at this point, so rows appear only once the observer calls setList.
        adapter = new CommRecyClerAdapter<Course>(list, this, R.layout.excllent_item_layout) {
            @Override
            protected void coverBind(CommVH holder, Course course, int pos, boolean isScrolling) {
                // The first row gets no divider above it.
                holder.setVisiable(R.id.divider, pos == 0 ? View.GONE : View.VISIBLE);
                holder.setText(course.getTitle(), R.id.ctitle);
                holder.setText(course.getSubtitle(), R.id.discribe);
                GlideUtil.normalNetImg(MoreCourseActivity.this, course.getCover().getMiddle(), ((ImageView) holder.getView(R.id.iv)));
                holder.setText(getString(R.string.course_studentnumb, course.getStudentNum()), R.id.salecount);
                // The rating string is cut to its first three characters and parsed as a double,
                // so "4.567" shows as "4.5 分" and "5" shows as "5.0 分".
                holder.setText(String.valueOf(Double.valueOf(course.getRating().length() > 3 ?
                        course.getRating().substring(0, 3) : course.getRating())) + " 分", R.id.score_tv);
                holder.setText(course.getVipType(), R.id.vip_tv);
                // When access is "ok", an empty string is passed in place of the current price;
                // otherwise both the origin price and the current price go to priceFormate.
                if (course.getIsAccessAble() != null && course.getIsAccessAble().equals("ok")) {
                    CommUtil.priceFormate(getApplication(), holder.getView(R.id.price), holder.getView(R.id.flash_price), course.getOriginPrice(), "");
                } else {
                    CommUtil.priceFormate(getApplication(), holder.getView(R.id.price), holder.getView(R.id.flash_price), course.getOriginPrice(), course.getPrice());
                }
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int i, Course course) {
                startActivity(CourseDetailActivity.class, "courseId", course.getId());
            }

            @Override
            public void onItemViewClick(int pos, Course course) {
            }

            @Override
            public void onItemLoneClick(int pos, Course course) {
            }
        });
        mRv.setAdapter(adapter);
        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);
        // Load-more then runs only when the user pulls up the footer, not when the list is
        // scrolled to its end.
        mSmart.setEnableAutoLoadMore(false);
    }


    /**
     * The subscription is sticky, so an event posted before this activity registered is still
     * delivered, and it reloads the first page. The null check skips an event that arrives before
     * initModelObserver has created the view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void handleUserChange(UserChangeEvent event) {
        if (mMoreVM != null) {
            mMoreVM.getCourseList(intentType, false);
        }
    }

    @Override
    protected void initModelObserver() {
        mMoreVM = getViewModel().create(MoreCourseViewModel.class);
        mMoreVM.getVMData().observe(this, new Observer<MoreCourseData>() {
            @Override
            public void onChanged(@Nullable MoreCourseData data) {
                list = data.getData();
                // A null or empty list shows the no-data layout instead of rows.
                if (list == null || list.size() <= 0) {
                    adapter.setEmptyView(R.layout.view_no_data);
                } else {
                    adapter.setList(list);
                }
            }
        });
        mMoreVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        // A pull-down refresh already shows the header, so the dialog opens only
                        // for the first load and for load-more.
                        if (!mSmart.getState().isHeader) {
                            showLoading(false, "");
                        }
                        break;
                    case BaseViewModel.EORROR:
                        // Closes the active header or footer as failed, then reports the throwable
                        // with code -1.
                        updateSmartRefresh(false);
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        // Closes the active header or footer as successful and turns load-more off
                        // until the next refresh.
                        updateSmartRefresh(true);
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        // Dismisses any dialog that LOADING opened before closing the header or
                        // footer.
                        dismissLoading();
                        updateSmartRefresh(true);
                        break;
                    default:
                        // Any other code goes to doNetError with its own value and its message
                        // wrapped in a Throwable.
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches only when nothing has been loaded yet, so coming back to the screen keeps the
        // current list.
        if (list == null || list.size() == 0)
            mMoreVM.getCourseList(intentType, false);
    }

    /**
     * Ends whichever of the header refresh or the footer load-more is running, with isSuc as its
     * outcome; if neither is active, nothing happens.
     */
    private void updateSmartRefresh(boolean isSuc) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(isSuc);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(isSuc);
        }
    }
    @OnClick(R.id.iv_option_left)
    public void onClick(View view){
        finish();
    }



    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more is the only caller that passes true.
        mMoreVM.getCourseList(intentType, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mMoreVM.getCourseList(intentType, false);
        // Re-enables load-more that a NOMORE code turned off.
        mSmart.setEnableLoadMore(true);
    }
}
