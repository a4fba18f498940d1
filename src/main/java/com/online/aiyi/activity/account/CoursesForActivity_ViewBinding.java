/*
 * Binds CoursesForActivity's views to its fields and forwards clicks on the back and exchange
 * views to onViewClicked. The constructor finds, casts and stores each required view and keeps
 * references to the two clickable ones; unbind clears the fields, removes those listeners and
 * fails if it is called a second time.
 */
package com.online.aiyi.activity.account;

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

public class CoursesForActivity_ViewBinding implements Unbinder {
  private CoursesForActivity target;

  private View view2131296587;

  private View view2131297060;

  @UiThread
  public CoursesForActivity_ViewBinding(CoursesForActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesForActivity_ViewBinding(final CoursesForActivity target, View source) {
    this.target = target;

  View view;
    // The lookup fails with this description if the layout has no such id, and the cast fails if
    // the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    view2131296587 = view;
    // Debouncing drops a click that follows too closely after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input and the description view receive no listener and are only stored in their
    // fields.
    target.mCourseCodeView = Utils.findRequiredViewAsType(source, R.id.et_course_code, "field 'mCourseCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mExchangeView' and method 'onViewClicked'");
    target.mExchangeView = Utils.castView(view, R.id.tv_exchange, "field 'mExchangeView'", TextView.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesForActivity target = this.target;
    // A second unbind throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mCourseCodeView = null;
    target.mExchangeView = null;
    target.mDescriptionView = null;

    // Clearing each listener stops the views from holding the activity after unbind.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
  }
}
