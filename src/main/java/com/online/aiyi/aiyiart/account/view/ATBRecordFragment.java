/*
 * Shows one category of wallet transaction records in a vertical RecyclerView, chosen by the
 * "record_type" argument. The hosting activity passes every swapData result to all record
 * fragments, and each fragment applies only results whose type matches its own. A page-0 result
 * replaces the list and any later page appends to it. The fragment keeps the last applied page and
 * the load-more flag, so the activity can request the next page and switch its footer on or off.
 */
package com.online.aiyi.aiyiart.account.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.account.adapter.ATBRecordAdapter;
import com.online.aiyi.aiyiart.account.contract.ATBWalletContract;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.bean.v1.RecordBean;
import com.online.aiyi.util.CommUtil;

import java.util.List;
import java.util.Objects;

public class ATBRecordFragment extends BaseFragment implements ATBWalletContract.ATBWalletView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private String type;
    private ATBRecordAdapter atbRecordAdapter;
    //recyclerView 是否可以加载更多
    private boolean canLoadMore = false;
    //当前加载第几页页面
    private int mPage = 0;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_atb_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        recyclerView = CommUtil.initVerticalRecyclerView(getActivity(), recyclerView, false);
        // Arguments must be set before the fragment is attached; requireNonNull throws a
        // NullPointerException here if they are missing.
        type = Objects.requireNonNull(getArguments()).getString("record_type");
        atbRecordAdapter = new ATBRecordAdapter(getContext());
        // This layout is the placeholder the adapter uses when the list it holds has no rows.
        atbRecordAdapter.setEmptyView(com.online.aiyi.R.layout.view_no_data);
        recyclerView.setAdapter(atbRecordAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initObserver() {

    }

    @Override
    public void setBalance(String balance) {

    }

    @Override
    public void swapData(String type, int page, List<RecordBean> list, boolean enableLoadMore) {
        // Results for other types are ignored, so mPage and canLoadMore only ever track this
        // fragment's own category.
        if (TextUtils.equals(this.type, type)) {
            CommUtil.Log_e("type : " + type + " page : " + page);

            canLoadMore = enableLoadMore;
            mPage = page;
            // Page 0 means a first load or a pull-to-refresh. For example, a refresh returning 5
            // rows replaces the 20 rows already shown, while page 2 is appended after them.
            if (page == 0) {
                atbRecordAdapter.setList(list);
            } else {
                atbRecordAdapter.addList(list);
            }
        }
    }


    public String getType() {
        return type;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }
}
