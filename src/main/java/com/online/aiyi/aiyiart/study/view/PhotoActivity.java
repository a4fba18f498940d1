/*
 * Full-screen photo pager. It reads an array of image URLs and a start index from the launching
 * intent and builds one PhotoFragment per URL in a VPAdapter. It then keeps a "current / total"
 * counter, starting from 1, in step with page changes.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;

public class PhotoActivity extends BaseActivity {

  @BindView(R.id.vp_photo)
  ViewPager vpPhoto;
  @BindView(R.id.tv_count)
  TextView tvCount;

  @Override
  protected int getContentId() {
    return R.layout.activity_photo;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Without a url_list extra the screen shows an error toast and closes; a missing position
    // falls back to 0.
    String[] urls = getIntent().getStringArrayExtra("url_list");
    int position = getIntent().getIntExtra("position", 0);
    if (urls == null) {
      showToast("数据错误");
      finish();
      return;
    }

    // The counter starts from 1: position 2 with 5 URLs shows "3/5".
    tvCount.setText(String.format("%s/%d", String.valueOf(position + 1), urls.length));
    VPAdapter vpAdapter = new VPAdapter(getSupportFragmentManager());
    for (String url : urls) {
      vpAdapter.addFragment(PhotoFragment.newInstance(url), "");
    }
    vpPhoto.setAdapter(vpAdapter);
    // Passing false jumps to the start page without the scroll animation. The listener is added
    // after this jump, so the jump does not trigger onPageSelected.
    vpPhoto.setCurrentItem(position, false);
    vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Uses the adapter count, which equals urls.length because one fragment was added per URL.
        tvCount.setText(String.format("%s/%d", String.valueOf(position + 1), vpAdapter.getCount()));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  protected void initModelObserver() {

  }

  @OnClick(R.id.iv_option_left)
  public void onViewClicked() {
    finish();
  }
}
