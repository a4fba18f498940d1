/*
 * Home screen that creates a HomeViewModel and logs each Banner its LiveData delivers.
 * BaseActivity's onCreate inflates the layout and calls initObservers, so the view model exists
 * and is observed before any lifecycle callback after onCreate runs. Every onResume then hands a
 * fixed Banner to setBanner, which gives the observer a value to log while the screen is active.
 */
package com.online.aiyi;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.bean.Banner;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.HomeViewModel;

/**
 * 主页 ViewModel的基本使用
 */
public class MainActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    HomeViewModel homeViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initData2(Bundle saveInstanceState) {
    }

    @Override
    protected void initObservers() {
        //创建 ViewModel (BaseActivity calls initObservers before initData2)
        homeViewModel = getViewModel().create(HomeViewModel.class);
        homeViewModel.getmBanner().observe(this, new Observer<Banner>() {
            @Override
            public void onChanged(@Nullable Banner banner) {
                CommUtil.Log_i("bannerChanged: %s", banner.toString());

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommUtil.Log_i("set banner");
        // homeViewModel is never null here, because initObservers already ran inside
        // super.onCreate, which always precedes onResume.
        homeViewModel.setBanner(new Banner("www.banner", "actions", "params"));
    }
}
