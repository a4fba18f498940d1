/*
 * Binds TestFragment's URL field and go button, and sends taps on the go and back buttons to the
 * same onViewClicked. The tapped view is passed along so the activity can switch on its id. unbind
 * clears the fields and removes both listeners, and it throws if called again.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  /**
   * Held together with view11dd so that unbind can remove each button's click listener.
   */
  private View viewd72a;

  private View view11dd;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", AppCompatEditText.class);
    // The go button is both a field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_goto, "field 'btnGoto' and method 'onViewClicked'");
    // castView throws if the view found is not a Button.
    target.btnGoto = Utils.castView(view, R.id.btn_goto, "field 'btnGoto'", Button.class);
    viewd72a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has only a listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view11dd = view;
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
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUrl = null;
    target.btnGoto = null;

    viewd72a.setOnClickListener(null);
    viewd72a = null;
    view11dd.setOnClickListener(null);
    view11dd = null;
  }
}
