/*
 * Puts PhotoActivity's pager and counter views into its fields and sends taps on the left option
 * icon to onViewClicked. unbind clears the fields and the listener, and it can run only once.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view11dd;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once, and the message names 'vpPhoto'.
    target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option_left, "method 'onViewClicked'");
    view11dd = view;
    // DebouncingOnClickListener filters out rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhoto = null;
    target.tvCount = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view11dd.setOnClickListener(null);
    view11dd = null;
  }
}
