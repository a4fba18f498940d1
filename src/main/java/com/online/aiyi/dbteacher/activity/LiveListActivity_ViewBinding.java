/*
 * Binds a LiveListActivity's views to its fields, routes clicks on two of them to its onClick, and
 * undoes all of this on unbind. The constructor finds each view by id under a source view, which
 * defaults to the activity's window decor view. It stores each view in the activity's field and
 * keeps both clickable views in its own fields so unbind can later detach their listeners. Each
 * lookup is a required one, which throws when the id is absent or the view has the wrong type.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  private View view7f090107;

  private View view7f0902de;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target) {
    // With the decor view as the root, every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveListActivity_ViewBinding(final LiveListActivity target, View source) {
    this.target = target;

    View view;
    target.emtyGroup = Utils.findRequiredView(source, R.id.emty, "field 'emtyGroup'");
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
    target.mClean = view;
    view7f090107 = view;
    // The debouncing listener drops a click that comes too soon after another one, then passes the
    // clicked view to target.onClick; clicks on left_btn below go to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTypeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'mTypeRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mLiveRv = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'mLiveRv'", RecyclerView.class);
    // This view has no field on the activity and is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
    view7f0902de = view;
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
    LiveListActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emtyGroup = null;
    target.mSearch = null;
    target.mClean = null;
    target.mTypeRv = null;
    target.mSmart = null;
    target.mLiveRv = null;

    // The listeners refer to the activity, so they are removed before the views are dropped.
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
  }
}
