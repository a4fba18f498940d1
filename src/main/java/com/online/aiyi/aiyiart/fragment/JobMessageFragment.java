/*
 * Shows a list of study-task notices from StudyTaskViewModel in a RecyclerView inside a
 * SmartRefreshLayout, with an empty-state panel when there are none. initObserver obtains the view
 * model and observes three LiveData streams: the task list, a live course to open, and request
 * status codes. initView binds the views, builds the adapter and triggers the first load, so mVM
 * must already be set by initObserver when initView runs. Pull-to-refresh and resume reload with
 * false, load-more requests with true, and a NOMORE status turns load-more off until the next
 * refresh.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.StudyTaskViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.StudyTaskBean;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class JobMessageFragment extends BaseFragment implements OnRefreshLoadMoreListener{
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_no_record)
    ImageView ivNoRecord;
    @BindView(R.id.emty_tv)
    TextView emtyTv;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    /**
     * Kept so onDestroyView can release the Butter Knife bindings made in initView.
     */
    Unbinder unbinder1;
    CommRecyClerAdapter apAdapter;
    StudyTaskViewModel mVM;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    HomeActivity homeActivity;

    /**
     * False until the first onResume. The first resume skips reloading because initView has just
     * requested the list, and every later resume reloads it.
     */
    private boolean isResume = false;

    @Override
    protected int getContentId() {
        return R.layout.fragment_studytask;
    }

    @Override
    protected void initObserver() {
        homeActivity = (HomeActivity) getActivity();
        mVM = ViewModelProviders.of(this).get(StudyTaskViewModel.class);
        // A non-empty content list shows the RecyclerView and hands the list to the adapter. A
        // null or empty list hides the RecyclerView and shows the empty panel, leaving the
        // adapter's previous contents untouched.
        mVM.Msg().observe(this, new Observer<ListData<StudyTaskBean>>() {
            @Override
            public void onChanged(@Nullable ListData<StudyTaskBean> data) {
                if (data.getContent()!=null&&data.getContent().size()>0) {
                    rvList.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    apAdapter.setList(data.getContent());
                }else {
                    rvList.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // Fires after an item click requested a live course. Only a non-null course closes the
        // loading dialog and navigates, and a null value is ignored.
        mVM.mCourse().observe(this, new Observer<HomeLiveCourse>() {
            @Override
            public void onChanged(@Nullable HomeLiveCourse course) {
                if(course!=null){
                    dismissLoading();
                    CommUtil.goLivePage((BaseActivity) getActivity(),course);
                }
            }
        });

        // Turns request status into UI state. Finished requests close the loading dialog and stop
        // whichever refresh indicator is active. Errors report through doNetError with -1, and any
        // unlisted code is reported with its own code and message.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.NOMORE://刷新或者加载更多的数据请求完毕，但是数量为空
                        dismissLoading();
                        updateSmart(true);
                        // Load-more stays off after this until onRefresh turns it back on.
                        srl.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    // Marks the active indicator as failed before reporting the throwable.
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, -1, coder.throwable);
                        break;
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder1 = ButterKnife.bind(this, view);
        srl.setOnRefreshLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with a null list, and rows appear once the list observer calls setList. The view
        // ids used inside the rows come from com.quarato.camera.R.
        apAdapter = new CommRecyClerAdapter<StudyTaskBean>(null, getActivity(), R.layout.item_studytask) {
            @Override
            protected void coverBind(CommVH vh, StudyTaskBean bean, int position, boolean isSelected) {
                vh.setText(bean.getContent(), com.quarato.camera.R.id.tv_content);
                // Both branches set the title's left drawable, because recycled row views would
                // otherwise keep the red dot from an unread item.
                if (!bean.isRead()) {
                    ((TextView)vh.getView(com.quarato.camera.R.id.tv_title)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.red_circle),
                            null,null,null);
                }
                else {
                    ((TextView)vh.getView(com.quarato.camera.R.id.tv_title)).setCompoundDrawablesWithIntrinsicBounds(null,
                            null,null,null);
                }
            }
        };
        apAdapter.setCommClickListener(new CommVH.CommClickListener<StudyTaskBean>() {
            @Override
            public void onItemClick(int position, StudyTaskBean bean) {
                // The notice is marked read before navigating, whichever branch follows.
                mVM.readNotice(bean.getId());
                // Exact, case-sensitive match. "RecordCourse" opens the course detail screen with
                // the course id; any other type is treated as live and fetched first.
                if(bean.getCourseType().equals("RecordCourse")){
                    startActivity(CourseDetailActivity.class,"courseId",bean.getCourseId());
                }else {
                    // The dialog is closed by the mCourse observer on success or by the EORROR
                    // status.
                    showLoading(true,"加载中...");
                    mVM.getLiveCourse(bean.getCourseId());
                }
            }

            @Override
            public void onItemViewClick(int position, StudyTaskBean bean) {

            }

            @Override
            public void onItemLoneClick(int position, StudyTaskBean bean) {

            }
        });
        rvList.setAdapter(apAdapter);
        mVM.getStudyTask(false);
    }

    /**
     * Finishes only the indicator currently running. For example, after a pull-down the state is a
     * header state, so only finishRefresh(isSuccess) is called, and if neither header nor footer
     * is active nothing happens.
     */
    private void updateSmart(boolean isSuccess) {
        if (srl.getState().isHeader) {
            srl.finishRefresh(isSuccess);
        }
        if (srl.getState().isFooter) {
            srl.finishLoadMore(isSuccess);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isResume){
            mVM.getStudyTask(false);
        }
        isResume = true;
    }

    /**
     * Releases the Butter Knife bindings made in initView, after which the bound view fields are
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * Requests with true, where the initial load, resume and refresh all pass false.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mVM.getStudyTask(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mVM.getStudyTask(false);
        // Re-enables load-more that a NOMORE status may have disabled.
        srl.setEnableLoadMore(true);
    }
}
