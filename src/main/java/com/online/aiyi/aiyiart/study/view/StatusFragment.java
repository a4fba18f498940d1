/*
 * Fragment that inflates fragment_status and does nothing more: its view setup, its observer setup
 * and the StatusView user-change callback are all empty.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.view.View;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.contract.StatusContract;
import com.online.aiyi.base.BaseFragment;

public class StatusFragment extends BaseFragment implements StatusContract.StatusView {

  @Override
  protected void initObserver() {

  }

  @Override
  protected int getContentId() {
    return R.layout.fragment_status;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {

  }

  @Override
  public void updateUIWhenUserChange() {

  }
}
