/*
 * A fragment that only supplies its layout; observer and view setup do nothing, so the screen
 * shows the layout exactly as inflated.
 */
package com.online.aiyi.aiyiart.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseFragment;

public class StudyTaskFragment extends BaseFragment {


    @Override
    protected int getContentId() {
        return R.layout.fragment_studytask;
    }

    @Override
    protected void initObserver() {

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {

    }
}
