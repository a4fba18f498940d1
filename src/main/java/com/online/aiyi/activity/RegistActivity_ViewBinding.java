/*
 * Connects RegistActivity to its layout. The constructor looks up each view under the given root,
 * stores it in the activity's fields and sends clicks on seven views to the activity's single
 * onClick, which switches on the view id. unbind reverses this by clearing those fields and click
 * listeners. It can run only once, because it nulls target and throws on a second call.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the flag that bindings are still
   * live.
   */
  private RegistActivity target;

  /**
   * Each clickable view is kept in one of these fields so unbind can detach its listener,
   * including the agreement and login views, which have no activity field.
   */
  private View sendView;

  private View registView;

  private View backView;

  private View phoneCleanView;

  private View pwdCleanView;

  private View agreementView;

  private View loginView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description when its id is missing. A layout
    // without one of these views therefore fails here, not later through a null field.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhone'", EditText.class);
    target.mVerifi = Utils.findRequiredViewAsType(source, R.id.verifi_input, "field 'mVerifi'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send_tv, "field 'mSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_tv, "field 'mRegist' and method 'onClick'");
    target.mRegist = Utils.castView(view, R.id.regist_tv, "field 'mRegist'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClick'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoginParentView = Utils.findRequiredViewAsType(source, R.id.rl_login_parent, "field 'mLoginParentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mPhoneClean' and method 'onClick'");
    target.mPhoneClean = Utils.castView(view, R.id.clean_iv, "field 'mPhoneClean'", ImageView.class);
    phoneCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pclean_iv, "field 'mPwdClean' and method 'onClick'");
    target.mPwdClean = Utils.castView(view, R.id.pclean_iv, "field 'mPwdClean'", ImageView.class);
    pwdCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // The agreement and login links are wired for clicks only; the activity keeps no field for
    // either.
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind fails at once instead of running again over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mVerifi = null;
    target.mPwd = null;
    target.mSend = null;
    target.mRegist = null;
    target.mBackView = null;
    target.mLoginParentView = null;
    target.mPhoneClean = null;
    target.mPwdClean = null;
    target.mTitleView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // classes.
    sendView.setOnClickListener(null);
    sendView = null;
    registView.setOnClickListener(null);
    registView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneCleanView.setOnClickListener(null);
    phoneCleanView = null;
    pwdCleanView.setOnClickListener(null);
    pwdCleanView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
