/*
 * Builds the home tab from FHomViewModel as an outer list of course groups; each row holds a
 * nested list, made fresh on every bind from the group's current slice, and showState switches the
 * empty and error views. initObserver hooks up three LiveData streams: home data goes to
 * updateHome, the group rotation triggers a full redraw, and status codes drive the loading
 * dialog, the spinner and the error display. Pull-to-refresh, the empty view and the error icon
 * all ask the view model again; isRefreshing picks whether a load shows the swipe spinner or the
 * dialog, and stopLoading resets it. The header buttons open search, stage, messages or the host's
 * scanner.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.activity.MoreCourseActivity;
import com.online.aiyi.aiyiart.activity.SearchActivity;
import com.online.aiyi.aiyiart.activity.StageActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.FHomViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.TypeCourses;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.Constants;
import com.online.aiyi.util.GlideUtil;

import java.util.List;

/**
 * Home tab of the art version. FHomViewModel posts the cached home page first and then the server
 * one; each course group shows three of its courses, and the view model moves every group on by
 * three courses once a minute.
 */
public class ArtHomeFragment extends BaseFragment {

    @BindView(R.id.swip)
    SwipeRefreshLayout mSwip;
    @BindView(R.id.search_tv)
    TextView search;
    @BindView(R.id.tv_change_stage)
    TextView tv_change_stage;
    @BindView(R.id.msg_iv)
    ImageView mMsg;
    @BindView(R.id.content_rv)
    RecyclerView mRv;
    @BindView(R.id.ll_no_data)
    RelativeLayout mEmty;
    @BindView(R.id.ll_service_error)
    View mError;

    /**
     * Set in initView and released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;

    FHomViewModel mVM;

    /**
     * Starts with a null list; the error branch below reads its data to decide whether a page is
     * already shown.
     */
    CommRecyClerAdapter<TypeCourses> mGroupAdapter;

    /**
     * Set by a pull-to-refresh, so the status codes drive the swipe spinner instead of the loading
     * dialog.
     */
    boolean isRefreshing = false;

    @Override
    protected int getContentId() {
        return R.layout.fragment_art_home;
    }

    @Override
    protected void initObserver() {
        // The view model is scoped to this fragment, so a recreated view of the same fragment gets
        // the same instance and its data.
        mVM = ViewModelProviders.of(this).get(FHomViewModel.class);
        // getHomeInfor starts the request and returns the LiveData it posts to; a cached page is
        // already in it, and is delivered once the fragment is started.
        mVM.getHomeInfor().observe(this, new Observer<HomeData>() {
            @Override
            public void onChanged(@Nullable HomeData data) {
                updateHome(data);
            }
        });
        // The rotation timer moves startIndex on the same group objects the adapter shows.
        mVM.getTypeCourse().observe(this, new Observer<List<TypeCourses>>() {
            @Override
            public void onChanged(@Nullable List<TypeCourses> typeCourses) {
                // The check skips a signal that arrives before initView has created the adapter.
                if (mGroupAdapter != null) {
                    // A full redraw makes every group call showing again and read its new
                    // startIndex.
                    mGroupAdapter.notifyDataSetChanged();
                }
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // mSwip is null before binding and after unbind, so a code arriving then is
                // dropped.
                if (coder == null || mSwip == null) {
                    return;
                }
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        if (isRefreshing) {
                            mSwip.setRefreshing(true);
                        } else {
                            // Any other load, including the first one and a reload, uses the
                            // blocking dialog.
                            showLoading(false, "");
                        }
                        break;
                    case BaseViewModel.COMPLETE:
                        stopLoading();
                        break;
                    default:
                        // EORROR and any server code: the error view replaces the page only when
                        // nothing is shown yet, so a cached page stays on screen.
                        stopLoading();
                        if (mGroupAdapter.getData() == null || mGroupAdapter.getData().isEmpty()) {
                            showState(false, true);
                        }
                        // EORROR is reported as -1 and server codes pass through; when there is no
                        // throwable, the message is wrapped in a new one, e.g. server code 3 with
                        // no throwable gives doNetError(false, 3, new Throwable(msg)).
                        doNetError(false, coder.code == BaseViewModel.EORROR ? -1 : coder.code,
                                coder.throwable != null ? coder.throwable : new Throwable(coder.msg));
                }
            }
        });
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Both state views start hidden, so the list area shows until data or an error decides
        // what to show.
        mEmty.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mGroupAdapter = new CommRecyClerAdapter<TypeCourses>(null, getContext(), R.layout.item_art_home_type_courses) {
            @Override
            protected void coverBind(CommVH holder, TypeCourses item, int position, boolean isFooder) {
                holder.setText(item.getTitle(), R.id.tv_title);
                holder.setViewClick(R.id.tv_more);
                RecyclerView courseRv = (RecyclerView) holder.getView(R.id.rv);
                // Recycled rows keep the nested layout manager, so it is set on first bind only;
                // the course adapter is still rebuilt on every bind, so a rotation shows the
                // group's new slice.
                if (courseRv.getLayoutManager() == null) {
                    courseRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The inner list does not take part in nested scrolling with the outer one.
                    courseRv.setNestedScrollingEnabled(false);
                }
                courseRv.setAdapter(createCourseAdapter(showing(item)));
            }
        };
        mGroupAdapter.setCommClickListener(new CommVH.CommClickListener<TypeCourses>() {
            @Override
            public void onItemClick(int pos, TypeCourses entity) {

            }

            @Override
            public void onItemLoneClick(int pos, TypeCourses entity) {

            }

            @Override
            public void onItemViewClick(int viewId, TypeCourses entity) {
                // "more" lists every course of the group's type.
                if (entity != null) {
                    startActivity(MoreCourseActivity.class, MoreCourseActivity.TYPE, entity.getType(),
                            MoreCourseActivity.TYPE_TITLE, entity.getTitle());
                }
            }
        });
        mRv.setAdapter(mGroupAdapter);
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so a LOADING code from this request shows the swipe
                // spinner instead of the dialog.
                isRefreshing = true;
                mVM.getHomeInfor();
            }
        });
    }

    /**
     * The three courses of a group that are on show, starting at its startIndex. For example 6
     * courses with startIndex 3 give courses 3 to 5; a group shorter than that gives what is left.
     */
    private List<Course> showing(TypeCourses item) {
        List<Course> courses = item.getData();
        // A null or empty course list is returned unchanged and handed to the nested adapter as it
        // is.
        if (courses == null || courses.isEmpty()) {
            return courses;
        }
        // A startIndex at or past the end falls back to 0, e.g. startIndex 6 on 5 courses shows
        // courses 0 to 2.
        int start = item.startIndex < courses.size() ? item.startIndex : 0;
        // subList gives a view over the group's own list, not a copy.
        return courses.subList(start, Math.min(start + 3, courses.size()));
    }

    private CommRecyClerAdapter<Course> createCourseAdapter(List<Course> courses) {
        CommRecyClerAdapter<Course> adapter = new CommRecyClerAdapter<Course>(courses, getContext(), R.layout.excllent_item_layout) {
            @Override
            protected void coverBind(CommVH holder, Course course, int pos, boolean isFooder) {
                // The divider only separates rows, so the first course has none.
                holder.setVisiable(R.id.divider, pos == 0 ? View.GONE : View.VISIBLE);
                holder.setText(course.getTitle(), R.id.ctitle);
                holder.setText(course.getSubtitle(), R.id.discribe);
                // Only a course with a cover loads an image.
                if (course.getCover() != null) {
                    GlideUtil.normalNetImg(getContext(), course.getCover().getMiddle(), (ImageView) holder.getView(R.id.iv));
                }
                holder.setText(getString(R.string.course_studentnumb, course.getStudentNum()), R.id.salecount);
                if (!TextUtils.isEmpty(course.getRating())) {
                    // At most three characters are parsed, e.g. "4.75" shows "4.7 分".
                    holder.setText(String.valueOf(Double.valueOf(course.getRating().length() > 3 ?
                            course.getRating().substring(0, 3) : course.getRating())) + " 分", R.id.score_tv);
                }
                holder.setText(course.getVipType(), R.id.vip_tv);
                // A course the user can already open shows no sale price.
                CommUtil.priceFormate(getContext(), holder.getView(R.id.price), holder.getView(R.id.flash_price),
                        course.getOriginPrice(), TextUtils.equals(course.getIsAccessAble(), "ok") ? "" : course.getPrice());
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int pos, Course course) {
                // The detail screen gets the course id under the key courseId.
                startActivity(CourseDetailActivity.class, "courseId", course.getId());
            }

            @Override
            public void onItemLoneClick(int pos, Course course) {

            }

            @Override
            public void onItemViewClick(int viewId, Course course) {

            }
        });
        return adapter;
    }

    private void updateHome(HomeData data) {
        // Data that arrives before initView has built the adapter is dropped.
        if (mGroupAdapter == null) {
            return;
        }
        // Null data, a null list and an empty list all clear the groups and show the empty view;
        // otherwise the error view is also hidden and the groups are replaced, so the server page
        // overwrites the cached one.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            mGroupAdapter.setList(null);
            showState(true, false);
        } else {
            showState(false, false);
            mGroupAdapter.setList(data.getList());
        }
    }

    /**
     * At most one of the empty and error views shows; the list shows when neither does.
     */
    private void showState(boolean empty, boolean error) {
        mEmty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mError.setVisibility(error ? View.VISIBLE : View.GONE);
        mRv.setVisibility(empty || error ? View.GONE : View.VISIBLE);
    }

    private void stopLoading() {
        // Ends whichever indicator the LOADING code started and clears isRefreshing, so the next
        // load falls back to the dialog unless another pull begins.
        if (isRefreshing) {
            mSwip.setRefreshing(false);
            isRefreshing = false;
        } else {
            dismissLoading();
        }
    }

    private void reload() {
        // The empty or error view is hidden first, so the list area shows while the request runs.
        showState(false, false);
        mVM.getHomeInfor();
    }

    @OnClick({R.id.search_tv, R.id.tv_change_stage, R.id.ll_no_data, R.id.error_iv, R.id.qr, R.id.msg})
    void onClick(View view) {
        // Taps that isFastClick rejects are dropped before any screen opens.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.search_tv:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_change_stage:
                // StageActivity shows its back arrow only when it is opened from home.
                Intent intent = new Intent(getActivity(), StageActivity.class);
                intent.putExtra(Constants.KEY_FROM_HOME, true);
                startActivity(intent);
                break;
            case R.id.msg:
                startActivity(MessagActivity.class);
                break;
            case R.id.qr:
                // The scanner is opened through the host, and only when the host is HomeActivity;
                // anywhere else the tap does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goScanner();
                }
                break;
            // The empty view and the error icon both retry the request.
            case R.id.ll_no_data:
            case R.id.error_iv:
                reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; the status observer's mSwip check relies on that.
        unbinder.unbind();
    }
}
