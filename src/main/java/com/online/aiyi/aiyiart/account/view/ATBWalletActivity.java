/*
 * Shows the wallet balance and three tabs of transaction records (all, recharge, purchase), each
 * an ATBRecordFragment inside a ViewPager wrapped by a SmartRefreshLayout. At start it builds the
 * fragments and asks ATBWalletPresenter for the balance and the first page of each type; results
 * come back through the ATBWalletView callbacks. swapData stops any running refresh or load-more
 * animation, hides the loading dialog and hands the data to every fragment, where only the
 * matching one keeps it. It then sets load-more from the visible page's flag. Refresh and
 * load-more requests use the type and page held by the selected fragment.
 */
package com.online.aiyi.aiyiart.account.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.ATBWalletContract;
import com.online.aiyi.aiyiart.account.presenter.ATBWalletPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v1.RecordBean;
import com.online.aiyi.widgets.CustomTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ATBWalletActivity extends BaseActivity implements ATBWalletContract.ATBWalletView {

    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    @BindView(com.weldemex.aiyilearning.R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.vp_wallet)
    ViewPager vpWallet;
    @BindView(com.weldemex.aiyilearning.R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private ATBWalletContract.ATBWalletPresenter mPresenter;
    private VPAdapter vpAdapter;

    @Override
    public void setBalance(String balance) {
        mBalanceView.setText(balance);
    }

    @Override
    public void swapData(String type, int page, List<RecordBean> list, boolean enableLoadMore) {
        // The header or footer is finished before the data is handed on, so the spinner stops even
        // when no fragment matches the type.
        updateSmartRefresh();
        dismissLoading();
        // The data is broadcast to every fragment; ATBRecordFragment.swapData filters it by its
        // own type.
        for (int i = 0; i < vpAdapter.getCount(); i++) {
            ATBRecordFragment fragment = (ATBRecordFragment) vpAdapter.getItem(i);
            fragment.swapData(type, page, list, enableLoadMore);
        }
        // The flag is read again for the visible page because this result may have just changed
        // it.
        setLoadMoreEnable(vpWallet.getCurrentItem());

    }


    @Override
    public void doNetError(boolean should, int code, Throwable e) {
        // The refresh or load-more animation is stopped before the base error handling, since no
        // swapData call will follow to finish it.
        updateSmartRefresh();
        super.doNetError(should, code, e);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        vpAdapter = new VPAdapter(getSupportFragmentManager());

        // Each "record_type" string here matches a type passed to the presenter below, which is
        // what the fragments compare against in swapData.
        ATBRecordFragment allFragment = new ATBRecordFragment();
        Bundle allBundle = new Bundle();
        allBundle.putString("record_type", "all");
        allFragment.setArguments(allBundle);

        ATBRecordFragment rechargeFragment = new ATBRecordFragment();
        Bundle rechargeBundle = new Bundle();
        rechargeBundle.putString("record_type", "recharge");
        rechargeFragment.setArguments(rechargeBundle);

        ATBRecordFragment purchaseFragment = new ATBRecordFragment();
        Bundle purchaseBundle = new Bundle();
        purchaseBundle.putString("record_type", "purchase");
        purchaseFragment.setArguments(purchaseBundle);


        // Titles follow the fragment order (all, recharge, purchase), so page position i is the
        // fragment at adapter index i.
        vpAdapter.addFragment(allFragment, "全部");
        vpAdapter.addFragment(rechargeFragment, "充值");
        vpAdapter.addFragment(purchaseFragment, "消费");

        vpWallet.setAdapter(vpAdapter);
        // Keeps the custom tab strip's selection in step with swiping; setupWithViewPager then
        // builds the tabs from the adapter's pages.
        vpWallet.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(vpWallet);

        // With the limit equal to the page count, all three pages stay alive, so their lists are
        // not rebuilt when the user swipes between tabs.
        vpWallet.setOffscreenPageLimit(vpAdapter.getCount());

        vpWallet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Load-more is a single setting on the shared refresh layout, so it is switched on
                // every tab change to match the new page.
                setLoadMoreEnable(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPresenter = new ATBWalletPresenter(this);


        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                ATBRecordFragment fragment = (ATBRecordFragment) vpAdapter.getItem(tabLayout.getTabLayout().getSelectedTabPosition());
                // The next page is one past the last page the selected fragment applied. For
                // example, after the initial page 0 load this requests page 1.
                mPresenter.getData(fragment.getType(), fragment.getPage() + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                ATBRecordFragment fragment = (ATBRecordFragment) vpAdapter.getItem(tabLayout.getTabLayout().getSelectedTabPosition());
                // Refresh asks for page 0 of the selected type, which the fragment applies as a
                // full list replacement.
                mPresenter.getData(fragment.getType(), 0);
            }
        });

        showLoading(false, "");

        // Four requests go out together: the balance and page 0 of each type. The loading dialog
        // shown above is dismissed by swapData when a reply arrives.
        mPresenter.getBalance();
        mPresenter.getData("all", 0);
        mPresenter.getData("recharge", 0);
        mPresenter.getData("purchase", 0);
    }

    private void setLoadMoreEnable(int position) {
        // Reads the flag of the fragment at this position; it stays false until that fragment has
        // applied data that enables load-more.
        smartRefresh.setEnableLoadMore(((ATBRecordFragment) vpAdapter.getItem(position)).canLoadMore());
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_atb_wallet;
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left})
    public void onViewClicked() {
        finish();
    }


    private void updateSmartRefresh() {
        // Only the running action is finished: a header state means a refresh is in progress, and
        // a footer state means a load-more.
        if (smartRefresh.getState().isHeader) {
            smartRefresh.finishRefresh();
        }
        if (smartRefresh.getState().isFooter) {
            smartRefresh.finishLoadMore();
        }
    }
}
