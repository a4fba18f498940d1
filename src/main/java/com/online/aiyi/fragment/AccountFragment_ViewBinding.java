/*
 * Connects AccountFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields, and attaches click listeners that forward to the fragment's
 * single onClick. References to the clickable views are kept here so unbind can later detach their
 * listeners and null every field. A layout lacking any of these ids makes construction throw
 * rather than leave a field null.
 */
package com.online.aiyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its being null is how a second unbind is detected.
   */
  private AccountFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the other view fields below serve the
   * same purpose.
   */
  private View viewMarkParent;

  private View viewAtbWallet;

  private View viewCollect;

  private View viewCoursesFor;

  private View viewCache;

  private View viewFeedback;

  private View viewSetting;

  private View viewUserInfo;

  private View viewAddCache;

  /**
   * Runs on the main thread with source being the root the fragment inflated; each description
   * string names the field or method in the exception raised when an id is absent or has the wrong
   * type.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.mUserHeadView = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadView'", ImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    // Looked up untyped because the same view serves as both a field and a click source; castView
    // then checks that it really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_mark_parent, "field 'mMarkParent' and method 'onClick'");
    target.mMarkParent = Utils.castView(view, R.id.ll_mark_parent, "field 'mMarkParent'", LinearLayout.class);
    viewMarkParent = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself after the
    // previous one, so a double tap does not start two screens; the clicked view is passed on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_atb_wallet, "field 'mAtbWalletView' and method 'onClick'");
    target.mAtbWalletView = Utils.castView(view, R.id.tv_atb_wallet, "field 'mAtbWalletView'", TextView.class);
    viewAtbWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAtbCountView = Utils.findRequiredViewAsType(source, R.id.tv_atb_count, "field 'mAtbCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mCollectView' and method 'onClick'");
    target.mCollectView = Utils.castView(view, R.id.tv_collect, "field 'mCollectView'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_courses_for, "field 'mCoursesForView' and method 'onClick'");
    target.mCoursesForView = Utils.castView(view, R.id.tv_courses_for, "field 'mCoursesForView'", TextView.class);
    viewCoursesFor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache, "field 'mCacheView' and method 'onClick'");
    target.mCacheView = Utils.castView(view, R.id.tv_cache, "field 'mCacheView'", TextView.class);
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mFeedbackView' and method 'onClick'");
    target.mFeedbackView = Utils.castView(view, R.id.tv_feedback, "field 'mFeedbackView'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mSettingView' and method 'onClick'");
    target.mSettingView = Utils.castView(view, R.id.tv_setting, "field 'mSettingView'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginParentView = Utils.findRequiredViewAsType(source, R.id.ll_login_parent, "field 'mLoginParentView'", LinearLayout.class);
    target.mLoginOrRegisterView = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'mLoginOrRegisterView'", TextView.class);
    // rl_user_info and tv_add_cache are click-only: no fragment field holds them, only the local
    // reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cache, "method 'onClick'");
    viewAddCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * May be called only once; target is cleared before anything else so any later call fails fast
   * with the exception.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references to the old view tree; code reading these fields after
    // this sees null.
    target.mUserHeadView = null;
    target.mUserNameView = null;
    target.mMarkParent = null;
    target.mAtbWalletView = null;
    target.mAtbCountView = null;
    target.mCollectView = null;
    target.mCoursesForView = null;
    target.mCacheView = null;
    target.mFeedbackView = null;
    target.mSettingView = null;
    target.mLoginParentView = null;
    target.mLoginOrRegisterView = null;

    // Each anonymous listener captured target, so removing the listeners breaks the link from the
    // views back to the fragment.
    viewMarkParent.setOnClickListener(null);
    viewMarkParent = null;
    viewAtbWallet.setOnClickListener(null);
    viewAtbWallet = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewCoursesFor.setOnClickListener(null);
    viewCoursesFor = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewAddCache.setOnClickListener(null);
    viewAddCache = null;
  }
}
