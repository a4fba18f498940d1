/*
 * Binds the RecyclerView field of CourseWaresActivity and routes back-arrow clicks to its
 * no-argument onViewClicked. unbind clears the field and the click listener, and it must be called
 * only once.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;

public class CourseWaresActivity_ViewBinding implements Unbinder {
  private CourseWaresActivity target;

  private View ivOptionLeftView;

  @UiThread
  public CourseWaresActivity_ViewBinding(CourseWaresActivity target) {
    // Searches the whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWaresActivity_ViewBinding(final CourseWaresActivity target, View source) {
    this.target = target;

    View view;
    target.recContent = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'recContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_option_left, "method 'onViewClicked'");
    ivOptionLeftView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a double
    // tap finishes the activity once.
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
    CourseWaresActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recContent = null;

    // The back-arrow view is kept only here because the activity has no field for it.
    ivOptionLeftView.setOnClickListener(null);
    ivOptionLeftView = null;
  }
}
