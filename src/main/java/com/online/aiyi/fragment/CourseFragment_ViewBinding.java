/*
 * Binds the two ViewStub fields of CourseFragment to their views by id and clears them again on
 * unbind.
 */
package com.online.aiyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // Lookup throws if the view is missing or not a ViewStub; the quoted field name goes into that
    // message.
    target.mNotLoginParentView = Utils.findRequiredViewAsType(source, R.id.stub_not_login, "field 'mNotLoginParentView'", ViewStub.class);
    target.mHadLoginParentView = Utils.findRequiredViewAsType(source, R.id.stub_login, "field 'mHadLoginParentView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind call fails, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotLoginParentView = null;
    target.mHadLoginParentView = null;
  }
}
