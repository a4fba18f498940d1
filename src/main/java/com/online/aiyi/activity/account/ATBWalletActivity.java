/*
 * Shows the logged-in user's ATB coin balance and a paged list of coin records, with pull-down
 * refresh for the first page and pull-up loading for later pages. initData2 shows the cached
 * balance, then initCoin replaces it from the server and getData loads page 0 into the adapter.
 * The shared fields mPage and canLoadMore tie the refresh callbacks to getData's results. The
 * scroll and app-bar listeners both rewrite the refresh mode, so pull-up is offered only near the
 * bottom when more records exist, and pulling is disabled while the bar is partly collapsed. A
 * logged-out user gets no balance and no records.
 */
package com.online.aiyi.activity.account;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.Record;
import com.online.aiyi.bean.RecordBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.CustomRecyclerView;

import java.util.ArrayList;

/**
 * ATB钱包
 */
public class ATBWalletActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarView;
    @BindView(R.id.rl_action_bar)
    RelativeLayout mActionBarView;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameView;
    @BindView(R.id.rcl_content)
    CustomRecyclerView mContentView;
    @BindView(R.id.refresh_view)
    PullToRefreshScrollView mRefreshView;
    @BindView(R.id.tv_title_atb_balance)
    TextView mTitleAtbBalanceView;
    @BindView(R.id.tv_atb_balance)
    TextView mAtbBalanceView;
    @BindView(R.id.tv_record_hint)
    TextView mRecordHintView;
    @BindView(R.id.iv_no_record)
    ImageView mNoRecordView;
    @BindView(R.id.tv_recharge)
    TextView mRechargeView;
    @BindView(R.id.nscroll_view)
    NestedScrollView mNestedScrollView;
    /**
     * Zero-based page index: pull-down resets it to 0, pull-up increments it, and a failed load of
     * a later page steps it back.
     */
    private int mPage = 0;
    /**
     * Set from each successful response and read by the scroll listener to decide whether pull-up
     * loading is offered.
     */
    private boolean canLoadMore = false;
    private CommRecyClerAdapter<RecordBean> recordAdapter = new CommRecyClerAdapter<RecordBean>(new ArrayList<RecordBean>(), this, R.layout.item_atb_record) {
        @Override
        protected void convert(CommVH holder, RecordBean recordBean, int position, boolean isScrolling) {
            // The type picks the icon, sign and color: inflow shows a blue plain amount, and
            // outflow shows an orange amount with a minus prefix, so an outflow of 30 reads -30.
            if (TextUtils.equals("inflow", recordBean.getType())) {
                holder.setImgResource(R.drawable.ic_atebill_icon_input, R.id.iv_record_mark);
                holder.setText("充值", R.id.tv_record_type);
                holder.setText(String.valueOf(recordBean.getAmount()), R.id.tv_record_sum);
                holder.setTextColor(context, R.color.text_blue, R.id.tv_record_sum);
            } else if (TextUtils.equals("outflow", recordBean.getType())) {
                holder.setImgResource(R.drawable.ic_atebill_icon_output, R.id.iv_record_mark);
                holder.setText("消费", R.id.tv_record_type);
                holder.setText("-" + String.valueOf(recordBean.getAmount()), R.id.tv_record_sum);
                holder.setTextColor(context, R.color.text_orange, R.id.tv_record_sum);
            }
            // A matching action overrides the label chosen from type, so a refund shows 退款 while
            // its type still sets the sign and color.
            if (TextUtils.equals("purchase", recordBean.getAction())) {
                holder.setText("消费", R.id.tv_record_type);
            } else if (TextUtils.equals("recharge", recordBean.getAction())) {
                holder.setText("充值", R.id.tv_record_type);
            } else if (TextUtils.equals("refund", recordBean.getAction())) {
                holder.setText("退款", R.id.tv_record_type);
            }
            holder.setText(recordBean.getTitle(), R.id.tv_record_description);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_atb_wallet;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        mAppBarView.addOnOffsetChangedListener(this);
        if (MyApp.getMyApp().isLogIn()) {
            // Shows the cached balance at once; initCoin later replaces it with the server value.
            setBalance(MyApp.getMyApp().getUserInfo().getCoin());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContentView.setLayoutManager(layoutManager);
        mContentView.setAdapter(recordAdapter);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top, only pull-down refresh is allowed.
                if (scrollY == 0) {
                    mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                // Distance in pixels from the bottom of the content: child height minus viewport
                // height minus scroll offset. For example, child 2000, viewport 800 and scrollY
                // 1100 give 100, which is under 150, so pull-up is enabled when canLoadMore is
                // true.
                int mScrollDelta = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - scrollY;
                if (mScrollDelta < 150) {
                    mRefreshView.setMode(canLoadMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        });
        recordAdapter.setEmptyView(R.layout.view_no_data);
        mRefreshView.setOnRefreshListener(this);
        // The balance and the first page are requested independently, and neither waits on the
        // other.
        initCoin();
        mPage = 0;
        getData(mPage);
    }

    private void initCoin() {
        if (MyApp.getMyApp().isLogIn()) {
            RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
                @Override
                public void onSuccess(Record record) {
                    setBalance(record.getCoin());
                }

                @Override
                public void onFailed(int code, Throwable msg) {
                    setBalance(MyApp.getMyApp().getUserInfo().getCoin());
                    doNetError(true, code, msg);
                }
            });
        }
    }

    private void getData(final int page) {
        // Logged-out users get no request and no refresh animation.
        if (!MyApp.getMyApp().isLogIn()) return;
        startRefreshAnim();
        RequestManager.getIntance().getAppUserCoinDetail(MyApp.getMyApp().getUserInfo().getId(), page, new BaseObserver<Record>() {
            @Override
            public void onSuccess(Record record) {
                stopRefreshAnim();
                // Page 0 replaces the list and sets the header hint by whether any records came
                // back; later pages append to the list.
                if (page == 0) {
                    if (record.getData() != null && record.getData().size() > 0) {
                        mRecordHintView.setText(getString(R.string.lab_atb_record));
                    } else {
                        mRecordHintView.setText(getString(R.string.lab_no_atb_record));
                    }
                    recordAdapter.setList(record.getData());
                } else {
                    recordAdapter.addList(record.getData());
                }
                // More pages exist when total exceeds the records covered up to the response's
                // start page; mPage is not used here. For example, total 25, start 1 and limit 10
                // give 25 > 20, which is true; with start 2 it gives 25 > 30, which is false.
                ATBWalletActivity.this.canLoadMore(record.getTotal() > (record.getStart() + 1) * record.getLimit());
            }

            @Override
            public void onFailed(int code, Throwable msg) {
                stopRefreshAnim();
                // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
                // same page again; page 0 is never decremented.
                if (mPage != 0) {
                    mPage--;
                }
                doNetError(true, code, msg);
            }
        });
    }

    /**
     * 开始刷新
     */
    private void startRefreshAnim() {
        mRefreshView.setRefreshing();
    }

    /**
     * 关闭刷新动画
     */
    private void stopRefreshAnim() {
        // Guards against mRefreshView being null, as it is after the bindings are cleared.
        if (mRefreshView != null && mRefreshView.isRefreshing()) {
            mRefreshView.onRefreshComplete();
        }
    }

    private void canLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    private void setBalance(String balance) {
        mAtbBalanceView.setText(balance);
        mTitleAtbBalanceView.setText(balance);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // offset is 0 when the app bar is fully expanded and grows more negative as the bar
        // collapses. Expanded allows pull-down, and partly collapsed disables pulling. Fully
        // collapsed matches neither branch and leaves the mode unchanged.
        if (offset == 0) {
            //展开
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (Math.abs(offset) < appBarLayout.getTotalScrollRange()) {
            //收缩
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Past half the scroll range, the title name gives way to the balance; for example,
            // range 300 and offset -200 give 200 >= 150, so the balance shows.
            if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() / 2) {
                mTitleNameView.setVisibility(View.GONE);
                mTitleAtbBalanceView.setVisibility(View.VISIBLE);
            } else {
                mTitleNameView.setVisibility(View.VISIBLE);
                mTitleAtbBalanceView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initObservers() {

    }

    @OnClick({R.id.iv_back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                showToast("充值");
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from page 0.
        mPage = 0;
        getData(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPage++;
        getData(mPage);
    }
}
