/*
 * Connects the fragment's two view fields to the inflated layout and disconnects them again. The
 * constructor looks up the refresh layout and the recycler view by id and fails if either is
 * missing or has the wrong type. unbind sets both fields back to null.
 */
package com.online.aiyi.dbteacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OTOEvaluationFragment_ViewBinding implements Unbinder {
  private OTOEvaluationFragment target;

  @UiThread
  public OTOEvaluationFragment_ViewBinding(OTOEvaluationFragment target, View source) {
    this.target = target;

    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTOEvaluationFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRv = null;
  }
}
