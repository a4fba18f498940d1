/*
 * Butter Knife view binding for JobMessageFragment. The constructor assigns the fragment's five
 * bound fields from views under source, and unbind() nulls them and drops the fragment reference,
 * with a second unbind() throwing.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JobMessageFragment_ViewBinding implements Unbinder {
  private JobMessageFragment target;

  @UiThread
  public JobMessageFragment_ViewBinding(JobMessageFragment target, View source) {
    this.target = target;

    // All ids come from com.online.aiyi.R, the same R class the fragment's annotations use. A
    // missing id or a view of another class makes findRequiredViewAsType throw
    // IllegalStateException naming the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivNoRecord = Utils.findRequiredViewAsType(source, R.id.iv_no_record, "field 'ivNoRecord'", ImageView.class);
    target.emtyTv = Utils.findRequiredViewAsType(source, R.id.emty_tv, "field 'emtyTv'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking and clearing target before nulling the fields makes a repeated call fail loudly.
    JobMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivNoRecord = null;
    target.emtyTv = null;
    target.llNoData = null;
    target.srl = null;
  }
}
