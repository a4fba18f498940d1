/*
 * Shows live sessions in a ViewPager of five tabs, each page a LiveListFragment that gets one
 * status string plus the "appversion" extra this activity was started with. initView hides the
 * state bar, builds one fragment per entry of status, and links the TabLayout to the pager so the
 * tabs take their titles from the adapter. The back button closes the screen, and the search field
 * opens SearchActivity1 with searchtype "Live" and the same appversion.
 */
package com.online.aiyi.aiyiart.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.online.aiyi.aiyiart.fragment.LiveListFragment;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.dbteacher.activity.SearchActivity1;

public class CommonLiveListActivity extends BaseActivity {

    @BindView(com.weldemex.aiyilearning.R.id.state_bar)
    View stateBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.online.aiyi.R.id.search_tv)
    TextView searchTv;
    @BindView(com.online.aiyi.R.id.vp_live)
    ViewPager vpLive;
    @BindView(com.online.aiyi.R.id.tab)
    TabLayout tab;

    /**
     * Tab titles, kept parallel to status: tabs[i] labels the page whose fragment gets status[i],
     * so both arrays must have the same length.
     */
    String[] tabs = new String[]{"全部","直播中", "未开始", "回放", "已结束"};
    String[] status = new String[]{"", "Starting", "NoStart", "PlayBack","Completed"};
    VPAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(com.weldemex.aiyilearning.R.id.state_bar).setVisibility(View.GONE);
        adapter = new VPAdapter(getSupportFragmentManager());
        // The loop is bounded by status.length but also reads tabs[i], so a shorter tabs array
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < status.length; i++) {
            LiveListFragment fragment = new LiveListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LiveListFragment.LIVE_STATUS, status[i]);
            // Every page gets the same appversion value; it is null if the starting intent had no
            // such extra.
            bundle.putString("appversion", getIntent().getStringExtra("appversion"));
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, tabs[i]);
        }
        vpLive.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's titles.
        tab.setupWithViewPager(vpLive);
        // The offscreen limit equals the page count, 5 here, so every fragment stays alive and
        // switching tabs does not rebuild a page.
        vpLive.setOffscreenPageLimit(adapter.getCount());

    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick({R.id.iv_back, com.online.aiyi.R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.search_tv:
                startActivity(SearchActivity1.class,"appversion",getIntent().getStringExtra("appversion"),"searchtype","Live");
                break;
        }
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_common_live_list;
    }
}
