/*
 * ButterKnife binding that, when constructed, finds the category list, image grid and refresh
 * layout in the given view and assigns them to the fragment's fields; unbind clears them again.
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

public class GallaryFragment_ViewBinding implements Unbinder {
  private GallaryFragment target;

  @UiThread
  public GallaryFragment_ViewBinding(GallaryFragment target, View source) {
    this.target = target;

    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallaryFragment target = this.target;
    // A second unbind call fails because the first clears the target reference, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCate = null;
    target.rvList = null;
    target.srl = null;
  }
}
