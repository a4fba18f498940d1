/*
 * Shows a pull-to-refresh list of courses of one kind, chosen by the TYPE intent extra, and titles
 * the screen for that kind. initData2 builds the list and its adapter, and initObservers creates
 * the view model and observes both its course data and its status codes. onStart requests the
 * first load when nothing is shown. Pull-down calls getCourseList with false and pull-up with
 * true. The status observer shows a dialog while the list is still hidden and the pull indicator
 * once it is visible. A NOMORE code turns pull-up off until the next pull-down.
 */
package com.online.aiyi.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.Course;
import com.online.aiyi.bean.netmsg.MoreCourseData;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.MoreCourseViewModel;

import java.util.List;

public class MoreCourseActivity extends BaseActivity {

    /**
     * Intent extra key whose value must be one of FLASH, EXLENT or NEWEST; the same string is sent
     * to the view model as the course kind.
     */
    public static final String TYPE = "type";
    public static final String FLASH = "0";//限时体验
    public static final String EXLENT = "1";//精选课程
    public static final String NEWEST = "2";//最新更多
    @BindView(R.id.title)
    TextView mTop;
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPTRv;

    RecyclerView recyclerView;
     MoreCourseViewModel viewModel;
    CommRecyClerAdapter adapter;
    /**
     * Starts null, so the adapter is built over no list; each data update replaces it through
     * setList.
     */
    List<Course> courses;
    String courseType = FLASH;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        // The intent must carry TYPE: a switch on a null String throws NullPointerException, and
        // an unknown value leaves the title unchanged.
        courseType = getIntent().getStringExtra(TYPE);
        switch (courseType) {
            case FLASH:
                mTop.setText("限时体验");
                break;
            case EXLENT:
                mTop.setText("精选推荐");
                break;
            case NEWEST:
                mTop.setText("最新更新");
                break;
        }
        recyclerView = mPTRv.getRefreshableView();

        // The list stays hidden until the first COMPLETE or EORROR code. The status observer uses
        // this visibility to tell the first load from later refreshes.
        mPTRv.setVisibility(View.INVISIBLE);
        mPTRv.setMode(PullToRefreshBase.Mode.BOTH);
        mPTRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Restoring BOTH on pull-down turns pull-up back on after a NOMORE code has
                // limited the list to PULL_FROM_START.
                viewModel.getCourseList(courseType, false);

                mPTRv.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                viewModel.getCourseList(courseType, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommRecyClerAdapter<Course>(courses, MoreCourseActivity.this, R.layout.excllent_item_layout) {
            @Override
            protected void convertItem(CommVH holder, Course item, int position, boolean isScrolling) {
                holder.setText(item.getTitle(), R.id.ctitle);
                holder.setText(item.getSubtitle(), R.id.discribe);
                GlideUtil.normalNetImg(MoreCourseActivity.this,item.getCover().getMiddle(),((ImageView) (holder.getView(R.id.iv))));
                holder.setText(getString(R.string.course_studentnumb, item.getStudentNum()), R.id.salecount);
                // Keeps at most the first three characters of the rating, parses them as a double
                // and appends " 分". For example, "4.56" becomes "4.5", then 4.5, then "4.5 分", and
                // "5" becomes "5.0 分".
                String s = String.valueOf(Double.valueOf(item.getRating().length() > 3 ? item.getRating().substring(0, 3) : item.getRating())) + " 分";
                SpannableString ss = new SpannableString(s);
                // The double's text has no space, so indexOf finds the separator; the span
                // enlarges " 分" to 24 pixels and leaves the number unchanged.
                ss.setSpan(new AbsoluteSizeSpan(24), s.indexOf(" "), s.length(), 0);
                ((TextView) holder.getView(R.id.score)).setText(ss);
                CommUtil.priceFormate(getApplicationContext(), holder.getView(R.id.price), holder.getView(R.id.flash_price), item.getOriginPrice(), item.getPrice());

                View vipTv = holder.getView(R.id.vip_tv);
                // Only the exact string "1" shows the VIP tag; any other value hides it.
                vipTv.setVisibility(item.getIsVip().equals("1") ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int position, Course item) {
                startActivity(CourseDetialActivity.class, "courseId", item.getId());
            }

            @Override
            public void onItemViewClick(int position, Course item) {

            }

            @Override
            public void onItemLoneClick(int position, Course item) {

            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter shows this layout when its list is empty or null.
        adapter.setEmptyView(R.layout.view_no_data);

    }

    @Override
    protected void initObservers() {
        // viewModel is first set here, and both the refresh listener and onStart use it, so this
        // must run before onStart or any pull.
        viewModel = getViewModel().create(MoreCourseViewModel.class);
        viewModel.getVMData().observe(this, new Observer<MoreCourseData>() {
            @Override
            public void onChanged(@Nullable MoreCourseData bean) {
                // A null data list is logged as size 0 and handed to the adapter unchanged.
                courses = bean.getData();
                CommUtil.Log_i("列表大小：%s", courses == null ? 0 : courses.size());
                adapter.setList(courses);
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING shows progress, as a pull indicator once the list is visible or as a
                // dialog before that. NOMORE stops refreshing and disables pull-up. EORROR and COMPLETE
                // end progress and reveal the list, and EORROR also reports its throwable. Any
                // other code is reported with its message.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        if (mPTRv.getVisibility() == View.VISIBLE) {
                            mPTRv.setRefreshing();
                        }
                        else
                            showLoading(true, "加载中...");
                        break;
                    case BaseViewModel.NOMORE:
                        if (mPTRv.getVisibility() == View.VISIBLE)
                            stopReflash();
                        // Turns off pull-up so no further pages are requested; the next pull-down
                        // restores BOTH.
                        mPTRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        //加载结束
                        showToast("同学 到底了！");
                        break;
                    case BaseViewModel.EORROR:
                        if (mPTRv.getVisibility() == View.VISIBLE)
                            stopReflash();
                        else {
                            dismissLoading();
                            mPTRv.setVisibility(View.VISIBLE);
                        }

                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        if (mPTRv.getVisibility() == View.VISIBLE)
                            stopReflash();
                        else {
                            dismissLoading();
                            mPTRv.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    //加载数据在onStart生命周期中
    @Override
    protected void onStart() {
        super.onStart();
        // Loads only while nothing is shown, so coming back to the activity keeps the current list
        // instead of reloading it.
        if (courses == null || courses.size() == 0)
            viewModel.getCourseList(courseType, false);

    }

    private void stopReflash() {
        // onRefreshComplete is called only while the indicator is active, so a code arriving
        // without a pull leaves the view alone.
        if (mPTRv.isRefreshing()) {
            mPTRv.onRefreshComplete();
        }

    }

    @OnClick(R.id.left_btn)
    public void onClick(View view) {
        // The back button closes the screen.
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_course;
    }
}
