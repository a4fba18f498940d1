/*
 * Connects GallaryDetailsFragment's annotated fields to the views of its inflated layout and
 * routes clicks on the collect, back and share views to onViewClicked. The constructor looks up
 * each id in source, failing if a required view is absent or of the wrong type, and keeps the
 * three clickable views. unbind reverses all of this: it clears the fields, removes the listeners
 * and marks the binding as used, so it works once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

public class GallaryDetailsFragment_ViewBinding implements Unbinder {
  private GallaryDetailsFragment target;

  /**
   * Each clickable view is kept so unbind can later remove its listener.
   */
  private View view2131296911;

  private View view2131296903;

  private View view2131296946;

  @UiThread
  public GallaryDetailsFragment_ViewBinding(final GallaryDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131296911 = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, so a burst of taps
    // is not delivered as many clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", LabelFlowLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallaryDetailsFragment target = this.target;
    // A second call finds target null and throws; the fragment calls this once, from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.tvId = null;
    target.flowlayout = null;
    target.rvList = null;
    target.srl = null;
    target.ivBack = null;
    target.ivShare = null;
    target.rlTitle = null;

    // Removing the listeners drops the views' references to the fragment, whose onViewClicked they
    // call.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
