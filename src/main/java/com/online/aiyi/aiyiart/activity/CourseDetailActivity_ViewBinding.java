/*
 * Binds CourseDetailActivity's sixteen view fields, found under the window's decor view or under a
 * given root, and wires six clickable views to the activity's single onClick. Four of the
 * clickable views (media_tv, buy, help_btn, cover_image) are also stored in fields. The like and
 * consult views are bound only for clicks and get no field. Every lookup must succeed or
 * construction throws, so the layout must contain all these ids with the expected types. unbind
 * reverses the work: it nulls the sixteen fields, removes all six listeners, and rejects a second
 * call with an exception.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set back to null in unbind so a second unbind can be
   * detected.
   */
  private CourseDetailActivity target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener; likeView and
   * consultView are the only handle to those two views, since the activity has no field for them.
   */
  private View mPlayTVView;
  private View mBuyView;
  private View helpDocView;
  private View mCoverView;
  private View likeView;
  private View consultView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Using the decor view as the root means the search covers the whole window content, including
    // any toolbar inside the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view is
    // not the requested class, and the message names the field.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.main_collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTab'", TabLayout.class);
    // Clickable views are found as plain Views first, because the same object must be stored for
    // the listener and also cast into the typed field.
    view = Utils.findRequiredView(source, R.id.media_tv, "field 'mPlayTV' and method 'onClick'");
    target.mPlayTV = Utils.castView(view, R.id.media_tv, "field 'mPlayTV'", TextView.class);
    mPlayTVView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onClick'");
    target.mBuy = Utils.castView(view, R.id.buy, "field 'mBuy'", TextView.class);
    mBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields here have no click handling; they are only looked up and cast.
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'mScroller'", SmartRefreshLayout.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'mLike'", ImageView.class);
    target.mLike_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'mLike_tv'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'seekBarProgress'", ProgressBar.class);
    target.mBottomGroup = Utils.findRequiredViewAsType(source, R.id.bottom_group, "field 'mBottomGroup'", LinearLayout.class);
    // dbPlayer must be a JzvdStd in the layout, otherwise the type check above makes binding fail.
    target.dbPlayer = Utils.findRequiredViewAsType(source, R.id.db_video, "field 'dbPlayer'", JzvdStd.class);
    view = Utils.findRequiredView(source, R.id.help_btn, "field 'helpDoc' and method 'onClick'");
    target.helpDoc = Utils.castView(view, R.id.help_btn, "field 'helpDoc'", ImageView.class);
    helpDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_image, "field 'mCover' and method 'onClick'");
    target.mCover = Utils.castView(view, R.id.cover_image, "field 'mCover'", ImageView.class);
    mCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R.id.like is a different id from like_iv and like_tv, which are bound as plain fields; this
    // view only forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.like, "method 'onClick'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // consult has no field either; the activity can only tell it apart inside onClick by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.consult, "method 'onClick'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // unbind can run only once; later calls throw because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity itself, so activity code that touches them after
    // unbind will see null.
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
    target.seekBarProgress = null;
    target.mBottomGroup = null;
    target.dbPlayer = null;
    target.helpDoc = null;
    target.mCover = null;

    // Each listener is removed before its reference is dropped, so the six views no longer point
    // back to the activity through their listener objects.
    mPlayTVView.setOnClickListener(null);
    mPlayTVView = null;
    mBuyView.setOnClickListener(null);
    mBuyView = null;
    helpDocView.setOnClickListener(null);
    helpDocView = null;
    mCoverView.setOnClickListener(null);
    mCoverView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    consultView.setOnClickListener(null);
    consultView = null;
  }
}
