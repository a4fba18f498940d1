/*
 * Shows the server-error layout and, when its error image is tapped, opens the fast login screen
 * and finishes the hosting activity.
 */
package com.online.aiyi.aiyiart.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.base.BaseFragment;

/**
 * 空信息提示类
 */
public class EmptyMesgFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ll_service_error)
    View mContent;

    @Override
    protected int getContentId() {
        return R.layout.view_server_error;
    }

    @Override
    protected void initObserver() {

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // Here binding happens in initView, using the view BaseFragment passes in.
        unbinder = ButterKnife.bind(this, view);
        // Forces the error block visible.
        mContent.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.error_iv)
    public void onClick(View view) {
        // Drops a tap that follows another too closely, so only one login screen is started.
        if (isFastClick()) return;
        startActivity(FastLoginActivity.class);
        // Finishing the activity removes the current screen, so leaving login does not return
        // here.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
