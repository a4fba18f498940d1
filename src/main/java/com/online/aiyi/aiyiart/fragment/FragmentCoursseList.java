/*
 * Supplies the same course list layout that CourseListFragment uses, but registers no observers
 * and sets up none of its views.
 */
package com.online.aiyi.aiyiart.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseFragment;

/**
 * 课程列表页
 */

public class FragmentCoursseList extends BaseFragment {
    @Override
    protected int getContentId() {
        return R.layout.fragment_courselist;
    }

    @Override
    protected void initObserver() {

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {

    }
}
