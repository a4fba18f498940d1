/*
 * Shows courses in a ViewPager with one tab per course tag, where the tags come from
 * CourseListViewModel2 for the "groupId" intent extra. initView only creates the empty adapter.
 * initModelObserver subscribes to the tag LiveData and then requests the tags. When the tags
 * arrive, it adds one CourseListFragment per tag, carrying that tag's id under COURSE_TAG_ID and
 * titled with the tag's name, and attaches the adapter and the SmartTabLayout. Back closes the
 * screen, and search opens SearchActivity1 with a fixed appversion.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.online.aiyi.aiyiart.fragment.CourseListFragment;
import com.online.aiyi.aiyiart.viewmodel.CourseListViewModel2;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v1.CourseTag;
import com.online.aiyi.dbteacher.activity.SearchActivity1;

import java.util.ArrayList;
import java.util.List;

public class ComonCurseListActivity extends BaseActivity {

    @BindView(com.weldemex.aiyilearning.R.id.state_bar)
    View stateBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.online.aiyi.R.id.search_tv)
    TextView searchTv;
    @BindView(com.online.aiyi.R.id.viewpagertab)
    SmartTabLayout tab;
    @BindView(com.online.aiyi.R.id.vp_live)
    ViewPager vpLive;
    /**
     * Tab titles gathered from the delivered tags, in delivery order; entry j names the page built
     * from courseTags.get(j).
     */
    List<String> tagList;
    CourseListViewModel2 mVM;
    VPAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new VPAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initModelObserver() {
        // The observer reads adapter, so it relies on initView having created the adapter before
        // any tag list is delivered.
        tagList = new ArrayList<>();
        mVM = getViewModel().create(CourseListViewModel2.class);
        mVM.Tag().observe(this, new Observer<List<CourseTag>>() {
            @Override
            public void onChanged(@Nullable List<CourseTag> courseTags) {
                // The names are collected first, and the next loop pairs each name with the id at
                // the same index. For example, tags [A, B] give two pages titled A and B, carrying
                // A's id and B's id.
                for (int i = 0; i < courseTags.size(); i++) {
                    tagList.add(courseTags.get(i).getName());
                }
                for (int j = 0; j < tagList.size(); j++) {
                    CourseListFragment fragment=new CourseListFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("COURSE_TAG_ID",courseTags.get(j).getId());
                    fragment.setArguments(bundle);
                    adapter.addFragment(fragment,tagList.get(j));
                }
                // The adapter is set only once its fragments have been added, and the tab strip is
                // linked afterwards so it builds one tab per page.
                vpLive.setAdapter(adapter);
                tab.setViewPager(vpLive);
                // The offscreen limit matches the tag count, so every course page stays alive
                // while the user swipes between tabs.
                vpLive.setOffscreenPageLimit(adapter.getCount());
            }
        });
        // The request is sent after the observer is registered, so its result reaches the
        // onChanged above.
        mVM.getTag(getIntent().getStringExtra("groupId"));
    }

    @OnClick({R.id.iv_back, com.online.aiyi.R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.search_tv:
                // Unlike the live list, this passes the fixed appversion "ArtExamination" and no
                // searchtype extra.
                startActivity(SearchActivity1.class, "appversion", "ArtExamination");
                break;
        }
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_comoncourse_list;
    }
}
