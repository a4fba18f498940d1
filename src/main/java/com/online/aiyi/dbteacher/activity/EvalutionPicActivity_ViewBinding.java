/*
 * Binds EvalutionPicActivity's views and clicks. The constructor looks up the photo view and the
 * scroller by ID, then attaches debounced click listeners to the back and share views, both of
 * which call click. The one-argument form binds against the window's decor view, so the layout
 * must already be set. unbind clears the same fields and listeners, and it can run only once.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.online.aiyi.R;

public class EvalutionPicActivity_ViewBinding implements Unbinder {
  private EvalutionPicActivity target;

  /**
   * Kept so unbind can detach the listener from the back view.
   */
  private View view2131296903;

  /**
   * Kept so unbind can detach the listener from the share view.
   */
  private View view2131296566;

  @UiThread
  public EvalutionPicActivity_ViewBinding(EvalutionPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvalutionPicActivity_ViewBinding(final EvalutionPicActivity target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photo'", PhotoView.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contorl_share, "method 'click'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvalutionPicActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.scroller = null;

    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
