/*
 * Wires CoursesForActivity's code input to its field and its back and exchange buttons to
 * onViewClicked; unbind() clears both and may run only once.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

/**
 * Binds CoursesForActivity's code input and sends the back and exchange clicks to onViewClicked.
 */
public class CoursesForActivity_ViewBinding implements Unbinder {
  private CoursesForActivity target;

  private View viewBack;

  private View viewExchange;

  @UiThread
  public CoursesForActivity_ViewBinding(CoursesForActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesForActivity_ViewBinding(final CoursesForActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no such view or it is not an EditText.
    target.mCourseCodeView = Utils.findRequiredViewAsType(source, R.id.et_course_code, "field 'mCourseCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Debounced, so a second tap before the main thread runs its next posted task is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesForActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseCodeView = null;

    // The listeners capture the target; detaching them lets the views release it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
