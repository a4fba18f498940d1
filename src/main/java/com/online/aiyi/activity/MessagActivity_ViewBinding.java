/*
 * Looks up MessagActivity's ViewPager and TabLayout in a root view and stores them in the
 * activity's fields. It also routes clicks on two further views to the activity's single onClick,
 * keeping those two views so unbind can detach their listeners. The constructor does all wiring at
 * once, and unbind undoes it.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class MessagActivity_ViewBinding implements Unbinder {
  private MessagActivity target;

  private View viewLeftBtn;

  private View viewBtn;

  @UiThread
  public MessagActivity_ViewBinding(MessagActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagActivity_ViewBinding(final MessagActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    viewLeftBtn = view;
    // Both click targets call the same onClick, so the activity tells them apart only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
    viewBtn = view;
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
    MessagActivity target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTabs = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through the anonymous listeners.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
