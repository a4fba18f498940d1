/*
 * Connects EmptyMesgFragment's content field and sends taps on the error image to its onClick
 * through a debouncing listener; unbind undoes both.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class EmptyMesgFragment_ViewBinding implements Unbinder {
  private EmptyMesgFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296686;

  @UiThread
  public EmptyMesgFragment_ViewBinding(EmptyMesgFragment target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredView(source, R.id.ll_service_error, "field 'mContent'");
    view = Utils.findRequiredView(source, R.id.error_iv, "method 'onClick'");
    view2131296686 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click arriving right after another one.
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
    EmptyMesgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mContent = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbind.
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
