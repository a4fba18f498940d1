/*
 * Fragment that inflates fragment_chart_message_layout and binds its views with ButterKnife when
 * the base class calls initViews. It releases the bindings in onDestroyView, and initData loads
 * nothing.
 */
package com.online.aiyi.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;

public class MessageChartFragment extends BaseFragment {
    Unbinder unbinder;
    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_message_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in initViews, so this relies on initViews having run before
        // the view is destroyed.
        unbinder.unbind();

    }
}
