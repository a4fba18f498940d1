/*
 * Fragment that only supplies fragment_home_grade as its layout through the BaseFragment
 * content-id hook; its observer and view setup hooks do nothing.
 */
package com.online.aiyi.dbteacher.fragment;

import android.os.Bundle;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseFragment;

public class DBHomeGradeFragment extends BaseFragment {
    @Override
    protected void initObserver() {

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_home_grade;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
