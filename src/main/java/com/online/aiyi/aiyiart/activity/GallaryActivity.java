/*
 * Shows the gallery screen as one ViewPager tab per category, with the categories loaded through
 * GallaryViewModel and titled in a SlidingTabLayout. initModelObserver must run before initView,
 * because it creates the view model and pager adapter that initView and the category observer use.
 * The search box opens GallarySearchResultActivity with the entered text under the "key" extra.
 * The collect button opens GallaryCollectActivity when the user is logged in, and
 * FastLoginActivity otherwise.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.presenter.GallarySearchResultActivity;
import com.online.aiyi.aiyiart.fragment.GallaryFragment;
import com.online.aiyi.aiyiart.viewmodel.GallaryViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v2.GallaryTypeBean;

/**
 * 美术馆模块
 */

public class GallaryActivity extends BaseActivity {

    @BindView(com.netease.nim.uikit.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tab_tab)
    SlidingTabLayout tabTab;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    GallaryViewModel mGallaryViewModel;
    /**
     * Created in initModelObserver and filled with one GallaryFragment per category when the
     * category data arrives.
     */
    VPAdapter adapter;


    @Override
    protected int getContentId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts the category request. The result arrives through the getmGallaryType observer,
        // not as a return value.
        mGallaryViewModel.getGallaryType();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. An empty query shows a toast
                // instead of opening the results screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        showToast("请输入搜索内容");
                    } else {
                        startActivity(GallarySearchResultActivity.class, "key", etSearch.getText().toString());
                    }
                }
                // Returns false so the editor's default handling of the action still runs.
                return false;
            }
        });
    }

    @Override
    protected void initModelObserver() {
        adapter = new VPAdapter(getSupportFragmentManager());
        mGallaryViewModel = ViewModelProviders.of(this).get(GallaryViewModel.class);
        mGallaryViewModel.getmGallaryType().observe(this, new Observer<GallaryTypeBean>() {
            @Override
            public void onChanged(@Nullable GallaryTypeBean gallaryTypeBean) {
                // Each category adds a tab: its child data goes to the fragment and its name
                // becomes the tab title. An empty or null result adds no pages, but the adapter is
                // still attached.
                if (gallaryTypeBean.getResult() != null && gallaryTypeBean.getResult().size() > 0)
                    for (int i = 0; i < gallaryTypeBean.getResult().size(); i++) {
                        adapter.addFragment(GallaryFragment.newInstance(gallaryTypeBean.getResult().get(i).getChild())
                                , gallaryTypeBean.getResult().get(i).getName());
                    }
                vpPager.setAdapter(adapter);
                // Connects the tab strip after the pager has its adapter, since the tabs are built
                // from the pager's pages.
                tabTab.setViewPager(vpPager);

            }
        });

    }


    @OnClick({com.netease.nim.uikit.R.id.iv_back, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.netease.nim.uikit.R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                // Collections need a logged-in user, so guests are sent to the fast login screen
                // instead.
                if (MyApp.getMyApp().isLogIn()) {
                    startActivity(GallaryCollectActivity.class);
                } else {
                    startActivity(new Intent(this, FastLoginActivity.class));
                }
                break;
        }
    }
}
