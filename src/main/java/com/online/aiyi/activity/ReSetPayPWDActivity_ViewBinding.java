/*
 * Binds ReSetPayPWDActivity's @BindView fields and its @OnClick handler through ButterKnife. Each
 * id is looked up in the source view and assigned to its field, and the five clickable views get
 * debouncing listeners that forward to onClick(View). The clicked views are remembered here, so
 * unbind() can detach their listeners after nulling the activity's fields. unbind() may be called
 * only once.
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

public class ReSetPayPWDActivity_ViewBinding implements Unbinder {
  private ReSetPayPWDActivity target;

  private View viewSend;

  private View viewReset;

  private View viewPhoneClean;

  private View viewPwdClean;

  /**
   * left_btn has no field in the activity, so this reference is the only way unbind() can reach
   * it.
   */
  private View viewLeftBtn;

  /**
   * Searches the activity's decor view; the layout must already be attached to the window, or the
   * required lookups throw.
   */
  @UiThread
  public ReSetPayPWDActivity_ViewBinding(ReSetPayPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetPayPWDActivity_ViewBinding(final ReSetPayPWDActivity target, View source) {
    this.target = target;

    View view;
    // Title and next are bound only as fields; next has no listener, and initData2 hides it.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'mNext'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhone'", EditText.class);
    target.mVerifi = Utils.findRequiredViewAsType(source, R.id.verifi_input, "field 'mVerifi'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'mPwd'", EditText.class);
    // Send, reset and the two clear icons are both fields and click targets, so the looked-up View
    // is cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send_tv, "field 'mSend'", TextView.class);
    viewSend = view;
    // All five listeners call the same onClick, which switches on the view id; the debouncing
    // drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'mReset' and method 'onClick'");
    target.mReset = Utils.castView(view, R.id.reset_tv, "field 'mReset'", TextView.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mPhoneClean' and method 'onClick'");
    target.mPhoneClean = Utils.castView(view, R.id.clean_iv, "field 'mPhoneClean'", ImageView.class);
    viewPhoneClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pclean_iv, "field 'mPwdClean' and method 'onClick'");
    target.mPwdClean = Utils.castView(view, R.id.pclean_iv, "field 'mPwdClean'", ImageView.class);
    viewPwdClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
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
    ReSetPayPWDActivity target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNext = null;
    target.mPhone = null;
    target.mVerifi = null;
    target.mPwd = null;
    target.mSend = null;
    target.mReset = null;
    target.mPhoneClean = null;
    target.mPwdClean = null;

    // Detaching the listeners releases the anonymous classes' reference to the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewPhoneClean.setOnClickListener(null);
    viewPhoneClean = null;
    viewPwdClean.setOnClickListener(null);
    viewPwdClean = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
