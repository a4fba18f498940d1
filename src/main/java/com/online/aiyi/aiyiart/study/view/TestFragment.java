/*
 * Activity that opens whatever address is typed into etUrl in WebActivity, with a back button that
 * closes it. Both buttons share onViewClicked, which chooses what to do by the id of the tapped
 * view.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.WebActivity;

public class TestFragment extends BaseActivity {
  @BindView(R.id.et_url)
  AppCompatEditText etUrl;
  @BindView(R.id.btn_goto)
  Button btnGoto;
  Unbinder unbinder;

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected int getContentId() {
    return R.layout.fragment_test;
  }

  @Override
  protected void initModelObserver() {

  }

  @OnClick({R.id.btn_goto, R.id.btn_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_goto:
        // The text can be null here. An empty field still passes this check and opens WebActivity
        // with an empty string.
        if (etUrl.getText() != null) {
          WebActivity.StartWebActivity(this, etUrl.getText().toString());
        }
        break;
      case R.id.btn_back:
        finish();
        break;
      default:
        break;
    }
  }
}
