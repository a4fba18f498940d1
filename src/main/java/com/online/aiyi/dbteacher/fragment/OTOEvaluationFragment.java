/*
 * Shows the user's one-to-one evaluation reports in a pull-to-refresh list and opens a report's
 * picture when an item is tapped. Pull-down and pull-up call the activity-scoped OTOEvalutionVM,
 * which posts the list through getData() and the request outcome through mCode. The mCode observer
 * closes the pending refresh or load and reports errors. The data observer swaps the adapter's
 * list. Load-more is turned off when the view model reports NOMORE and turned back on by the next
 * refresh.
 */
package com.online.aiyi.dbteacher.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.activity.EvalutionPicActivity;
import com.online.aiyi.dbteacher.bean.OTOEvalutionBean;
import com.online.aiyi.dbteacher.viewmodel.OTOEvalutionVM;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OTOEvaluationFragment extends BaseFragment implements OnRefreshLoadMoreListener{

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rec_content)
    RecyclerView mRv;

    Unbinder unbinder;
    CommRecyClerAdapter adapter;
    OTOEvalutionVM mVM;
    @Override
    protected void initObserver() {
        // The view model comes from the activity, not this fragment, so its list and code survive
        // fragment view rebuilds and are shared with anything else in the same activity that asks
        // for OTOEvalutionVM.
        mVM = ViewModelProviders.of(getActivity()).get(OTOEvalutionVM.class);
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // coder is used without a null check, so the view model must never post null.
                // EORROR closes the pending refresh or load as failed. NOMORE and COMPLETE close it as
                // finished. LOADING does nothing, and any other code goes to doNetError with its
                // code and message.
                switch (coder.code){
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        showToast("同学 到底了！");
                        // Load-more stays off until the next pull-to-refresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    case BaseViewModel.LOADING:
                        break;
                    default:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,coder.code,new Throwable(coder.msg));
                        break;
                }
            }
        });
        // Each posted ListData replaces the whole adapter list with its content; adapter is
        // created in initView, so it must exist before the first value is delivered.
        mVM.getData().observe(this, new Observer<ListData<OTOEvalutionBean>>() {
            @Override
            public void onChanged(@Nullable ListData<OTOEvalutionBean> otoEvalutionBeans) {
                adapter.setList(otoEvalutionBeans.getContent());
            }
        });
    }

    @Override
    protected void initView(View v, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this,v);
        mSmart.setOnRefreshLoadMoreListener(this);
        // With auto load-more off, the next page is fetched only when the user drags the footer,
        // never when the list merely scrolls to its end.
        mSmart.setEnableAutoLoadMore(false);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with a null list and fills only when the data observer fires; until
        // then, or when the list is empty, the empty view set below is shown.
        adapter = new CommRecyClerAdapter<OTOEvalutionBean>(null,getActivity(),com.online.aiyi.R.layout.item_oto_evalution) {
            @Override
            protected void coverBind(CommVH commVH, OTOEvalutionBean temp, int postion, boolean ison) {
                // Items whose type equals Stage get the stage-report title and every other type
                // gets the second title; a null type is not guarded here.
                commVH.setText(temp.getType().equals("Stage")?"您的阶段性测评报告":"您的体验课测评报告",com.online.aiyi.R.id.title);
               // The update time is formatted as year-month-day, so two reports on the same day
               // show the same date.
               commVH.setText(CommUtil.dateStringWithFormat(temp.getUpdateTime(),"yyyy-MM-dd"),com.online.aiyi.R.id.time);
            }
        };
        mRv.setAdapter(adapter);
        adapter.setEmptyView(com.online.aiyi.R.layout.view_no_data);
        adapter.setCommClickListener(new CommVH.CommClickListener<OTOEvalutionBean>() {
            @Override
            public void onItemClick(int position, OTOEvalutionBean o) {
                // Tapping a row opens EvalutionPicActivity with that row's picture; the view-click
                // and long-click callbacks below do nothing.
                EvalutionPicActivity.startActivity(getActivity(),o.getPicture());
            }

            @Override
            public void onItemViewClick(int position, OTOEvalutionBean o) {

            }

            @Override
            public void onItemLoneClick(int position, OTOEvalutionBean o) {

            }
        });
    }

    /**
     * The argument is the success flag passed to SmartRefreshLayout. Only the action in progress
     * is closed: a header state finishes the refresh and a footer state finishes the load-more, so
     * the same call serves both gestures.
     */
    private void updateSmart(boolean first){
        if(mSmart.getState().isHeader){
            mSmart.finishRefresh(first);
        }
        if(mSmart.getState().isFooter){
            mSmart.finishLoadMore(first);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears mSmart and mRv, so nothing may touch them after this point, including a
        // late mCode value.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // true asks the view model for the page after the one already held.
        mVM.getEvalutionList(true);
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_oto_evalu_layout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
      // Load-more is re-enabled first because a NOMORE from the previous list switched it off. The
      // false flag then asks for a fresh first page.
      mSmart.setEnableLoadMore(true);
      mVM.getEvalutionList(false);
    }
}
