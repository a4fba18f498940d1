/*
 * Wires CollectActivity's layout to its fields and routes the back, edit and delete clicks to
 * onViewClicked, which tells them apart by id. The constructor does every lookup in order and
 * throws at the first missing view; unbind() undoes the fields and the listeners and may run only
 * once.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CollectActivity's views and sends the back, edit and delete clicks to onViewClicked.
 */
public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * This field and the two below are held only so that unbind() can remove their listeners.
   */
  private View viewEdit;

  private View viewDelete;

  private View viewBack;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent; castView then checks the
    // type, and the quoted text names the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditView' and method 'onViewClicked'");
    target.mEditView = Utils.castView(view, R.id.tv_edit, "field 'mEditView'", TextView.class);
    viewEdit = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mCourseListView = Utils.findRequiredViewAsType(source, R.id.rcv_course, "field 'mCourseListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mDeleteView' and method 'onViewClicked'");
    target.mDeleteView = Utils.castView(view, R.id.rl_delete, "field 'mDeleteView'", RelativeLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoDataView = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataView'");
    // The back button gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    CollectActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditView = null;
    target.mSmartRefresh = null;
    target.mCourseListView = null;
    target.mDeleteView = null;
    target.mNoDataView = null;

    // The listeners capture the activity, so removing them stops these views from holding it.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
