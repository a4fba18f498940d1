/*
 * Binds HomeActivity's bottom-tab views. The constructor looks up each required id under the
 * source view, stores the text and image views into the activity's fields, and sends clicks on the
 * four tab containers to the activity's single onClick. unbind undoes this once: it nulls the
 * activity's fields and detaches the listeners held in the four click-view fields. A second call
 * throws IllegalStateException. The binding must run on the UI thread after the activity's layout
 * is in place, because a missing id makes the lookup throw.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private HomeActivity target;

  /**
   * The click targets are kept here because, of the four tabs, only home is also stored on the
   * activity. unbind needs all four to clear their listeners.
   */
  private View homeClickView;
  private View categoryClickView;
  private View courseClickView;
  private View accountClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = view;
    homeClickView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on a tab reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text and image views are bound by type only and get no click listener. Each tab's
    // container view takes the tap instead.
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'tv_home'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'tv_category'", TextView.class);
    target.tv_course = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'tv_course'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'tv_account'", TextView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'iv_home'", ImageView.class);
    target.iv_category = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'iv_category'", ImageView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.course_iv, "field 'iv_course'", ImageView.class);
    target.iv_account = Utils.findRequiredViewAsType(source, R.id.account_iv, "field 'iv_account'", ImageView.class);
    // The category, course and account containers are bound for clicks only, and the activity
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.category, "method 'onClick'");
    categoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course, "method 'onClick'");
    courseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onClick'");
    accountClickView = view;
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
    HomeActivity target = this.target;
    // unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's tab views are null, so activity code that runs after unbind must
    // not touch them.
    target.home = null;
    target.tv_home = null;
    target.tv_category = null;
    target.tv_course = null;
    target.tv_account = null;
    target.iv_home = null;
    target.iv_category = null;
    target.iv_course = null;
    target.iv_account = null;

    // Clearing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer reference it.
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    categoryClickView.setOnClickListener(null);
    categoryClickView = null;
    courseClickView.setOnClickListener(null);
    courseClickView = null;
    accountClickView.setOnClickListener(null);
    accountClickView = null;
  }
}
