/*
 * Screen for uploading an image for a job, driven by UploadJobPresenter. initView passes the
 * JobBean from the intent to the presenter, which calls back setRightOption and setShowView to
 * fill in the upload label and the preview. Choosing an image goes through the presenter's camera
 * flow, and its result comes back through onActivityResult. A successful upload sets RESULT_OK and
 * closes the screen.
 */
package com.online.aiyi.aiyiart.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.study.contract.UploadJobContract;
import com.online.aiyi.aiyiart.study.presenter.UploadJobPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v2.JobBean;

import uk.co.senab.photoview.PhotoView;

public class UploadJobActivity extends BaseActivity implements UploadJobContract.UploadJobView {

  @BindView(R.id.tv_upload)
  TextView mUploadView;
  @BindView(R.id.iv_show)
  PhotoView ivShowView;

  private UploadJobContract.UploadJobPresenter mPresenter;

  @Override
  protected int getContentId() {
    return R.layout.activity_job_upload;
  }

  @Override
  protected void initModelObserver() {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mPresenter = new UploadJobPresenter(this);

    if (getIntent() != null) {
     // getSerializableExtra returns null when the extra is missing, and that null is still passed
     // to getJobDetail.
     JobBean bean = (JobBean)getIntent().getSerializableExtra("job_bean");
     mPresenter.getJobDetail(bean);
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_choose,  R.id.tv_upload})
  public void onViewClicked(View view) {
    // Taps for which isFastClick returns true are ignored on all three buttons.
    if (isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_choose:
        mPresenter.gotoCameraActivity(this);
        break;
      case R.id.tv_upload:
        mPresenter.uploadJob();
      default: break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.onDetach();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded without filtering, and the presenter decides what to do by
    // requestCode.
    mPresenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setRightOption(String text) {
    mUploadView.setText(text);
  }

  @Override
  public void setShowView(String url) {
    // The same loading drawable shows while the image loads and if it fails; fitCenter keeps the
    // whole image visible.
    Glide.with(this)
        .load(url)
        .apply(RequestOptions.placeholderOf(R.drawable.ic_general_bg_loading)
            .error(R.drawable.ic_general_bg_loading)
            .fitCenter())
        .into(ivShowView);
  }

  @Override
  public void uploadSuccess() {
    // The result is set before finish so that the launching screen receives RESULT_OK.
    setResult(RESULT_OK);
    finish();
  }
}
