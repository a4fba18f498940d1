/*
 * Shows one zoomable image. newInstance stores the URL in the arguments bundle; initView then
 * binds the PhotoView and loads that URL with Glide. The loading drawable is shown both while the
 * image loads and if loading fails. The views are unbound in onDestroyView.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.aiyi.R;
import com.online.aiyi.base.BaseFragment;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {

  private Unbinder unbinder;
  @BindView(R.id.iv_photo)
  PhotoView photoView;
  private String url;

  /**
   * The URL goes through the arguments bundle, which Android restores when it recreates the
   * fragment.
   */
  public static PhotoFragment newInstance(String url) {
    PhotoFragment fragment = new PhotoFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getContentId() {
    return R.layout.fragment_photo;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, rootView);
    // With no arguments the PhotoView stays empty.
    if (getArguments() != null) {
      url = getArguments().getString("url");
      // fitCenter scales the whole image into the view without cropping it.
      Glide.with(getContext())
          .load(url)
          .apply(RequestOptions.placeholderOf(R.drawable.ic_general_bg_loading)
              .error(R.drawable.ic_general_bg_loading)
              .fitCenter())
          .into(photoView);
    }

  }

  @Override
  protected void initObserver() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is set only in initView, so this depends on initView having run.
    unbinder.unbind();
  }

}
