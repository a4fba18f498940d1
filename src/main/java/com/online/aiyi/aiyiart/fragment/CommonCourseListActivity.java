/*
 * Shows courses grouped by tag. It reads a group id from the intent, asks CourseListViewModel2 for
 * that group's tags, and builds one CourseListFragment page per tag in a ViewPager labelled by a
 * SmartTabLayout. mVM is created in initModelObserver and used by initView, so initModelObserver
 * must run first.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.online.aiyi.aiyiart.viewmodel.CourseListViewModel2;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v1.CourseTag;
import com.online.aiyi.dbteacher.activity.SearchActivity1;

import java.util.List;

public class CommonCourseListActivity extends BaseActivity  {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.weldemex.aiyilearning.R.id.state_bar)
    View stateBar;
    @BindView(com.online.aiyi.R.id.search_tv)
    TextView searchTv;

    @BindView(com.online.aiyi.R.id.viewpagertab)
    SmartTabLayout tab;

    @BindView(com.online.aiyi.R.id.vp_courselist)
    ViewPager vpCourselist;


    VPAdapter adapter;
    CourseListViewModel2 mVM;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_courselist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(com.weldemex.aiyilearning.R.id.state_bar).setVisibility(View.GONE);
        // groupId comes from the launching intent's groupId extra.
        String groupId = getIntent().getStringExtra("groupId");
        Log.e("url",groupId);
        mVM.getTag(groupId);
    }

    @Override
    protected void initModelObserver() {
        adapter = new VPAdapter(getSupportFragmentManager());
        mVM = getViewModel().create(CourseListViewModel2.class);
        mVM.Tag().observe(this, new Observer<List<CourseTag>>() {
            @Override
            public void onChanged(@Nullable List<CourseTag> data) {
                // Each tag becomes one page, in list order. The page's fragment receives the tag
                // id under COURSE_TAG_ID, and the tab title is the tag name.
                for(int i=0;i<data.size();i++){
                    Log.e("getName()=",data.get(i).getName());
                    CourseListFragment fragment = new CourseListFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("COURSE_TAG_ID",data.get(i).getId());
                    fragment.setArguments(bundle);
                    adapter.addFragment(fragment, data.get(i).getName());
                }
                // The adapter is attached only after every page is added, so the tab strip sees
                // the full set of pages.
                vpCourselist.setAdapter(adapter);
                 tab.setViewPager(vpCourselist);
                // The limit equals the page count, so every page stays alive. For example, 4 tags
                // give a limit of 4, and switching tabs does not recreate fragments.
                vpCourselist.setOffscreenPageLimit(adapter.getCount());
            }
        });
    }



    @OnClick({R.id.iv_back, com.online.aiyi.R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.search_tv:
                // Search opens with the appversion extra set to ArtExamination.
                startActivity(SearchActivity1.class,"appversion", "ArtExamination");
                break;
        }
    }
}
