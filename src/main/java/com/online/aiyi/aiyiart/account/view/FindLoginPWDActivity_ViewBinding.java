/*
 * Looks up the views of a three-step password-reset screen in a source view and stores them in the
 * target activity's fields, then wires seven of them to the activity's single onViewClicked
 * handler through debouncing click listeners. The target and the seven clickable views are kept
 * here so that unbind can later clear the activity's fields and detach every listener. Call order
 * is fixed: the constructor runs once after the layout exists, and unbind may then be called
 * exactly once, because a second call throws.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.ShowOrHideBTN;

/**
 * Implements Unbinder so the activity can keep this object and release all bindings through one
 * call.
 */
public class FindLoginPWDActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses it as the flag that tells
   * whether bindings were already cleared.
   */
  private FindLoginPWDActivity target;

  /**
   * Holds each clickable view only so unbind can remove its listener, because the matching
   * activity field is nulled first and the back button on iv_option_left has no field at all.
   */
  private View cleanPhoneClick;
  private View toPwd2Click;
  private View sendVerifyClick;
  private View toPwd3Click;
  private View hidePswClick;
  private View completeClick;
  private View optionLeftClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public FindLoginPWDActivity_ViewBinding(FindLoginPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoginPWDActivity_ViewBinding(final FindLoginPWDActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, and the raw View
    // is copied into the matching click field before the listener is attached.
    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTitleView'", TextView.class);
    target.mPhoneInputView = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInputView'", EditText.class);
    // The description string only feeds the exception message when the id is missing, so a layout
    // without this id stops binding at this step.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_clean_phone, "field 'mCleanPhoneView' and method 'onViewClicked'");
    target.mCleanPhoneView = Utils.castView(view, com.weldemex.aiyilearning.R.id.iv_clean_phone, "field 'mCleanPhoneView'", ImageView.class);
    cleanPhoneClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so
    // double taps reach the handler once; all seven listeners call the same method, which must
    // tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pwd2, "field 'tvToPwd2' and method 'onViewClicked'");
    target.tvToPwd2 = Utils.castView(view, R.id.tv_to_pwd2, "field 'tvToPwd2'", TextView.class);
    toPwd2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSendToPhoneView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_send_to_phone, "field 'mSendToPhoneView'", TextView.class);
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_send_verify, "field 'mSendVerifyView' and method 'onViewClicked'");
    target.mSendVerifyView = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_send_verify, "field 'mSendVerifyView'", TextView.class);
    sendVerifyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyCodeView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.et_verify_code, "field 'etVerifyCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_to_pwd3, "field 'tvToPwd3' and method 'onViewClicked'");
    target.tvToPwd3 = Utils.castView(view, R.id.tv_to_pwd3, "field 'tvToPwd3'", TextView.class);
    toPwd3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDescriptionView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_description, "field 'mDescriptionView'", TextView.class);
    target.mNewPswView = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mNewPswView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hide_iv, "field 'mHidePswView' and method 'onViewClicked'");
    target.mHidePswView = Utils.castView(view, R.id.hide_iv, "field 'mHidePswView'", ShowOrHideBTN.class);
    hidePswClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_complete, "field 'tvComplete'", TextView.class);
    completeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three step containers are bound without listeners so the activity can switch between
    // them itself.
    target.llFindPwsOne = Utils.findRequiredViewAsType(source, R.id.ll_find_pws_one, "field 'llFindPwsOne'", LinearLayout.class);
    target.llFindPwsTwo = Utils.findRequiredViewAsType(source, R.id.ll_find_pws_two, "field 'llFindPwsTwo'", LinearLayout.class);
    target.llFindPwsThree = Utils.findRequiredViewAsType(source, R.id.ll_find_pws_three, "field 'llFindPwsThree'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    // Only a listener is bound here, so this view is not stored in any activity field.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onViewClicked'");
    optionLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass override to call this implementation so the fields and
   * listeners below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindLoginPWDActivity target = this.target;
    // Reads and checks the target before nulling it, so a repeated unbind fails fast instead of
    // hitting null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.mTitleView = null;
    target.mPhoneInputView = null;
    target.mCleanPhoneView = null;
    target.tvToPwd2 = null;
    target.mSendToPhoneView = null;
    target.mSendVerifyView = null;
    target.etVerifyCodeView = null;
    target.tvToPwd3 = null;
    target.mDescriptionView = null;
    target.mNewPswView = null;
    target.mHidePswView = null;
    target.tvComplete = null;
    target.llFindPwsOne = null;
    target.llFindPwsTwo = null;
    target.llFindPwsThree = null;
    target.linearLayout = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // activity, so the views no longer keep the activity alive.
    cleanPhoneClick.setOnClickListener(null);
    cleanPhoneClick = null;
    toPwd2Click.setOnClickListener(null);
    toPwd2Click = null;
    sendVerifyClick.setOnClickListener(null);
    sendVerifyClick = null;
    toPwd3Click.setOnClickListener(null);
    toPwd3Click = null;
    hidePswClick.setOnClickListener(null);
    hidePswClick = null;
    completeClick.setOnClickListener(null);
    completeClick = null;
    optionLeftClick.setOnClickListener(null);
    optionLeftClick = null;
  }
}
