/*
 * Binds the activity's view fields from a root view and connects the back button to onViewClicked
 * through a debouncing click listener. unbind clears the fields and detaches that listener, and it
 * may run only once.
 */
package com.online.aiyi.aiyiart.activity.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GallarySearchResultActivity_ViewBinding implements Unbinder {
  private GallarySearchResultActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view2131296903;

  @UiThread
  public GallarySearchResultActivity_ViewBinding(GallarySearchResultActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallarySearchResultActivity_ViewBinding(final GallarySearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and the description names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GallarySearchResultActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.rvList = null;
    target.srl = null;
    target.rlNodata = null;

    // The listener holds the activity, so it is detached to let the activity be released.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
