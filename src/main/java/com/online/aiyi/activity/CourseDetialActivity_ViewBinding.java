/*
 * Wires the views of the course detail layout into fields of CourseDetialActivity and routes
 * clicks on eleven views to its single onClick(View) method. The constructor looks up each view by
 * id and casts it to the field's type. For clickable views it also installs a
 * DebouncingOnClickListener and keeps the view in a field. unbind reverses this: it clears the
 * activity fields, removes the listeners and drops the kept views, and it may run only once per
 * binding.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  private CourseDetialActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View viewBuy;

  private View viewConsult;

  private View viewLike;

  private View viewMoreImageBtn;

  private View viewControlCancle;

  private View viewBackImageBtn;

  private View viewFullScreenImage;

  private View viewCoverImage;

  private View viewMediaTv;

  private View viewScreenShortImage;

  private View viewContorlShare;

  @UiThread
  public CourseDetialActivity_ViewBinding(CourseDetialActivity target) {
    // Binds against the window's decor view, so every id must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread after the activity's content view is set, since every lookup
   * happens immediately.
   */
  @UiThread
  public CourseDetialActivity_ViewBinding(final CourseDetialActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same reference can be assigned to a field and given a
    // listener.
    View view;
    // Each lookup throws if the id is missing from source or the view is not the requested type;
    // the quoted text names the field in that error.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.main_collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTab'", TabLayout.class);
    // Looked up uncast first because this view serves both the mPlayTV field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.media_tv, "field 'mPlayTV' and method 'onClick'");
    target.mPlayTV = Utils.castView(view, R.id.media_tv, "field 'mPlayTV'", TextView.class);
    // Kept so unbind can detach the listener even after target is cleared.
    viewMediaTv = view;
    // Every bound click forwards the clicked view to target.onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onClick'");
    target.mBuy = Utils.castView(view, R.id.buy, "field 'mBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here through mLandGroup are fields only and get no click listener.
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'mScroller'", SmartRefreshLayout.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'mLike'", ImageView.class);
    target.mLike_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'mLike_tv'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", PLVideoTextureView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    target.controller_stop = Utils.findRequiredViewAsType(source, R.id.controller_stop_play, "field 'controller_stop'", ImageButton.class);
    target.controller_current_time = Utils.findRequiredViewAsType(source, R.id.controller_current_time, "field 'controller_current_time'", TextView.class);
    target.cotroller_progress = Utils.findRequiredViewAsType(source, R.id.controller_progress_bar, "field 'cotroller_progress'", SeekBar.class);
    target.controller_end_time = Utils.findRequiredViewAsType(source, R.id.controller_end_time, "field 'controller_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_screen_image, "field 'fullScreenImage' and method 'onClick'");
    target.fullScreenImage = Utils.castView(view, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    viewFullScreenImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'onClick'");
    target.coverImage = Utils.castView(view, R.id.cover_image, "field 'coverImage'", ImageView.class);
    viewCoverImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stopPlayImage = Utils.findRequiredViewAsType(source, R.id.cover_stop_play, "field 'stopPlayImage'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.mFullScreenGroup = Utils.findRequiredViewAsType(source, R.id.full_screen_group, "field 'mFullScreenGroup'", FrameLayout.class);
    target.mLandscapeMC = Utils.findRequiredViewAsType(source, R.id.f_media_controller, "field 'mLandscapeMC'", MediaController.class);
    // Assigned as a plain View, so no cast is performed.
    target.mLandGroup = Utils.findRequiredView(source, R.id.land_group, "field 'mLandGroup'");
    // Consult and the views after it have no field in the activity; they are found only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.consult, "method 'onClick'");
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "method 'onClick'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_cancle, "method 'onClick'");
    viewControlCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contorl_share, "method 'onClick'");
    viewContorlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image_btn, "method 'onClick'");
    viewBackImageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_short_image, "method 'onClick'");
    viewScreenShortImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_btn, "method 'onClick'");
    viewMoreImageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetialActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state check above trips on any repeated call.
    this.target = null;

    // Nulling each field lets the activity drop its references to the bound views.
    target.mAppBar = null;
    target.mToolbar = null;
    target.mCollapsing = null;
    target.mCoordinator = null;
    target.mVp = null;
    target.mTab = null;
    target.mPlayTV = null;
    target.mBuy = null;
    target.mScroller = null;
    target.mLike = null;
    target.mLike_tv = null;
    target.videoView = null;
    target.mediaController = null;
    target.controller_stop = null;
    target.controller_current_time = null;
    target.cotroller_progress = null;
    target.controller_end_time = null;
    target.fullScreenImage = null;
    target.coverImage = null;
    target.stopPlayImage = null;
    target.loadingView = null;
    target.mFullScreenGroup = null;
    target.mLandscapeMC = null;
    target.mLandGroup = null;

    // Each handler is removed before its view is dropped, so later clicks cannot reach
    // target.onClick after release.
    viewMediaTv.setOnClickListener(null);
    viewMediaTv = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewFullScreenImage.setOnClickListener(null);
    viewFullScreenImage = null;
    viewCoverImage.setOnClickListener(null);
    viewCoverImage = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewControlCancle.setOnClickListener(null);
    viewControlCancle = null;
    viewContorlShare.setOnClickListener(null);
    viewContorlShare = null;
    viewBackImageBtn.setOnClickListener(null);
    viewBackImageBtn = null;
    viewScreenShortImage.setOnClickListener(null);
    viewScreenShortImage = null;
    viewMoreImageBtn.setOnClickListener(null);
    viewMoreImageBtn = null;
  }
}
