/*
 * Connects a GallaryCollectActivity to its inflated layout. The constructor finds each required
 * view by id and casts it into the matching activity field. It gives the back icon and the select,
 * share and cancel-collect texts a debouncing listener that forwards to onViewClicked, and keeps
 * those four clickable views here. unbind clears every bound field and detaches those listeners,
 * and it may run only once because a second call throws.
 */
package com.online.aiyi.aiyiart.activity;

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

import com.netease.nim.uikit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GallaryCollectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is how a repeated unbind is detected.
   */
  private GallaryCollectActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View view7f090287;

  private View view7f090680;

  private View view7f090684;

  private View view7f0905f2;

  @UiThread
  public GallaryCollectActivity_ViewBinding(GallaryCollectActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallaryCollectActivity_ViewBinding(final GallaryCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090287 = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method; the activity tells them apart by the id of the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, com.online.aiyi.R.id.tv_select, "field 'tvSelect'", TextView.class);
    view7f090680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this
    // object.
    target.rlTitle = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, com.online.aiyi.R.id.tv_share, "field 'tvShare'", TextView.class);
    view7f090684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_cancelcollect, "field 'tvCancelcollect' and method 'onViewClicked'");
    target.tvCancelcollect = Utils.castView(view, com.online.aiyi.R.id.tv_cancelcollect, "field 'tvCancelcollect'", TextView.class);
    view7f0905f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlNocollect = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_nocollect, "field 'rlNocollect'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallaryCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard above.
    this.target = null;

    target.ivBack = null;
    target.tvSelect = null;
    target.rlTitle = null;
    target.rvList = null;
    target.tvShare = null;
    target.tvCancelcollect = null;
    target.rlBottom = null;
    target.rlNocollect = null;
    target.srl = null;

    // The listeners capture the activity, so removing them drops that reference from the views.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f090680.setOnClickListener(null);
    view7f090680 = null;
    view7f090684.setOnClickListener(null);
    view7f090684 = null;
    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
  }
}
