/*
 * Shows the VIP plans and lets the user pick one price card before opening the order screen. The
 * plan list is loaded from the request manager and shown by an inner adapter; each row holds two
 * price cards and an optional countdown. Cards report a choice back through
 * onSelectedChangeListener, which stores the amount, type and plan that the pay button checks and
 * passes on. Countdown timers are kept in a shared list and tagged on their row so a rebind or
 * onDestroy can cancel them, and a finished countdown reloads the whole list.
 */
package com.online.aiyi.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.VipListBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.Constants;
import com.online.aiyi.widgets.VipPriceCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通vip
 */

public class OpenVipActivity extends BaseActivity implements VipPriceCardView.OnSelectedChangeListener {

    @BindView(R.id.iv_back)
    ImageView mBackView;

    @BindView(R.id.rcv_vip)
    RecyclerView mVipView;

    @BindView(R.id.tv_total_money)
    TextView mTotalMoneyView;

    @BindView(R.id.tv_pay)
    TextView mPayView;

    private OpenVipAdapter mVipListAdapter;
    /**
     * 当前选择的VIP类型
     */
    private int selectVipType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Created before the list is set up because binding rows adds timers to it and onDestroy
        // walks it.
        timers = new ArrayList<>();
        initVipListView();
        initData();
    }

    /**
     * 初始化会员列表
     */
    private void initVipListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVipView.setLayoutManager(linearLayoutManager);
        mVipListAdapter = new OpenVipAdapter(this);
        mVipView.setAdapter(mVipListAdapter);
    }

    /**
     * 获取会员列表数据
     */
    private void initData() {
        // The load time is stored first; every row's countdown subtracts the seconds elapsed since
        // this moment.
        getDataTime = System.currentTimeMillis();
        showLoading(true, "");
        RequestManager.getIntance().getVipLevelList(new BaseObserver<VipListBean>() {
            @Override
            public void onSuccess(VipListBean data) {
                dismissLoading();
                // Setting a new list also empties the adapter's card list.
                mVipListAdapter.setList(data.getData());
            }

            @Override
            public void onFailed(int errorCode, Throwable msg) {
                doNetError(true, errorCode, msg);
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Type 0 with no plan data means no card has reported a selection yet.
                if (selectVipType == 0 || selectVipData == null) {
                    showToast("请选择需要购买的会员类型");
                    return;
                }
                Intent orderIntent = new Intent(this, VipOrderActivity.class);
                // The order screen receives the type under "vip_type" and the plan under
                // "vip_data".
                orderIntent.putExtra("vip_type", selectVipType);
                orderIntent.putExtra("vip_data", selectVipData);
                // The request code is matched in `onActivityResult`.
                startActivityForResult(orderIntent, Constants.REQUEST_CODE_OPEN_VIP);
                break;
        }
    }

    /**
     * 当前选择的vip
     */
    private VipListBean.DataBean selectVipData;

    /**
     * Called by price cards that register the activity as their listener; the last call wins.
     */
    @Override
    public void onSelectedChangeListener(String totalAmount, int type, VipListBean.DataBean dataBean) {
        mTotalMoneyView.setText(totalAmount);
        selectVipType = type;
        selectVipData = dataBean;//选中的VIP对象
    }

    @Override
    protected void initObservers() {
    }

    class OpenVipAdapter extends CommRecyClerAdapter<VipListBean.DataBean> {

        /**
         * Every card bound so far, used to clear all selections before one card is selected.
         */
        private List<VipPriceCardView> priceCardController;

        OpenVipAdapter(Context context) {
            this(new ArrayList<VipListBean.DataBean>(), context, R.layout.item_open_vip);
            priceCardController = new ArrayList<>();
        }

        OpenVipAdapter(List<VipListBean.DataBean> list, Context context, int layoutResId) {
            super(list, context, layoutResId);
        }

        @Override
        public void setList(List<VipListBean.DataBean> list) {
            super.setList(list);
            // Cleared after the new list is set, so cards from the old data no longer take part in
            // deselection.
            priceCardController.clear();
        }

        /**
         * 重置VipPriceCardView背景
         */
        private void resetPriceCardBackground() {
            for (VipPriceCardView view : priceCardController) {
                view.setSelected(false);
            }
        }

        @Override
        protected void convertItem(final CommVH vh, final VipListBean.DataBean data, int position, boolean lastItem) {
            vh.setText(data.getName(), R.id.tv_vip_name);
            final VipPriceCardView cardOne = (VipPriceCardView) vh.getView(R.id.layout_card_one);
            // Both cards in a row are filled from the same plan, differing only in the number
            // passed.
            cardOne.initData(data, 17);
            cardOne.addChangeListener(OpenVipActivity.this);
            cardOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselects every tracked card first, so at most one card appears selected
                    // after a click.
                    resetPriceCardBackground();
                    cardOne.setSelected(true);
                }
            });
            // Each bind appends both cards of the row to the list.
            priceCardController.add(cardOne);

            final VipPriceCardView cardTwo = (VipPriceCardView) vh.getView(R.id.layout_card_two);
            cardTwo.initData(data, 34);
            cardTwo.addChangeListener(OpenVipActivity.this);
            cardTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetPriceCardBackground();
                    cardTwo.setSelected(true);
                }
            });
            priceCardController.add(cardTwo);

            // Only the row at index 1 gets the alternate header color and blue background.
            if (position == 1) {
                vh.getView(R.id.ll_top_parent).setBackgroundColor(Color.parseColor("#446acb"));
                vh.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_buy_vip_blue);
            }
            //倒计时
            long currentTimeMillis = System.currentTimeMillis();
            // Seconds since loading, rounded down by the long division: 3500 ms gives 3.
            int difference = (int) Math.ceil((currentTimeMillis - getDataTime) / 1000);
            // With a range time of 100 and 3 seconds elapsed, 97 seconds remain and the countdown
            // row is shown.
            int remainingTime = data.getRangeTime() - difference;
            vh.getView(R.id.rl_charge_time_parent).setVisibility(remainingTime > 0 ? View.VISIBLE : View.GONE);
            // A recycled or rebound holder stops the timer it was given on its previous bind.
            Object oldTimer = vh.getView(R.id.rl_charge_time_parent).getTag(R.id.rl_charge_time_parent);
            if (oldTimer instanceof CountDownTimer) {
                ((CountDownTimer) oldTimer).cancel();
                timers.remove(oldTimer);
            }
            // A range time of 0 never starts a timer, and neither does a countdown that has
            // already run out.
            if (data.getRangeTime() != 0 && remainingTime > 0) {

                // Counts the remaining seconds down in one-second ticks; 97 seconds become 97000
                // ms.
                CountDownTimer mhtcTimer = new CountDownTimer(remainingTime * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into days, hours, minutes and seconds:
                        // 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                        vh.setText(String.valueOf((int) Math.floor(millisUntilFinished / 86400000))
                                , R.id.tv_day);
                        vh.setText(String.valueOf((int) Math.floor(millisUntilFinished % 86400000) / 3600000)
                                , R.id.tv_hour);
                        vh.setText(String.valueOf((int) Math.floor(millisUntilFinished % 86400000) % 3600000 / 60000)
                                , R.id.tv_minute);
                        vh.setText(String.valueOf((int) Math.floor(millisUntilFinished % 86400000) % 3600000 % 60000 / 1000)
                                , R.id.tv_second);
                    }

                    @Override
                    public void onFinish() {
                        // Reloads the plans, which restarts the elapsed-time base and rebinds
                        // every row.
                        initData();
                    }

                }.start();
                timers.add(mhtcTimer);
                // Tagged on the row so the next bind of this holder can cancel it.
                vh.getView(R.id.rl_charge_time_parent).setTag(R.id.rl_charge_time_parent, mhtcTimer);
            }

        }
    }


    /**
     * Holds every started countdown so onDestroy can stop them all.
     */
    private List<CountDownTimer> timers;
    private long getDataTime;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the reload that onFinish would trigger after the
        // screen is gone.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the order screen reports success, this screen passes RESULT_OK back to whoever
        // started it.
        if (requestCode == Constants.REQUEST_CODE_OPEN_VIP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
