/*
 * Wires MessagActivity's layout to its fields and click handler. The constructor looks up the
 * pager and the tabs, then attaches a debouncing listener to left_btn and to btn that forwards to
 * target.onClick. It keeps both clickable views so unbind can detach them later. unbind may run
 * only once: it clears the target first, then nulls the fields and removes both listeners.
 */
package com.online.aiyi.aiyiart.activity;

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

  private View view2131296990;

  private View view2131296449;

  @UiThread
  public MessagActivity_ViewBinding(MessagActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagActivity_ViewBinding(final MessagActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    // The shared local is reused for each clickable view, while the field keeps its own reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
    view2131296449 = view;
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
    MessagActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTabs = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
