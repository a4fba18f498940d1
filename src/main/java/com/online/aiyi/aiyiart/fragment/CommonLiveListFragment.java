/*
 * Shows live sessions in tabs: one LiveListFragment per status value, hosted in a ViewPager whose
 * tab strip is a TabLayout. initView binds the views, hides the back button, sizes the status-bar
 * spacer and then builds the pages. onCreateView binds the same fields a second time through its
 * own unbinder, and onDestroyView releases both. Tapping the search box opens SearchActivity1 set
 * up for live content.
 */
package com.online.aiyi.aiyiart.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.R;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.util.CommUtil;

public class CommonLiveListFragment extends BaseFragment {

  @BindView(com.weldemex.aiyilearning.R.id.state_bar)
  View stateBar;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(com.online.aiyi.R.id.search_tv)
  TextView searchTv;
  @BindView(com.online.aiyi.R.id.tab)
  TabLayout tab;
  @BindView(com.online.aiyi.R.id.vp_live)
  ViewPager vpLive;
  Unbinder unbinder;
  Unbinder viewUnbinder;
  /**
   * tabs and status are parallel arrays: index i gives both the title and the LIVE_STATUS argument
   * of page i, so they must keep the same length and order. The empty first status goes with the
   * first tab.
   */
  String[] tabs = new String[]{"全部", "直播中", "未开始","回放","已结束"};
  String[] status = new String[]{"", "Starting", "NoStart","PlayBack","Completed"};
  VPAdapter adapter;
  @Override
  protected int getContentId() {
    return com.online.aiyi.R.layout.activity_common_live_list;
  }

  @Override
  protected void initView(View view, @Nullable Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    ivBack.setVisibility(View.GONE);
    // This local shadows the bound stateBar field. The LinearLayout params assume the spacer's
    // parent is a LinearLayout, and its height becomes the device status-bar height.
    View stateBar = view.findViewById(com.weldemex.aiyilearning.R.id.state_bar);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        CommUtil.getStatusBarHeight(getContext()));
    stateBar.setLayoutParams(param);
    adapter = new VPAdapter(getFragmentManager());
    // Builds one page per status, for example i = 1 creates a fragment whose LIVE_STATUS is
    // "Starting", titled with the second tab label.
    for (int i = 0; i < status.length; i++) {
      LiveListFragment fragment = new LiveListFragment();
      Bundle bundle = new Bundle();
      bundle.putString(LiveListFragment.LIVE_STATUS, status[i]);
      fragment.setArguments(bundle);
      adapter.addFragment(fragment, tabs[i]);
    }
    vpLive.setAdapter(adapter);
    tab.setupWithViewPager(vpLive);
    // A limit equal to the page count keeps every status page alive while the user swipes, so no
    // list is torn down and rebuilt.
    vpLive.setOffscreenPageLimit(adapter.getCount());
  }
  @Override
  protected void initObserver() {


  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the fields bound in initView and onCreateView.
    unbinder.unbind();
    viewUnbinder.unbind();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // This second binding is held in viewUnbinder. onDestroyView unbinds both, and each unbinder
    // throws if it is unbound twice.
    viewUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(com.online.aiyi.R.id.search_tv) public void onViewClicked() {
    // Extras are passed as alternating key and value arguments, here appversion=ArtExamination and
    // searchtype=Live.
    startActivity(SearchActivity1.class,"appversion","ArtExamination","searchtype","Live");

  }

}
