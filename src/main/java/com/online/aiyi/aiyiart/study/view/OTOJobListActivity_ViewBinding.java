/*
 * Binds an OTOJobListActivity to its views. The constructor looks up the list and the refresh
 * layout by id, stores them in the activity's fields, and wires the back button to onViewClicked
 * through a debouncing listener. unbind undoes all of this. The one-argument constructor searches
 * from the window's decor view, so the activity's content view must be set first.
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

public class OTOJobListActivity_ViewBinding implements Unbinder {
  private OTOJobListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view11dd;

  @UiThread
  public OTOJobListActivity_ViewBinding(OTOJobListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTOJobListActivity_ViewBinding(final OTOJobListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in the error message.
    target.recContentView = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'recContentView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view11dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTOJobListActivity target = this.target;
    // Clearing target first is what makes this check work, so a second unbind fails at once
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recContentView = null;
    target.smartRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view11dd.setOnClickListener(null);
    view11dd = null;
  }
}
