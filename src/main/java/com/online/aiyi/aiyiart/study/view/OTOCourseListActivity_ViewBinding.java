/*
 * Fills OTOCourseListActivity's recycler view and refresh layout fields from the given source
 * view. It also hooks the back icon to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener, and it throws if called a second time.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OTOCourseListActivity_ViewBinding implements Unbinder {
  private OTOCourseListActivity target;

  /**
   * Remembered only so that unbind can remove the listener from the back icon.
   */
  private View view2131296903;

  @UiThread
  public OTOCourseListActivity_ViewBinding(OTOCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTOCourseListActivity_ViewBinding(final OTOCourseListActivity target, View source) {
    this.target = target;

    View view;
    target.recContentView = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'recContentView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "method 'onViewClicked'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view argument, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTOCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recContentView = null;
    target.smartRefreshLayout = null;

    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
