/*
 * Binds MicroListActivity's title, type list, refresh layout and course list to their fields. It
 * also routes clicks on the iv_option_left view to the activity's onClick, which checks that id
 * before going back. unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MicroListActivity_ViewBinding implements Unbinder {
  private MicroListActivity target;

  private View view7f0902a5;

  @UiThread
  public MicroListActivity_ViewBinding(MicroListActivity target) {
    // With the decor view as the root, each id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroListActivity_ViewBinding(final MicroListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'title'", TextView.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mMicroRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mMicroRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
    view7f0902a5 = view;
    // Debounced, so a second tap that comes too soon after the first is dropped.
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
    MicroListActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.typeRv = null;
    target.mSmart = null;
    target.mMicroRv = null;

    // Removing the listener drops its reference to the activity.
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
  }
}
