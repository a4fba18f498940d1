/*
 * Binds the phone-entry recovery screen's views to the FindLoginPWDActivity fields. Clicks on the
 * back button, the Next text and the phone-clean icon all go to the activity's onClick, which
 * switches on the view id. The clickable views are kept here so unbind can remove their listeners
 * after clearing the activity's fields.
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

public class FindLoginPWDActivity_ViewBinding implements Unbinder {
  private FindLoginPWDActivity target;

  private View viewBack;

  private View viewNext;

  private View viewPhoneClean;

  @UiThread
  public FindLoginPWDActivity_ViewBinding(FindLoginPWDActivity target) {
    // The activity's content must already be set, because the lookups start from the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoginPWDActivity_ViewBinding(final FindLoginPWDActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.left_btn, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Next is both stored as a field and wired for clicks; the activity also toggles its enabled
    // state, and a disabled view does not deliver clicks.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next_tv, "field 'mNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The phone input is a plain field with no listener here; the activity attaches its own text
    // watcher to it.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mPhoneClean' and method 'onClick'");
    target.mPhoneClean = Utils.castView(view, R.id.clean_iv, "field 'mPhoneClean'", ImageView.class);
    viewPhoneClean = view;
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
    FindLoginPWDActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference already-cleared listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mNext = null;
    target.mPhone = null;
    target.mPhoneClean = null;

    // Detaching the listeners breaks the link from each view back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPhoneClean.setOnClickListener(null);
    viewPhoneClean = null;
  }
}
