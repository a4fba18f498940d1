/*
 * Binds the activity's rv view, which must be a MicrListVideoRV, into mRv, searching the window
 * decor view by default; unbind clears mRv and throws if called twice.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.dbteacher.widgets.MicrListVideoRV;

public class TestVideoListActivity_ViewBinding implements Unbinder {
  private TestVideoListActivity target;

  @UiThread
  public TestVideoListActivity_ViewBinding(TestVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestVideoListActivity_ViewBinding(TestVideoListActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no rv id or the view there is of another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", MicrListVideoRV.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
