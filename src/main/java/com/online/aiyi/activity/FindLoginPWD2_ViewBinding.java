/*
 * Binds the second password-recovery screen's views to the FindLoginPWD2 fields. Clicks on the
 * back button, the update text, the send text and the password-clean icon all go to the activity's
 * single onClick method. The constructor looks up each view once and keeps the clickable ones in
 * its own fields, so unbind can detach their listeners later. unbind clears the activity's fields
 * and these listeners, and it may run only once per binding.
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

public class FindLoginPWD2_ViewBinding implements Unbinder {
  private FindLoginPWD2 target;

  private View viewBack;

  private View viewUpdate;

  private View viewSend;

  private View viewPwdClean;

  @UiThread
  public FindLoginPWD2_ViewBinding(FindLoginPWD2 target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs; otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoginPWD2_ViewBinding(final FindLoginPWD2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field description, if the id is missing from the
    // layout or the view has another type. A layout change therefore fails here instead of leaving
    // a null field to be found later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.left_btn, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat clicks. All four clickable views share
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mNext is bound only as a field; no click listener is attached to it.
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'mNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updatepwd_tv, "field 'mUpdate' and method 'onClick'");
    target.mUpdate = Utils.castView(view, R.id.updatepwd_tv, "field 'mUpdate'", TextView.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send_tv, "field 'mSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVerifi = Utils.findRequiredViewAsType(source, R.id.verifi_input, "field 'mVerifi'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pclean_iv, "field 'mPwdClean' and method 'onClick'");
    target.mPwdClean = Utils.castView(view, R.id.pclean_iv, "field 'mPwdClean'", ImageView.class);
    viewPwdClean = view;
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
    FindLoginPWD2 target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mNext = null;
    target.mUpdate = null;
    target.mSend = null;
    target.mVerifi = null;
    target.mPwd = null;
    target.mPwdClean = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewPwdClean.setOnClickListener(null);
    viewPwdClean = null;
  }
}
