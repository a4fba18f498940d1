/*
 * Finds the title, tab strip, pager and right-option views in a source view and assigns them to
 * the card-ticket activity, then routes clicks on the right option and on iv_option_left to its
 * onClick through debouncing listeners. It keeps the target and both clickable views so unbind can
 * null the fields and detach the listeners. unbind works once, and a second call throws.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class MyCardTicketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and a null value marks the bindings as already cleared.
   */
  private MyCardTicketActivity target;

  /**
   * Kept only so unbind can detach the listeners, since iv_option_left has no activity field.
   */
  private View rightOptionClick;
  private View optionLeftClick;

  @UiThread
  public MyCardTicketActivity_ViewBinding(MyCardTicketActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardTicketActivity_ViewBinding(final MyCardTicketActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTitle'", TextView.class);
    // The found view is stored both as mRight and as the click view before the listener is
    // attached.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_option_right, "field 'mRight'", TextView.class);
    rightOptionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    // iv_option_left gets only a listener, and its clicks reach the same onClick, which finishes
    // the activity.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
    optionLeftClick = view;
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
    MyCardTicketActivity target = this.target;
    // A repeated unbind throws here instead of failing on nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.mTab = null;
    target.mVp = null;

    // Removing the listeners drops their captured activity reference from the views.
    rightOptionClick.setOnClickListener(null);
    rightOptionClick = null;
    optionLeftClick.setOnClickListener(null);
    optionLeftClick = null;
  }
}
