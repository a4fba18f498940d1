/*
 * Shows a paged list of coupon entries for one category, chosen by a fragment argument.
 * initObserver turns the argument label into a numeric type string. initView binds the views,
 * builds the adapter, wires pull-to-refresh and load-more, and asks the presenter for page 0. The
 * presenter answers through swapCardTicket, which replaces the list for page 0 or appends any
 * later page and records that page. doNetError closes any running gesture as failed. Every request
 * sends mType, so it goes out as null when no argument bundle exists or the label matches no case.
 */
package com.online.aiyi.aiyiart.account.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.account.contract.MyCardTicketContract;
import com.online.aiyi.aiyiart.account.presenter.MyCardTicketChildPresenter;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.ReBatchBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TicketListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, MyCardTicketContract.MyCardTicketChildView {

    /**
     * Argument key for the category label. initObserver throws if the label is empty.
     */
    public static final String TYPE = "type";
    /**
     * Numeric category sent with every request, "0" to "3". It stays null if no arguments were
     * passed or the label matched none of the four cases.
     */
    private String mType;
    @BindView(R.id.recycler_view)
    RecyclerView mRv;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created with a null list; swapCardTicket either replaces or extends its contents.
     */
    private CommRecyClerAdapter<ReBatchBean> adapter;
    private MyCardTicketContract.MyCardTicketChildPresenter mPresenter;
    /**
     * Index of the last page shown. Load-more asks for mPage + 1, and mPage only advances when a
     * response arrives, so a failed load leaves it unchanged.
     */
    private int mPage = 0;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_tickte;
    }

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected void initObserver() {
        if (getArguments() != null) {
            String string = getArguments().getString(TYPE);
            // A missing or empty label is rejected with NullPointerException rather than falling
            // back to a default category.
            if (TextUtils.isEmpty(string)) {
                throw new NullPointerException("\u9700\u8bbe\u7f6e\u7c7b\u578b");
            }
            // Each of the four accepted labels maps to its position 0 to 3 as a string. Any other
            // label falls through and leaves mType unset.
            switch (string) {
                case "\u5168\u90e8":
                    mType = String.valueOf(0);
                    break;
                case "\u672a\u4f7f\u7528":
                    mType = String.valueOf(1);
                    break;
                case "\u5df2\u4f7f\u7528":
                    mType = String.valueOf(2);
                    break;
                case "\u5df2\u8fc7\u671f":
                    mType = String.valueOf(3);
                    break;
            }
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binding must come first because mRv and smartRefreshLayout stay null until ButterKnife
        // assigns them.
        unbinder = ButterKnife.bind(this, rootView);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置适配器
        adapter = new CommRecyClerAdapter<ReBatchBean>(null,getContext(), com.online.aiyi.R.layout.item_tickte_rv_layout) {
            @Override
            protected void coverBind(CommVH holder, ReBatchBean item, int position,boolean isScrolling) {
                holder.setViewClick(com.online.aiyi.R.id.tv_use);
                holder.setText(item.getRate(), com.online.aiyi.R.id.tv_type_rate);
                holder.setText(item.getType(), com.online.aiyi.R.id.tv_type_name);
                holder.setText(item.getName(), com.quarato.camera.R.id.tv_title);
                holder.setText(item.getTargetName(), R.id.tv_description);
                holder.setText(item.getOverprice_desc(), com.online.aiyi.R.id.tv_over_price_description);
                holder.setText(item.getDeadline(), R.id.tv_time);
                // The button text is the remark of the CouponStatus entry named by the item's
                // status string.
                holder.setText(BatchBean.CouponStatus.valueOf(item.getStatus()).getRemark(), com.online.aiyi.R.id.tv_use);
                // Only the receive status gets orange styling and a clickable button; every other
                // status is greyed and made unclickable. Both branches set every styled property
                // because a recycled holder keeps the previous item's styling.
                if (TextUtils.equals(item.getStatus(), BatchBean.CouponStatus.receive.name())) {
                    holder.setViewBg(com.online.aiyi.R.mipmap.card_left_orange, com.online.aiyi.R.id.rl_mark);
                    holder.setViewBg(com.online.aiyi.R.drawable.btn_72, com.online.aiyi.R.id.tv_use);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.text_orange, com.online.aiyi.R.id.tv_use);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.white, com.online.aiyi.R.id.tv_type_rate);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.white, com.online.aiyi.R.id.tv_type_name);
                    holder.getView(com.online.aiyi.R.id.tv_use).setClickable(true);
                } else {
                    holder.setViewBg(com.online.aiyi.R.mipmap.card_left_gray, com.online.aiyi.R.id.rl_mark);
                    holder.setViewBg(com.online.aiyi.R.drawable.btn_60_grey, com.online.aiyi.R.id.tv_use);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.rv_text_title_light, com.online.aiyi.R.id.tv_use);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.rv_text_title_light, com.online.aiyi.R.id.tv_type_rate);
                    holder.setTextColor(TicketListFragment.this.getContext(), com.online.aiyi.R.color.rv_text_title_light, com.online.aiyi.R.id.tv_type_name);
                    holder.getView(com.online.aiyi.R.id.tv_use).setClickable(false);
                }
            }
        };
        // Layout the adapter uses for its empty state.
        adapter.setEmptyView(com.online.aiyi.R.layout.view_no_ticket);
        mRv.setAdapter(adapter);
        // Only onItemViewClick acts, passing the tapped item to the presenter. Whole-item clicks
        // and long clicks are ignored.
        adapter.setCommClickListener(new CommVH.CommClickListener<ReBatchBean>() {
            @Override
            public void onItemClick(int position, ReBatchBean bean) {

            }

            @Override
            public void onItemViewClick(int position, ReBatchBean bean) {
                mPresenter.gotoItemClickClass(getActivity(), bean);
            }

            @Override
            public void onItemLoneClick(int position, ReBatchBean bean) {

            }
        });

        // With auto load-more off, the next page loads only on an explicit pull-up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // The presenter receives this fragment as its view; onDestroyView calls onDetach on it.
        mPresenter = new MyCardTicketChildPresenter(this);
        showLoading(false, "");
        // The assignment resets mPage to 0 before the first request.
        mPresenter.getCardTicket(mType, mPage = 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mPresenter.onDetach();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh always requests page 0; mPage is reset only when that response arrives.
        mPresenter.getCardTicket(mType, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // For example, once pages 0 and 1 have loaded mPage is 1, so this requests page 2.
        mPresenter.getCardTicket(mType, mPage + 1);
    }

    /**
     * Finishes whichever gesture is running: a header state means pull-to-refresh, a footer state
     * means load-more. If neither is running, as during the initial load, nothing happens.
     */
    private void updateSmartRefresh(boolean isOK) {
        if (smartRefreshLayout.getState().isHeader) {
            smartRefreshLayout.finishRefresh(isOK);
        }

        if (smartRefreshLayout.getState().isFooter) {
            smartRefreshLayout.finishLoadMore(isOK);
        }
    }

    @Override
    public void swapCardTicket(String type, int page, List<ReBatchBean> mlist, boolean isLoadMore) {
        dismissLoading();
        // A response for another type is dropped, though the loading dialog above is still
        // dismissed.
        if (TextUtils.equals(mType, type)) {
            updateSmartRefresh(true);
            if (page == 0) {
                mPage = 0;
                adapter.setList(mlist);
            } else {
                mPage = page;
                adapter.addList(mlist);
            }
            // isLoadMore from the presenter decides whether another page can be pulled. False
            // keeps the footer disabled until a later response passes true.
            smartRefreshLayout.setEnableLoadMore(isLoadMore);
        }
    }

    @Override
    public void doNetError(boolean isListEmpty, int code, Throwable throwable) {
        super.doNetError(isListEmpty, code, throwable);
        // After the base class reports the error, any running gesture finishes as failed. The list
        // and mPage stay as they were.
        updateSmartRefresh(false);
    }
}
