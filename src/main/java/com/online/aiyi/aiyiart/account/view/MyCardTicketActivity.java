/*
 * Shows the user's card tickets as four swipeable tabs (all, unused, used, expired), each a
 * TicketListFragment that receives its tab title as the "type" argument. The right title button
 * hands off to the presenter's course-redemption flow. A RESULT_OK returned with request code 122
 * is passed back to this activity's caller, and the activity then closes.
 */
package com.online.aiyi.aiyiart.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.account.contract.MyCardTicketContract;
import com.online.aiyi.aiyiart.account.presenter.MyCardTicketPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;

/**
 * @description:我的卡券
 */
public class MyCardTicketActivity extends BaseActivity implements MyCardTicketContract.MyCardTicketView {
    @BindView(com.online.aiyi.R.id.center_tv)
    TextView mTitle;
    @BindView(R.id.tv_option_right)
    TextView mRight;
    @BindView(com.online.aiyi.R.id.tab)
    TabLayout mTab;
    @BindView(com.online.aiyi.R.id.vp)
    ViewPager mVp;

    /**
     * The display titles double as the "type" argument each fragment receives, so renaming a tab
     * also changes what its fragment is told.
     */
    String[] tabs = {"全部", "未使用", "已使用", "已过期"};  //标题
    VPAdapter adapter;

    private MyCardTicketContract.MyCardTicketPresenter mPresenter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle.setText("我的卡券");
        mRight.setText("课程兑换");
        adapter = new VPAdapter(getSupportFragmentManager());
        // Fragments are added in array order, so tab position 0 is the first title and position 3
        // the last.
        for(String tab:tabs){
            TicketListFragment fragment = new TicketListFragment();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("type",tab);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment,tab);
        }
        mVp.setAdapter(adapter);
        mTab.setupWithViewPager(mVp);
        // The offscreen limit equals the page count, four, so the pager keeps every fragment alive
        // instead of destroying those far from the current tab.
        mVp.setOffscreenPageLimit(adapter.getCount());


        // The presenter is created only here, so onClick depends on initView having run before any
        // click arrives.
        mPresenter = new MyCardTicketPresenter(this);
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_my_card_ticket;
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick({R.id.iv_option_left, R.id.tv_option_right})
    public void onClick(View view) {
        // Clicks that isFastClick flags are dropped before any id is checked.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_option_left:
                finish();
                break;
            case R.id.tv_option_right:
                mPresenter.gotoCourseForActivity(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 122 is forwarded, and the activity then
        // finishes; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 122) {
            setResult(resultCode, data);
            finish();
        }
    }
}
