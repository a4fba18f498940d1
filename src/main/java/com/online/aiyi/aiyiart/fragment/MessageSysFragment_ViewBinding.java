/*
 * Fills MessageSysFragment's list and refresh-layout fields from its root view by id, and clears
 * them on unbind. A missing id or a wrong view type makes the required-view lookup throw when the
 * binding is built.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageSysFragment_ViewBinding implements Unbinder {
  private MessageSysFragment target;

  @UiThread
  public MessageSysFragment_ViewBinding(MessageSysFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'mRv'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'mSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSysFragment target = this.target;
    // Only the first unbind succeeds, because after it target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmart = null;
  }
}
