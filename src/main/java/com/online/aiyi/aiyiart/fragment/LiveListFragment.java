/*
 * Shows a pull-to-refresh list of live courses for the status passed in the fragment arguments,
 * with the data coming from LiveCourseVM. initView binds the views and builds the row adapter,
 * whose button either books a course that has not started or opens its live page. initObserver
 * picks the app version, subscribes to the course list, the booking result and the status codes,
 * and then starts the first query. The bound views and liveAdapter must exist before the first
 * data or code arrives, because the observers use them directly. Refresh asks for the first page
 * again and load-more asks for the next page, both through findLiveCourse.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.viewmodel.LiveCourseVM;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class LiveListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.emty)
    View emtyGroup;
    @BindView(com.online.aiyi.R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(com.online.aiyi.R.id.live_rv)
    RecyclerView mLiveRv;
    LiveCourseVM mVM;
    CommRecyClerAdapter liveAdapter;
    Unbinder unbinder;
    /**
     * Argument key whose value is sent as the status filter on every findLiveCourse call.
     */
    public static String LIVE_STATUS = "live_status";
    String appVersion;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_live_list_layout;
    }

    @Override
    protected void initObserver() {
        // Falls back to "ArtExamination" when the argument is missing or empty, so the query
        // always gets a version string.
        if(TextUtils.isEmpty(getArguments().getString("appversion"))){
            appVersion = "ArtExamination";
        }else{
            appVersion =getArguments().getString("appversion");
        }


        // The ViewModel is scoped to this fragment, so the LiveData streams observed below belong
        // to this screen alone.
        mVM = ViewModelProviders.of(this).get(LiveCourseVM.class);
        mVM.LiveCourse().observe(this, new Observer<ListData<HomeLiveCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<HomeLiveCourse> data) {
                // A non-empty page replaces the adapter's rows. An empty or null content list only
                // swaps the visible views and leaves the old rows in the adapter.
                if(data.getContent() != null && data.getContent().size()>0){
                    mLiveRv.setVisibility(View.VISIBLE);
                    emtyGroup.setVisibility(View.GONE);
                    liveAdapter.setList(data.getContent());
                }else{
                    mLiveRv.setVisibility(View.GONE);
                    emtyGroup.setVisibility(View.VISIBLE);
                }

            }
        });

        mVM.GetAppointment().observe(this, new Observer<BaseContent>() {
            @Override
            public void onChanged(@Nullable BaseContent baseContent) {
                // After a successful booking, the first page is queried again so that the row's
                // booked flag and count refresh. Any other state string is shown to the user as it
                // stands.
                if(baseContent.getState().equals("Success")){
                    showToast("预约成功");
                    mVM.findLiveCourse(appVersion,getArguments().getString(LIVE_STATUS),"",false);
                }else{
                    showToast(baseContent.getState());
                }

            }
        });



        // NOMORE and COMPLETE both finish the running refresh or load-more as successful. Only NOMORE
        // also disables load-more, until onRefresh enables it again. EORROR finishes it as failed
        // and reports the throwable, LOADING does nothing, and any other code is reported with its
        // message.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {

                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);

                        break;
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, -1,coder.throwable );
                        break;
                    default:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });

        doSearch();
    }

    @Override
    protected void initView(View contentView, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        // Sizes the spacer view to the status bar height, for example 24 dp on many devices, so
        // the content starts below the bar. The LinearLayout params assume the spacer's parent is
        // a LinearLayout.
        contentView.findViewById(com.online.aiyi.R.id.state_bar).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommUtil.getStatusBarHeight(getContext())
        ));


        // With auto load-more off, the next page loads only when the user pulls the footer, which
        // calls onLoadMore.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        mLiveRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no list and is filled by the course-list observer.
        liveAdapter = new CommRecyClerAdapter<HomeLiveCourse>(null, getActivity(), R.layout.item_live) {
            @Override
            protected void coverBind(final CommVH vh, final HomeLiveCourse course, int position, boolean isScrolling) {

                // Open courses are labelled as public classes with no lock icon. Other courses are
                // labelled as paid member courses and show the lock.
                if(course.isOpen()){
                    vh.setText("直播公开课",R.id.tv_live_state);
                    vh.setVisiable(R.id.iv_lock,View.GONE);
                }else{
                    vh.setText("会员付费课程",R.id.tv_live_state);
                    vh.setVisiable(R.id.iv_lock,View.VISIBLE);
                }
                // The badge background and its text both come from the schedule status, so they
                // always agree.
                vh.getView(R.id.tv_status).setBackgroundResource(CommUtil.getScheduleStatusBgRes(mContext,course.getScheduleStatus()));
                vh.setText(CommUtil.getScheduleStatusString(mContext,course.getScheduleStatus()),R.id.tv_status);

                // Starting, PlayBack and Ready show a watch button. NoStart shows either book or
                // booked, depending on isAppointment. Any other status hides the button.
                if(course.getScheduleStatus().equals("Starting")
                        ||course.getScheduleStatus().equals("PlayBack")
                        ||course.getScheduleStatus().equals("Ready")){
                    vh.setText("观看",R.id.bt_live);
                    vh.getView(R.id.bt_live).setVisibility(View.VISIBLE);
                }else if(course.getScheduleStatus().equals("NoStart")){
                    vh.getView(R.id.bt_live).setVisibility(View.VISIBLE);
                    if(!course.isAppointment()){
                        vh.setText("预约",R.id.bt_live);
                        vh.getView(R.id.bt_live).setVisibility(View.VISIBLE);
                    }else{
                        vh.setText("已预约",R.id.bt_live);
                        vh.getView(R.id.bt_live).setVisibility(View.VISIBLE);
                    }

                }else{
                    vh.getView(R.id.bt_live).setVisibility(View.GONE);
                }

                // Formats the start time as month-day and 24-hour time, for example 03-07 19:30.
                vh.setText(DateFormat.format("MM-dd HH:mm", course.getStartTime()).toString(),R.id.tv_time);
                // Courses that are not live yet show their booking count, and the rest show their
                // popularity count.
                if(course.getScheduleStatus().equals("NoStart") || course.getScheduleStatus().equals("Ready")){
                    vh.setText(course.getAppointmentShowNum()+"人预约",R.id.tv_people);
                }else{
                    vh.setText(course.getLiveFever()+"热度",R.id.tv_people);
                }

                vh.setText(course.getCourseName(),R.id.tv_title);

                GlideUtil.normalNetImg(getActivity(), course.getCoverImg(), (ImageView) vh.getView(R.id.iv_livecover));
                // The listener is set again on each bind, so it always uses the course now shown
                // in this row. Both app login and IM login are required, or else the fast-login
                // screen opens. An unbooked NoStart course is booked, and its result comes back
                // through the GetAppointment observer; every other case opens the live page.
                vh.getView(R.id.bt_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApp.getMyApp().isLogIn() && MyApp.getMyApp().isIMLogin())
                        {
                            if(course.getScheduleStatus().equals("NoStart")){
                                if(!course.isAppointment()){
                                    mVM.getAppointment(course.getId());
                                }else{
                                    CommUtil.goLivePage((BaseActivity) getActivity(),course);
                                }

                            }else{
                                CommUtil.goLivePage((BaseActivity) getActivity(),course);
                            }

                        }else{
                            startActivity(FastLoginActivity.class);
                        }
                    }
                });



            }
        };
        mLiveRv.setAdapter(liveAdapter);



    }



    /**
     * Finishes only the part that is running, the header for a refresh or the footer for a
     * load-more, so one call serves both cases. The flag marks the result as a success or a
     * failure.
     */
    private void updateSmart(boolean ok) {
        if (mSmart.getState().isHeader)
            mSmart.finishRefresh(ok);
        if (mSmart.getState().isFooter)
            mSmart.finishLoadMore(ok);

    }

    /**
     * The loading indicator shown here is hidden by the code observer when it receives NOMORE,
     * COMPLETE, EORROR or any other code apart from LOADING.
     */
    private void doSearch() {
        showLoading(false, "");
        mVM.findLiveCourse(appVersion,getArguments().getString(LIVE_STATUS),"",false);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the Unbinder that was stored in initView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // true asks for the next page, while refresh and doSearch pass false to start again from
        // the first page.
        mVM.findLiveCourse(appVersion,getArguments().getString(LIVE_STATUS),"",true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mVM.findLiveCourse(appVersion,getArguments().getString(LIVE_STATUS),"",false);
        // Re-enables the load-more that code NOMORE turns off.
        mSmart.setEnableLoadMore(true);

    }
}
