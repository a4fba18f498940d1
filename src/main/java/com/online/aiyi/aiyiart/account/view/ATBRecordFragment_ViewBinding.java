/*
 * ButterKnife binding for ATBRecordFragment: the constructor finds the list view in the fragment's
 * root view and stores it in the fragment; unbind, called once when the view goes away, drops both
 * that field and this binding's fragment reference.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;

/**
 * Fills ATBRecordFragment's record list field; unbind clears it.
 */
public class ATBRecordFragment_ViewBinding implements Unbinder {
  private ATBRecordFragment target;

  @UiThread
  public ATBRecordFragment_ViewBinding(ATBRecordFragment target, View source) {
    this.target = target;

    // Throws when the layout has no R.id.recycler_view or it is not a RecyclerView; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ATBRecordFragment target = this.target;
    // Because the target is nulled just below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
