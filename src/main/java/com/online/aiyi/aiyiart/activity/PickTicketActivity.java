/*
 * Shows the coupons the presenter fetches for the order target passed in the intent, and hands the
 * chosen one back to the caller. initView reads the in-use code, builds the list and starts the
 * request through the presenter made in initModelObserver; swapCardTicket or doNetError then
 * closes the loading dialog. A tap on a coupon row or on its use button goes to pick, which sets
 * RESULT_OK with the coupon's name and code and finishes; the back arrow finishes with no result
 * set here.
 */
package com.online.aiyi.aiyiart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.contract.PickTicketContract;
import com.online.aiyi.aiyiart.activity.presenter.PickTicketPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ReBatchBean;
import com.online.aiyi.util.Constants;

import java.util.List;

/**
 * @description:选择优惠券
 * Lists the coupons usable for the order's target (extras target_type, target_id, target_price)
 * and returns the picked one as ticket_name and ticket_code. The coupon in use (extra ticket_code)
 * is marked.
 */
public class PickTicketActivity extends BaseActivity implements PickTicketContract.PickTicketView {

    @BindView(R.id.recycler_view)
    RecyclerView mRv;

    private PickTicketContract.PickTicketPresenter mPresenter;
    private CommRecyClerAdapter<ReBatchBean> mAdapter;
    /**
     * Code of the coupon already in use; null or empty means no coupon is marked.
     */
    private String mTicketCode;

    @Override
    protected int getContentId() {
        return R.layout.activity_pick_ticket;
    }

    @Override
    protected void initModelObserver() {
        mPresenter = new PickTicketPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTicketCode = getIntent().getStringExtra(Constants.KEY_TICKET_CODE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommRecyClerAdapter<ReBatchBean>(null, this, R.layout.item_tickte_rv_layout) {
            @Override
            protected void coverBind(CommVH holder, ReBatchBean item, int position, boolean isFooder) {
                // Registers tv_use so its taps reach onItemViewClick, which picks the coupon the
                // same way a row tap does.
                holder.setViewClick(R.id.tv_use);
                holder.setText(item.getRate(), R.id.tv_type_rate);
                holder.setText(item.getType(), R.id.tv_type_name);
                holder.setText(item.getName(), R.id.tv_title);
                holder.setText(item.getTargetName(), R.id.tv_description);
                holder.setText(item.getOverprice_desc(), R.id.tv_over_price_description);
                holder.setText(item.getDeadline(), R.id.tv_time);
                // Because of the empty check, an absent extra marks nothing, even a coupon whose
                // own code is empty.
                boolean inUse = !TextUtils.isEmpty(mTicketCode) && TextUtils.equals(mTicketCode, item.getCode());
                holder.setText(inUse ? "使用中" : "使用", R.id.tv_use);
                holder.setViewBg(inUse ? R.mipmap.card_left_gray : R.mipmap.card_left_orange, R.id.rl_mark);
            }
        };
        mAdapter.setEmptyView(R.layout.view_no_ticket);
        mAdapter.setCommClickListener(new CommVH.CommClickListener<ReBatchBean>() {
            @Override
            public void onItemClick(int pos, ReBatchBean bean) {
                pick(bean);
            }

            @Override
            public void onItemLoneClick(int pos, ReBatchBean bean) {

            }

            @Override
            public void onItemViewClick(int viewId, ReBatchBean bean) {
                // Picking the coupon already in use is allowed and returns its code again.
                pick(bean);
            }
        });
        mRv.setAdapter(mAdapter);

        // Closed by swapCardTicket on success or by doNetError on failure.
        showLoading(false, "");
        // The request's slots are targetType, targetId and price, in that order.
        mPresenter.getCardTicket(getIntent().getStringExtra(Constants.KEY_TARGET_TYPE),
                getIntent().getStringExtra(Constants.KEY_TARGET_ID),
                getIntent().getStringExtra(Constants.KEY_TARGET_PRICE));
    }

    private void pick(ReBatchBean bean) {
        // A null bean, or a tap that isFastClick rejects, leaves the screen open with no result.
        if (bean == null || isFastClick()) return;
        Intent intent = new Intent();
        // The pay screen shows the name on its coupon row; a nameless coupon shows its kind and
        // value, e.g. "抵价券 减10".
        String name = !TextUtils.isEmpty(bean.getName()) ? bean.getName()
                : (bean.getType() == null ? "" : bean.getType()) + " " + (bean.getRate() == null ? "" : bean.getRate());
        // trim drops the joining space when one part is missing, e.g. type null and rate "减10"
        // give "减10", and both null give an empty name.
        intent.putExtra(Constants.KEY_TICKET_NAME, name.trim());
        intent.putExtra(Constants.KEY_TICKET_CODE, bean.getCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void swapCardTicket(List<ReBatchBean> result, boolean isLoadCard) {
        dismissLoading();
        // The server returns every usable coupon in one page, so there is nothing more to load.
        mAdapter.setList(result);
    }

    @Override
    public void doNetError(boolean isOverClose, int code, Throwable e) {
        // The loading dialog is closed before the shared error handling in BaseActivity runs.
        dismissLoading();
        super.doNetError(isOverClose, code, e);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }
}
