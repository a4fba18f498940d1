/*
 * Binds LoginActivity's views and clicks. The constructor looks up each required id, stores the
 * inputs, the password toggle, the login button, the clear icon and the back icon into the
 * activity's fields, and routes clicks on nine ids to the activity's single onClick. Views that
 * are both fields and click targets are looked up once and cast to the field's type. unbind runs
 * once: it nulls the activity's fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.ShowOrHideBTN;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * One field per clickable view, so unbind can detach each listener. Five of these ids have no
   * field on the activity and are held only here.
   */
  private View hideIvClickView;
  private View loginTvClickView;
  private View cleanIvClickView;
  private View backIvClickView;
  private View registTvClickView;
  private View findpwdClickView;
  private View wechartIvClickView;
  private View qqIvClickView;
  private View visitorIvClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two input fields get no click listener. Their text watchers are added by the activity
    // itself.
    target.mUinput = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'mUinput'", EditText.class);
    target.mPinput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'mPinput'", EditText.class);
    // hide_iv is looked up once and used both as the mHild field and as a click target. castView
    // throws if the view is not a ShowOrHideBTN.
    view = Utils.findRequiredView(source, R.id.hide_iv, "field 'mHild' and method 'onClick'");
    target.mHild = Utils.castView(view, R.id.hide_iv, "field 'mHild'", ShowOrHideBTN.class);
    hideIvClickView = view;
    // Every listener here calls the same onClick, which tells the sources apart by view id.
    // Debouncing suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.login_tv, "field 'mLogin'", TextView.class);
    loginTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean_iv, "field 'mClean'", ImageView.class);
    cleanIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClick'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five ids are click targets only, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.regist_tv, "method 'onClick'");
    registTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpwd, "method 'onClick'");
    findpwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechart_iv, "method 'onClick'");
    wechartIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
    qqIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor_iv, "method 'onClick'");
    visitorIvClickView = view;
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
    LoginActivity target = this.target;
    // unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null. checkInput's null check on mClean covers
    // calls that arrive in this state.
    target.mUinput = null;
    target.mPinput = null;
    target.mHild = null;
    target.mLogin = null;
    target.mClean = null;
    target.mBackView = null;

    // Clearing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer reference it.
    hideIvClickView.setOnClickListener(null);
    hideIvClickView = null;
    loginTvClickView.setOnClickListener(null);
    loginTvClickView = null;
    cleanIvClickView.setOnClickListener(null);
    cleanIvClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    registTvClickView.setOnClickListener(null);
    registTvClickView = null;
    findpwdClickView.setOnClickListener(null);
    findpwdClickView = null;
    wechartIvClickView.setOnClickListener(null);
    wechartIvClickView = null;
    qqIvClickView.setOnClickListener(null);
    qqIvClickView = null;
    visitorIvClickView.setOnClickListener(null);
    visitorIvClickView = null;
  }
}
